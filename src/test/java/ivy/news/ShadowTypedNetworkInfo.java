package ivy.news;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric's network infos carry no type name, which the platform's do ("WIFI", "MOBILE") and
 * HttpHelper.isNetworkConnected reads. Registered for all tests in robolectric.properties.
 */
@Implements(NetworkInfo.class)
public class ShadowTypedNetworkInfo extends ShadowNetworkInfo {
    @Implementation
    protected String getTypeName() {
        return ConnectivityManager.getNetworkTypeName(getType());
    }
}

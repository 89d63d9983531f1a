/*
 * Process-wide theme bridge that gives the lock UI an app label, icon and resources through
 * IThemeBridge. init must run first: it resolves the package name, loads that package's icon and
 * label via loadAppIcon, and publishes the single instance as ThemeBridge.bridge. The getters
 * return what init stored or read from the stored context.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.privacy.security.launcher.R;
import com.norvomex.module.locks.manager.LockWidgetManager;

public class ThemeBridgeImpl implements IThemeBridge
{
    /**
     * Created once in the static initializer; init only fills in its fields.
     */
    static final ThemeBridgeImpl instance;

    static
    {
        instance = new ThemeBridgeImpl();
    }

    boolean ownTheme;
    boolean themeEnabled;
    Drawable icon;
    CharSequence label;

    private Context cachedContext;

    Context context;

    String packageName;

    public static void init(Context context, boolean themeEnabled, boolean ownTheme, String packageName)
    {
        // An empty package name falls back to the host app's package.
        if ("".equals(packageName))
        {
            // A null package name does not equal "" and is passed through unchanged.
            packageName = LockWidgetManager.getInstance().getAppContext().getPackageName();
        }
        instance.themeEnabled = themeEnabled;
        instance.context = context;
        instance.packageName = packageName;

        // The returned drawable replaces icon, so after a failed lookup icon holds the fallback
        // drawable even though loadAppIcon left the field unchanged.
        instance.icon = instance.loadAppIcon(packageName);

        ThemeBridge.bridge = instance;
        instance.ownTheme = ownTheme;
    }

    public Drawable loadAppIcon(String packageName)
    {
        Drawable drawable = null;
        try
        {
            this.cachedContext = context;
            final PackageManager packageManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but whose data was
            // kept; a name that cannot be found throws and takes the fallback branch.
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            label = packageInfo.applicationInfo.loadLabel(packageManager);
            icon = packageInfo.applicationInfo.loadIcon(packageManager);
            // The icon is loaded twice, so the field and the returned value are separate
            // drawables.
            drawable = packageInfo.applicationInfo.loadIcon(packageManager);
        }
        catch (Exception e)
        {
            // The fallback uses this app's own name and popup icon, and it leaves the icon field
            // as it was.
            label =context.getResources().getString(R.string.app_name);
            drawable = context.getResources().getDrawable(R.drawable.ivy_module_popup_icon);
        }

        return drawable;
    }

    @Override
    public CharSequence getLabel()
    {
        return label;
    }

    @Override
    public Drawable getIcon()
    {
        return this.icon;
    }

    @Override
    public Resources getResources()
    {
        return context.getResources();
    }

    @Override
    public int getIdentifier(String name, String type)
    {
        // Names are resolved in the context's own package, not in packageName.
        return getResources().getIdentifier(name, type, context.getPackageName());
    }
}

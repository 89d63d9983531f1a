/*
 * TEMP placeholder until the news module lands: only the members LockWidgetManager uses.
 */
package ivy.news.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NewsBuilder {
    private final Context context;

    public NewsBuilder(Context context, NewsConfig config) {
        this.context = context;
    }

    public View createView() {
        return new FrameLayout(context);
    }

    public boolean isLocked() {
        return false;
    }
}

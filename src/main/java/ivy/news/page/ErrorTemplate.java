package ivy.news.page;

import android.view.View;

/**
 * Shown by NewsBuilder.showTemplate when a page can't load: the retry layout, whose buttons the
 * page binds.
 */
public abstract class ErrorTemplate {
	public abstract void bindErrorListener(View v);
}

package ivy.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The news list of a channel page.
 */
public class MyListView extends ListView {
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

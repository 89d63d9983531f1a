package ivy.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import ivy.news.utils.HttpHelper;

/**
 * An image view that shows the picture at a URL once it has been fetched.
 */
public class MyImageView extends ImageView {
	private String url;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		this.url = url;
		setImageDrawable(null);
		HttpHelper.requestAsync(url, new HttpHelper.IReceiveListener() {
			@Override
			public void onReceive(byte[] data) {
				final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may show another item by now.
						if (url.equals(MyImageView.this.url)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}

			@Override
			public void onError(String error) {
			}
		});
	}
}

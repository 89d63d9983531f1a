package ivy.news.adapter;

import android.view.View;
import android.widget.TextView;

import ivy.news.core.NewsModel;
import ivy.news.view.MyImageView;

/**
 * The views of one news row; imageView is null in rows without a picture.
 */
class ItemAdapter$ViewHolder {
	MyImageView imageView;
	TextView titleView;
	TextView descView;
	TextView sourceView;
	TextView timeView;

	ItemAdapter$ViewHolder(ItemAdapter owner, View view) {
	}

	void bind(NewsModel m) {
		titleView.setText(m.title);
		descView.setText(m.description);
		sourceView.setText(m.source);
		timeView.setText(m.time);
		if (imageView != null) {
			imageView.setImageUrl(m.imageUrl);
		}
	}
}

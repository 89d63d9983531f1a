package ivy.news.core;

/**
 * One news item as the server sends it. imageUrl is empty for items without a picture.
 */
public class NewsModel {
	/**
	 * Marks the list slots that hold a native ad instead of news.
	 */
	public static final NewsModel AD_PLACEHOLDER = new NewsModel();

	public String title = "";
	public String description = "";
	public String source = "";
	public String time = "";
	public String imageUrl = "";
	String url = "";

	public boolean isAd() {
		return this == AD_PLACEHOLDER;
	}

	public String getUrl() {
		return url;
	}
}

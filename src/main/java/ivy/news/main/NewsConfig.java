package ivy.news.main;

/**
 * Settings of the news view: header icon and title colour, one colour per channel, events,
 * how long a loaded list is kept (hours) and how often an ad slot comes in the list.
 */
public class NewsConfig {

	static final String[] CHANNELS = { "Top", "World", "Business", "Technology", "Sports",
			"Entertainment", "Health" };

	final int iconRes;
	final int color;
	final String[] colors;
	IEvent.ActionEvent actionEvent;
	int cacheDuration = 6;
	private int adInterval = 6;

	public NewsConfig(int iconRes, int color, String[] colors) {
		this.iconRes = iconRes;
		this.color = color;
		this.colors = colors;
	}

	public NewsConfig setEvent(IEvent.EventType type, IEvent event) {
		if (type == IEvent.EventType.ACTION_EVENT) {
			actionEvent = (IEvent.ActionEvent) event;
		}
		return this;
	}

	public NewsConfig setCacheDuration(int hours) {
		cacheDuration = hours;
		return this;
	}

	public NewsConfig setNativeAdInterval(int interval) {
		adInterval = interval;
		return this;
	}

	/**
	 * Query name/value pairs sent with every load: none are set.
	 */
	public String[] getLoadParams() {
		return new String[0];
	}

	public int getAdInterval() {
		return adInterval;
	}

	public String getChannel(int channelId) {
		return CHANNELS[channelId];
	}
}

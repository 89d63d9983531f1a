package ivy.news.main;

/**
 * Callbacks that the host sets on NewsConfig.setEvent.
 */
public interface IEvent {
	enum EventType {
		ACTION_EVENT
	}

	/**
	 * onPreview fires when the news view is shown, onLoaded when a channel's list has loaded;
	 * action is the channel's name.
	 */
	interface ActionEvent extends IEvent {
		void onPreview(String action);

		void onLoaded(String action);
	}
}

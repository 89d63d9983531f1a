/*
 * TEMP placeholder until the news module lands: only the members LockWidgetManager uses.
 */
package ivy.news.main;

public interface IEvent {
    enum EventType {
        ACTION_EVENT
    }

    interface ActionEvent {
        void onPreview(String action);

        void onLoaded(String action);
    }
}

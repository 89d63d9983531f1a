/*
 * TEMP placeholder until the news module lands: only the members LockWidgetManager uses.
 */
package ivy.news.main;

public class NewsConfig {
    public NewsConfig(int iconRes, int titleColor, String[] colors) {
    }

    public NewsConfig setEvent(IEvent.EventType type, IEvent.ActionEvent event) {
        return this;
    }

    public NewsConfig setCacheDuration(int hours) {
        return this;
    }

    public NewsConfig setNativeAdInterval(int interval) {
        return this;
    }
}

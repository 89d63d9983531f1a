package ivy.news.core;

import java.util.ArrayList;

/**
 * Receives the result of NewsLoader.load, on the main thread.
 */
public interface NewsLoader$ILoadedHandler {
	void onDataLoaded(ArrayList<NewsModel> list);

	void onLoadedFailure(String error);
}

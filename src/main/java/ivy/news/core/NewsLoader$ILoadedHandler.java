package ivy.news.core;

import java.util.ArrayList;

/**
 * Receives the result of NewsLoader.load, on the loader's worker thread.
 */
public interface NewsLoader$ILoadedHandler {
	void onDataLoaded(ArrayList<NewsModel> list);

	void onLoadedFailure(String error);
}

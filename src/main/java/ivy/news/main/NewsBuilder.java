/*
 * Builds the news view and keeps track of which channel page is on screen. The pager creates one
 * ListPager per channel on demand. Each page gets a builder from forPage that forwards its
 * template, save and open calls to this builder together with its own index. Templates are stored
 * per page, and only the current page's template is attached to the pager's parent. Page changes
 * and window attach or detach pause and resume the current page, recolour the header and tabs, and
 * fire the configured events.
 */
package ivy.news.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.news.R$id;
import com.norvomex.news.R$layout;

import ivy.news.core.NewsModel;
import ivy.news.page.ErrorTemplate;
import ivy.news.page.ListPager;
import ivy.news.page.LoadingTemplate;
import ivy.news.view.base.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Builds the news view: a header, the channel tabs and a pager with one ListPager per channel.
 * Articles open in a web view over the list.
 */
public class NewsBuilder {

	private final Context context;
	private final NewsConfig config;
	/**
	 * Bound to the main looper, so runnables given to post or postDelayed run on the UI thread
	 * whatever thread calls them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One slot per channel. A slot is filled by instantiateItem and kept after destroyItem, so a
	 * page keeps its state when the pager drops its view.
	 */
	private final ListPager[] pages = new ListPager[NewsConfig.CHANNELS.length];
	/**
	 * Index of the page on screen. Pause and resume, the header colour, the template shown and the
	 * channel named in events all follow it.
	 */
	private int current;
	/**
	 * The pager's parent, which shows the template of the page on screen over the pager.
	 */
	private ViewGroup templateFrame;
	/**
	 * Last template each page asked for; null means none.
	 */
	private final View[] templateViews = new View[NewsConfig.CHANNELS.length];
	private View articleView;

	public NewsBuilder(Context context, NewsConfig config) {
		this.context = context;
		this.config = config;
	}

	public NewsConfig getConfig() {
		return config;
	}

	public View createView() {
		final View root = LayoutInflater.from(context).inflate(R$layout.ivynews_layout_main, null);
		((ImageView) root.findViewById(R$id.ivynews_header_icon)).setImageResource(config.iconRes);
		((TextView) root.findViewById(R$id.ivynews_header_title)).setTextColor(config.color);
		ViewPager pager = root.findViewById(R$id.ivynews_pager);
		// Template views are added to and removed from this parent, not the pager.
		templateFrame = (ViewGroup) pager.getParent();
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The adapter's key object is the ListPager, matched to a view by its content
				// view.
				return view == ((ListPager) object).getContentView();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				if (pages[position] == null) {
					// The page gets a per-page builder from forPage, not this builder, so its
					// template calls carry its own index.
					pages[position] = new ListPager(context, forPage(position), position);
				}
				container.addView(pages[position].getContentView());
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only the view is removed. The ListPager stays in pages and is reused when its
				// position comes back.
				container.removeView(((ListPager) object).getContentView());
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The tab strip reads these titles once, in setViewPager.
				return config.getChannel(position);
			}
		});
		((PagerSlidingTabStrip) root.findViewById(R$id.ivynews_tabs)).setViewPager(pager);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The order matters: pause the old page while current still names it, take down
				// its template, switch current, show the new page's stored template, recolour,
				// then resume the new page.
				pause();
				templateFrame.removeView(templateViews[current]);
				current = position;
				// Storing the page's own template again just attaches it to the frame.
				setTemplate(current, templateViews[current]);
				showChannelColor(root);
				resume();
			}
		});
		// Colours the header for page 0 before any selection event.
		showChannelColor(root);
		root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Each attach reports the channel on screen as previewed.
				if (config.actionEvent != null) {
					config.actionEvent.onPreview(config.getChannel(current));
				}
				// Because running follows window attachment, the current page runs only while the
				// view is in a window.
				resume();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				pause();
			}
		});
		return root;
	}

	private void resume() {
		// Null until the pager has instantiated that page.
		if (pages[current] != null) {
			pages[current].resume();
		}
	}

	private void pause() {
		if (pages[current] != null) {
			pages[current].pause();
		}
	}

	private void showChannelColor(View root) {
		// Colours repeat when there are fewer of them than channels: with 3 colours, channel 4
		// uses colors[1]. parseColor throws IllegalArgumentException for text it can't read.
		int color = Color.parseColor(config.colors[current % config.colors.length]);
		root.findViewById(R$id.ivynews_header).setBackgroundColor(color);
		root.findViewById(R$id.ivynews_tabs).setBackgroundColor(color);
	}

	/**
	 * True while an article is open over the list.
	 */
	public boolean isLocked() {
		// Set by openNews and cleared by the article's close button.
		return articleView != null;
	}

	/**
	 * The pages show their own loading view, so this takes away an error template.
	 */
	public void showTemplate(LoadingTemplate template) {
		// Called on this builder directly, it acts on the current page.
		setTemplate(current, null);
	}

	public void showTemplate(ErrorTemplate template) {
		showTemplate(current, template);
	}

	private void showTemplate(int page, ErrorTemplate template) {
		// The frame is passed only for layout parameters. setTemplate attaches the view.
		View view = LayoutInflater.from(context).inflate(R$layout.ivynews_layout_retry_connect,
				templateFrame, false);
		// The template binds its retry buttons before the view is shown.
		template.bindErrorListener(view);
		setTemplate(page, view);
	}

	/**
	 * Keeps the page's template; only the template of the page on screen is shown.
	 */
	private void setTemplate(int page, View view) {
		// Takes down the shown template, stores the new one for its page, then shows the current
		// page's template again. If page 3 fails while page 1 is shown, page 3's view is only
		// stored and appears when page 3 is selected.
		templateFrame.removeView(templateViews[current]);
		templateViews[page] = view;
		if (templateViews[current] != null) {
			templateFrame.addView(templateViews[current]);
		}
	}

	/**
	 * What the page at index sees of this builder: its templates are its own.
	 */
	private NewsBuilder forPage(final int index) {
		// The overrides forward to the outer builder with a fixed index. post, postDelayed and
		// getConfig are not overridden, so they use this instance's own main-looper handler and
		// the same config.
		return new NewsBuilder(context, config) {
			@Override
			public void showTemplate(LoadingTemplate template) {
				NewsBuilder.this.setTemplate(index, null);
			}

			@Override
			public void showTemplate(ErrorTemplate template) {
				NewsBuilder.this.showTemplate(index, template);
			}

			@Override
			public void saveNews(ArrayList<NewsModel> items) {
				// Forwarded as is, so onLoaded names the channel on screen.
				NewsBuilder.this.saveNews(items);
			}

			@Override
			public void openNews(ViewGroup parent, String url, String channel) {
				NewsBuilder.this.openNews(parent, url, channel);
			}
		};
	}

	public void post(Runnable r) {
		// Runs later on the main thread.
		handler.post(r);
	}

	public void postDelayed(long delayMillis, Runnable r) {
		handler.postDelayed(r, delayMillis);
	}

	/**
	 * Called with each first page that has loaded.
	 */
	public void saveNews(ArrayList<NewsModel> items) {
		if (config.actionEvent != null) {
			config.actionEvent.onLoaded(config.getChannel(current));
		}
	}

	/**
	 * Shows the article at url over the list in parent, with the channel's name and a close button.
	 */
	public void openNews(final ViewGroup parent, String url, String channel) {
		// Inflated with parent only for layout parameters, then added as parent's last child so it
		// covers the list.
		final View article = LayoutInflater.from(context).inflate(R$layout.ivynews_layout_webview,
				parent, false);
		((TextView) article.findViewById(R$id.ivynews_webview_header)).setText(channel);
		WebView webView = article.findViewById(R$id.ivynews_webview);
		// With a WebViewClient set, links open inside this web view rather than being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		article.findViewById(R$id.ivynews_webview_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the article and clearing the reference ends isLocked.
				parent.removeView(article);
				articleView = null;
			}
		});
		parent.addView(article);
		articleView = article;
	}
}

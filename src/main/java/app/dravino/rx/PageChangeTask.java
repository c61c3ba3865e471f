/*
 * Runnable that applies an issue event to the newspaper view, but only while the view is not
 * finishing and has a render view and an article store. A progress event near the current page
 * either shows the page or resets the zoom. Any other event decides from the page cache whether to
 * show the page again, and type 128 also updates the page slider.
 */
package app.dravino.rx;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.newspaperview.NewspaperRenderView;
import com.evsanor.dravino.android.pageslider.PageSliderView;

import articles.ArticleProgress;
import events.IssueEvent;

public class PageChangeTask implements Runnable {
	public final NewspaperView newspaperView;
	public final IssueEvent event;

	public PageChangeTask(NewspaperView newspaperView, IssueEvent event) {
		this.newspaperView = newspaperView;
		this.event = event;
	}

	@Override
	public void run() {
		if (newspaperView.isFinishing() || newspaperView.renderView == null
				|| newspaperView.newspaper.articleStore == null) {
			return;
		}

		Newspaper newspaper = newspaperView.newspaper;
		if (event.data instanceof ArticleProgress) {
			ArticleProgress event2 = (ArticleProgress) event.data;
			int page = newspaper.currentPage;
			// The current page must lie within one page of the progress range; for example, first
			// 4 and last 6 accept pages 3 to 7.
			if (page >= event2.first - 1 && page <= event2.last + 1) {
				if (event2.percent >= 100 && event.force) {
					NewspaperView.showPage(newspaperView);
				} else {
					NewspaperRenderView renderView = (NewspaperRenderView) newspaperView.pager.getCurrentView();
					if (renderView != null) {
						renderView.resetZoom();
					}
				}
			}
			return;
		}

		// Reload is true for type 128, or when some page from currentPage-1 to currentPage+1,
		// clamped to 1 and the page count, is not loaded in pageCache. With no pageCache it is
		// false. For example, currentPage 1 of 10 checks pages 1 and 2.
		boolean cached = event.type == 128;
		boolean reload = true;
		pages: {
			if (!cached && newspaperView.pageCache != null) {
				int i = Math.max(1, newspaper.currentPage - 1);
				while (true) {
					Newspaper current = newspaperView.newspaper;
					if (i > Math.min(current.currentPage + 1, current.getPageCount())) {
						break;
					}
					// A page that is not loaded keeps the reload
					if (!newspaperView.pageCache.isLoaded(i)) {
						break pages;
					}
					++i;
				}
			}
			reload = cached;
		}
		if (reload) {
			NewspaperView.showPage(newspaperView);
		}
		if (event.type == 128) {
			Newspaper current = newspaperView.newspaper;
			if (current.articleStore != null) {
				PageSliderView pageSlider = newspaperView.pageSlider;
				if (pageSlider != null) {
					pageSlider.update(current);
				}
			}
		}
	}
}

/*
 * Fits an article's summary under its title once the title has been laid out, capping the summary
 * to the lines the title leaves of a shared maxLines budget. It then posts a TextLayoutRunnable on
 * the title with the title, extra text, content and footer views. It expects to be registered on
 * titleView and runs once per registration.
 */
package app.social;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.icck.Elespectador.R;

import androidx.core.content.res.ResourcesCompat;
import app.injection.AppContext;
import app.articles.Article;
import app.dispatch.TextLayoutRunnable;

public final class LineCountLayoutListener implements View.OnLayoutChangeListener
{
	public final Article article;
	public final View dividerView;
	public final View contentView;
	public final View footerView;
	public final TextView extraTextView;

	/**
	 * Total line budget shared by the title and the extra text.
	 */
	public final int maxLines;
	public final boolean showExtra;
	public final TextView titleView;

	public LineCountLayoutListener(TextView titleView, boolean showExtra, TextView extraTextView, View dividerView, View contentView, View footerView, Article article, int maxLines)
	{
		this.titleView = titleView;
		this.showExtra = showExtra;
		this.extraTextView = extraTextView;
		this.dividerView = dividerView;
		this.contentView = contentView;
		this.footerView = footerView;
		this.article = article;
		this.maxLines = maxLines;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// Removing itself first makes this a one-shot listener, so later layout passes of the
		// title do not run it again.
		titleView.removeOnLayoutChangeListener(this);

		if(!showExtra || extraTextView == null)
		{
			if(extraTextView != null)
				extraTextView.setVisibility(View.GONE);
			if(titleView != null)
				titleView.postDelayed(new TextLayoutRunnable(titleView, extraTextView, contentView, footerView), 1L);
			return;
		}

		extraTextView.setVisibility(View.VISIBLE);

		// The extra text fills the lines the title leaves free
		int remainingLines = maxLines - titleView.getLineCount();
		// getLineCount only reflects wrapping after layout, which is why the count is read here;
		// with maxLines 5 and a two-line title, the summary gets 3 lines.
		extraTextView.setText(article.getSummary());
		extraTextView.setMaxLines(remainingLines);
		// The size is 16sp shifted by the text-settings offset, so an offset of -2 gives 14sp.
		extraTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppContext.get().getTextSettings().getFontSizeOffset() + 16);
		if(!AppContext.get().getConfig().typography.systemFonts)
			extraTextView.setTypeface(ResourcesCompat.getFont(extraTextView.getContext(), R.font.merriweather));
		extraTextView.setLineSpacing(0.0F, 1.3F);

		if(titleView == null)
			return;
		// The 1 ms delay runs the TextLayoutRunnable on a later pass of the main message queue,
		// after the current layout has finished.
		titleView.postDelayed(new TextLayoutRunnable(titleView, extraTextView, contentView, footerView), 1L);
	}
}

/*
 * Serves the newspaper view in two roles. As an Rx consumer, it refreshes the view for any value.
 * As a popup item listener, it dismisses the pending popup and opens the article menu that suits
 * the current article mode.
 */
package app.dravino.rx;

import android.view.View;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;

import io.reactivex.functions.Consumer;

import menu.ItemAdapter;
import app.reading.ArticleModeHolder;
import dialogs.ArticleMenuDialog;

public final class NewspaperEventHandler implements Consumer, ItemAdapter.ItemPickListener {
	public final NewspaperView newspaperView;

	public NewspaperEventHandler(NewspaperView newspaperView, int kind) {
		this.newspaperView = newspaperView;
	}

	@Override
	public void accept(Object o) {
		NewspaperView target = newspaperView;
		target.refresh();
	}

	@Override
	public void onItemClick(View view, ItemAdapter adapter, int position) {
		NewspaperView target = newspaperView;
		target.dismissPopup(target.pendingPopup);
		ArticleModeHolder mode = target.articleMode;
		// A web-view article mode opens its own menu, the native flow shows an ArticleMenuDialog,
		// and any other mode does nothing after the popup closes.
		if (mode instanceof ArticleHtmlWebViewRoot) {
			((ArticleHtmlWebViewRoot) mode).openMenu();
		} else if (mode instanceof NativeSmartFlow) {
			new ArticleMenuDialog(target).show();
		}
	}
}

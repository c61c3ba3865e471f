/*
 * Serves as a single click listener for about twenty unrelated views and controllers. Each
 * constructor overload stores its argument as the target and fixes the kind, from 0 to 19. onClick
 * then casts the target back and runs the matching action. The fields are final and only set in
 * these constructors, so the cast in each case always matches the stored object. Actions range
 * from changing reading text size and following channels to search, popups and video controls.
 */
package app.publications.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import app.article.view.ArticleViewController;
import app.article.view.BaseController;
import app.auth.ActionGuard;
import app.events.EventBus;
import app.callbacks4.SocialProfileRequests;
import app.comments.CommentViewAction;
import app.events.ReaderEvents;
import app.home.AppPopupWindow;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.ReadingPrefs;
import app.search.SearchControllerListener;
import app.social.ArticleFlowArticleViewHolder;
import app.social.ChannelHeaderViewHolder;
import app.social.GiftViewHolder;
import app.social.TextLayoutUtils;
import di.PrevArticleChecker;
import dialogs.ArticleMenuDialog;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.ArticleSearchController;
import com.evsanor.dravino.android.search.SearchActionHolder;
import com.evsanor.dravino.android.search.SearchView;
import com.evsanor.dravino.android.view.FilterPopup;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener; the constructor used decides the target and the action.
 */
public final class ViewClickHandler implements View.OnClickListener {

    /**
     * Typed as Object; each case in onClick relies on its constructor having stored exactly the
     * type it casts to.
     */
    public final Object target;
    /**
     * Set only by the constructors, to 0 through 19; the switch in onClick has a case for each of
     * these values.
     */
    public final int kind;

    public ViewClickHandler(PublicationsListToolbar t) {
        kind = 0;
        target = t;
    }

    public ViewClickHandler(ArticlesView articlesView) {
        kind = 1;
        target = articlesView;
    }

    public ViewClickHandler(AddCommentView addCommentView) {
        kind = 2;
        target = addCommentView;
    }

    public ViewClickHandler(SeekBar seekBar) {
        kind = 3;
        target = seekBar;
    }

    /**
     * Kind 4 stores a plain TextView and, when clicked, forwards the click to that view.
     */
    public ViewClickHandler(TextView textView){
        kind = 4;
        target = textView;
    }

    /**
     * Kind 5 stores any no-argument function and invokes it on click.
     */
    public ViewClickHandler(Function0 listener){
        kind = 5;
        target = listener;
    }

    public ViewClickHandler(ArticleFlowArticleViewHolder holder){
        kind = 6;
        target = holder;
    }

    public ViewClickHandler(GiftViewHolder holder){
        kind = 7;
        target = holder;
    }

    public ViewClickHandler(ChannelHeaderViewHolder holder){
        kind = 8;
        target = holder;
    }

    public ViewClickHandler(ArticleToolsBlock holder){
        kind = 9;
        target = holder;
    }

    public ViewClickHandler(ArticleHtmlWebViewRoot holder){
        kind = 10;
        target = holder;
    }

    public ViewClickHandler(SearchView holder){
        kind = 11;
        target = holder;
    }

    public ViewClickHandler(SearchActionHolder holder){
        kind = 12;
        target = holder;
    }

    public ViewClickHandler(AppPopupWindow holder){
        kind = 13;
        target = holder;
    }

    public ViewClickHandler(FilterPopup holder){
        kind = 14;
        target = holder;
    }

    /**
     * Takes the SearchView from the view package, not the search one that kinds 11 and 12 use.
     */
    public ViewClickHandler(com.evsanor.dravino.android.view.SearchView holder){
        kind = 15;
        target = holder;
    }

    public ViewClickHandler(ArticleViewController holder){
        kind = 16;
        target = holder;
    }

    public ViewClickHandler(ComposerView holder){
        kind = 17;
        target = holder;
    }

    public ViewClickHandler(com.twitter.sdk.android.tweetui.b_2 holder){
        kind = 18;
        target = holder;
    }

    public ViewClickHandler(VideoControlView holder){
        kind = 19;
        target = holder;
    }

    @Override
    public final void onClick(View view) {
        // The cases are listed out of numeric order; the order has no effect, since each kind
        // matches exactly one case.
        switch (kind) {
            case 3:
                SeekBar seekBar = (SeekBar) target;
                ReadingPrefs prefs = AppContext.getInstance().getReadingPrefs();
                int currentScale = prefs.getTextScale();
                // Text scale goes up by one step, at most to 3
                if (currentScale < 3) {
                    // The preference write and the TextScaleChanged event happen only together,
                    // and only below the cap, so at 3 no event is published.
                    prefs.preferences.edit().putInt("text_view_scale_native", currentScale + 1).apply();
                    EventBus.INSTANCE.publisher.onNext(new ReaderEvents.TextScaleChanged());
                }
                // With a bar maximum of 6, the middle is (6 + 1) / 2 = 3, so a scale of 2 puts the
                // bar at 5. Integer division makes a maximum of 5 give the same middle of 3.
                int middleScale = (seekBar.getMax() + 1) / 2;
                // Reads the scale again instead of using currentScale + 1, so at the cap the bar
                // is set from the unchanged value.
                seekBar.setProgress(AppContext.getInstance().getReadingPrefs().getTextScale() + middleScale);
                break;
            case 2:
                AddCommentView addCommentView = (AddCommentView) target;
                int i = AddCommentView.DEFAULT_MODE;
                // Nothing happens while the view reports it cannot submit.
                if (addCommentView.canSubmit()) {
                    ActionGuard.runGuarded(addCommentView.getContext(), new CommentViewAction(addCommentView, 1));
                }
                break;
            case 1:
                ArticlesView articlesView = (ArticlesView) target;
                int i1 = ArticlesView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(articlesView, "this$0");
                boolean hasPrevious = articlesView.isReversed;
                // The previous article: one back, or one on when the list is read in reverse (isReversed).
                articlesView.openAdjacentArticle(new PrevArticleChecker(articlesView), !hasPrevious ? -1 : 1);
                break;
            case 0:
                PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) target;
                int i2 = PublicationsListToolbar.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(publicationsListToolbar, "this$0");
                // A toolbar with no navigation callback ignores the click.
                Function0<Unit> function0 = publicationsListToolbar.onNavigationClick;
                if (function0 != null) {
                    function0.invoke();
                }
                break;
            case 4:
                TextView textView = (TextView) target;
                TextLayoutUtils textLayoutUtils = TextLayoutUtils.INSTANCE;
                // Runs whatever OnClickListener the stored TextView has set, at the moment of this
                // click.
                textView.callOnClick();
                break;
            case 5:
                Function0 listener = (Function0) target;
                int i5 = ArticleFlowArticleViewHolder.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.invoke();
                break;
            case 6:
                ArticleFlowArticleViewHolder holder = (ArticleFlowArticleViewHolder) target;
                int i6 = ArticleFlowArticleViewHolder.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Treats a tap here as a tap on the holder's action view, running that view's own
                // listener.
                holder.actionView.callOnClick();
                break;
            case 7:
                GiftViewHolder giftViewHolder = (GiftViewHolder) target;
                int giftMode = GiftViewHolder.DEFAULT_MODE;
                giftViewHolder.loadDirectLink();
                break;
            case 8:
                ChannelHeaderViewHolder channelHeaderViewHolder = (ChannelHeaderViewHolder) target;
                // Disabling the button and showing loading before the request stops a second
                // follow or unfollow while one is pending; this branch never re-enables the button
                // itself.
                channelHeaderViewHolder.followButton.setEnabled(false);
                channelHeaderViewHolder.followButton.setLoading(true);
                // An active item sends "unfollow" and an inactive one sends "follow". Either
                // result is handled on the main thread, because the callbacks belong to a view
                // holder.
                if (channelHeaderViewHolder.item.active) {
                    SocialProfileRequests.getProfileItem(channelHeaderViewHolder.service, channelHeaderViewHolder.item.id, "unfollow").observeOn(AndroidSchedulers.mainThread()).subscribe(channelHeaderViewHolder::onFollowed, channelHeaderViewHolder::onFollowFailed);
                } else {
                    SocialProfileRequests.getProfileItem(channelHeaderViewHolder.service, channelHeaderViewHolder.item.id, "follow").observeOn(AndroidSchedulers.mainThread()).subscribe(channelHeaderViewHolder::onFollowed, channelHeaderViewHolder::onFollowFailed);
                }
                break;
            case 9:
                ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) target;
                int toolsBlockConst = ArticleToolsBlock.DEFAULT_MODE;
                Objects.requireNonNull(articleToolsBlock);
                // A new menu dialog is created on every click, built with the tools block's
                // context.
                new ArticleMenuDialog(articleToolsBlock.getContext()).show();
                break;
            case 10:
                ArticleHtmlWebViewRoot articleHtmlWebViewRoot = (ArticleHtmlWebViewRoot) target;
                int articleHtmlWebViewRootFinal = ArticleHtmlWebViewRoot.DEFAULT_MODE;
                articleHtmlWebViewRoot.reload();
                break;
            case 11:
                SearchView searchView1 = (SearchView) target;
                String tag = SearchView.TAG;
                searchView1.setQuery("", true);
                // When the search view is iconified, clearing the query also drops focus.
                // Otherwise the input regains focus and the soft keyboard is requested for it.
                if (searchView1.iconified) {
                    searchView1.clearInputFocus();
                } else {
                    searchView1.queryInput.requestFocus();
                    ((InputMethodManager) searchView1.getContext().getSystemService("input_method")).showSoftInput(searchView1.queryInput, 0);
                }
                break;
            case 12:
                // Kind 12 reaches the search view through its holder's host; the view itself is
                // not stored here.
                SearchView searchView = ((SearchActionHolder) target).host.searchView;
                searchView.clearInputFocus();
                // The controller is created on the first search and wired back to this view with a
                // SearchControllerListener; later clicks reuse it.
                if (searchView.searchController == null) {
                    searchView.searchController = new ArticleSearchController(searchView.getActivity(), null, AppContext.getInstance().getServiceManager().getService((String) null));
                    searchView.searchController.searchView = searchView;
                    searchView.searchController.listener = new SearchControllerListener(searchView);
                }
                // Searches with the query as it is when the click happens, after input focus has
                // been cleared.
                searchView.searchController.search(searchView.getQuery());
                break;
            case 13:
                AppPopupWindow popupWindow = (AppPopupWindow) target;
                int popupConst = AppPopupWindow.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(popupWindow, "this$0");
                popupWindow.dismiss();
                break;
            case 14:
                FilterPopup filterPopup = (FilterPopup) target;
                int filterConst = FilterPopup.DEFAULT_MODE;
                filterPopup.setShowPopup(false);
                break;
            case 15:
                com.evsanor.dravino.android.view.SearchView searchView2 = (com.evsanor.dravino.android.view.SearchView) target;
                int s = com.evsanor.dravino.android.view.SearchView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(searchView2, "this$0");
                // Collapses the view and empties its text before calling onCleared, so the
                // listener sees an empty field. With no listener the notice is skipped.
                com.evsanor.dravino.android.view.SearchView.collapse(searchView2, false, 1);
                searchView2.getSearchEditText().setText("");
                com.evsanor.dravino.android.view.SearchView.Listener listener2 = searchView2.getListener();
                if (listener2 != null) {
                    listener2.onCleared();
                }
                break;
            case 16:
                BaseController controller = (ArticleViewController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                break;
            case 17:
                ComposerView composerView = (ComposerView) target;
                // The text is read when the click happens and handed on through the composer's j
                // field.
                String tweetText = composerView.getTweetText();
                composerView.j.a(tweetText);
                break;
            case 18:
                com.twitter.sdk.android.tweetui.b_2 tweetUiHolder = (com.twitter.sdk.android.tweetui.b_2) target;
                // 0 is View.VISIBLE and 8 is View.GONE. A visible view is hidden, and a view that
                // is gone or invisible becomes visible.
                if (tweetUiHolder.d.getVisibility() == 0) {
                    tweetUiHolder.d.setVisibility(8);
                } else{
                    tweetUiHolder.d.setVisibility(View.VISIBLE);
                }
                    break;
            case 19:
                VideoControlView videoControlView = (VideoControlView) target;
                if(videoControlView.a.c()){
                    videoControlView.a.e();
                }else{
                    videoControlView.a.h();
                }
                // Runs after either branch, whichever one the check picked.
                videoControlView.c();
                break;
        }
    }


}

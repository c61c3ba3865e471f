/*
 * Lets one View.OnClickListener class serve ten unrelated click handlers. Each constructor takes a
 * different target type, stores it as an Object and records a matching kind from 0 to 9. onClick
 * then switches on kind, casts the target back and runs that handler. Both fields are final and
 * set only by the constructors, so a dispatcher's behaviour is fixed when it is built. FeedAdapter
 * builds kind 0 for its show-more button, so that click reloads the feed through refresh.
 */
package app.feed2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.view.NavigationBarButton;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import app.article.view.AboutFragment;
import app.article.view.ArticlesHolder;
import app.article.view.BaseController;
import app.injection.AppContext;
import app.events.EventBus;
import dialogs.DialogFragmentHost;
import events.NavigationClickEvent;
import articles.Article2;
import routing.NavigationBarMode;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Held as Object so one field can carry every target type. onClick casts it according to kind,
     * so target and kind must always come from the same constructor.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: ((FeedAdapter) this.target).refresh(); return;
            case 1: {
                ArticleImages.ImageClickListener listener = ((ArticleImages) this.target).imageClickListener;
                // With no registered listener the click is ignored. Otherwise the clicked view's
                // tag must hold an Article2, or the cast throws ClassCastException.
                if (listener != null) {
                    listener.onImageClicked((Article2) view.getTag());
                }
                return;
            }
            case 2: ArticleHtmlWebViewRoot.onControlsClick((ArticleHtmlWebViewRoot) this.target, view);
                return;
            case 3: {
                Fragment fragment = (DialogFragmentHost) this.target;
                // static field read; the value is not used
                int flag = DialogFragmentHost.flag;
                Context context = fragment.getContext();
                // The disclaimer alert is shown only while the fragment has a context; a click on
                // a detached fragment does nothing.
                if (context != null) {
                    AppContext.get().getDialogs()
                            .createAlert(fragment.getContext(), R.style.Theme_Dravino_Info_Dialog_Alert,
                                    context.getString(R.string.translation_disclaimer_title),
                                    context.getString(R.string.translation_disclaimer)).show();
                }
                return;
            }
            case 4: {
                NavigationBarButton button = (NavigationBarButton) this.target;
                // A disabled button, or one without a listener, swallows the click entirely: no
                // tracking and no event. Otherwise the order is tracking (skipped for the MORE
                // tab), then the button's own listener, and last the NavigationClickEvent pushed
                // to the shared bus subject. Bus subscribers therefore see the click only after
                // the listener has run.
                if (button.clickListener != null && button.isEnabled()) {
                    if (button.type != NavigationBarMode.Tab.MORE) {
                        AppContext.get().analytics.trackNavigation(button.eventNames.nameFor(button.type));
                    }
                    button.clickListener.onClick(view);
                    EventBus bus = EventBus.instance;
                    NavigationClickEvent event = new NavigationClickEvent(button.type);
                    bus.subject.onNext(event);
                }
                return;
            }
            case 5: {
                AboutFragment fragment = (AboutFragment) this.target;
                // Selects again the value that the fragment's state already holds.
                fragment.select(fragment.state.selection.value);
                return;
            }
            case 6: {
                ArticlesHolder holder = (ArticlesHolder) this.target;
                holder.finish();
                return;
            }
            case 7: {
                BaseController controller = (BaseController) this.target;
                controller.getRouter().handleBack();
                return;
            }
            case 8: ((ComposerView) this.target).j.this$0.a();
                return;
            // Only the tenth constructor sets kind 9, which is the sole value that falls through
            // to here.
            default: {
                com.twitter.sdk.android.tweetui.b_2 tweetTarget = (com.twitter.sdk.android.tweetui.b_2) this.target;
                if (tweetTarget.a.c()) {
                    tweetTarget.a.e();
                } else {
                    tweetTarget.a.h();
                }
                return;
            }
        }
    }

    public ClickDispatcher(FeedAdapter target) {
        this.kind = 0;
        this.target = target;
    }

    public ClickDispatcher(ArticleImages target) {
        this.kind = 1;
        this.target = target;
    }

    public ClickDispatcher(ArticleHtmlWebViewRoot target) {
        this.kind = 2;
        this.target = target;
    }

    public ClickDispatcher(DialogFragmentHost target) {
        this.kind = 3;
        this.target = target;
    }

    public ClickDispatcher(NavigationBarButton target) {
        this.kind = 4;
        this.target = target;
    }

    public ClickDispatcher(AboutFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public ClickDispatcher(ArticlesHolder target) {
        this.kind = 6;
        this.target = target;
    }

    public ClickDispatcher(BaseController target) {
        this.kind = 7;
        this.target = target;
    }

    public ClickDispatcher(ComposerView target) {
        this.kind = 8;
        this.target = target;
    }

    public ClickDispatcher(com.twitter.sdk.android.tweetui.b_2 target) {
        this.kind = 9;
        this.target = target;
    }
}

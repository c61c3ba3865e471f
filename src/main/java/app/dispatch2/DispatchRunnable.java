/*
 * Packs one of sixteen deferred actions into a single Runnable: each constructor overload stores
 * an object to act on, a value for it, and a distinct kind code. run() switches on that code,
 * casts both fields back to the types that overload accepted, and performs the action. Because the
 * fields are final and set only together in a constructor, the casts in each branch match what was
 * stored. The actions include image delivery, job completion, queue appends, view refreshes,
 * bookmark and search handling, message dispatch and a one-time start-screen popup.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.view.ArticlesHolder;
import app.article.view.BaseController;
import app.article.view.NewsFeedController;
import app.article.view.PopupTouchListener;
import app.article.view.ShowOnAnimationEndListener;
import app.article.view.StartActivityClickListener;
import app.callbacks2.PublicationsViewModel;
import app.injection.AppContext;

import checks.Checks;

import com.appboy.lrucache.AppboyLruImageLoader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowController;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.evsanor.dravino.android.view.PagesView;

import events.Dispatcher;

import app.reading.ArticleModeHolder;
import flows.BookmarkManager;

import items.PendingItem;

import java.util.Map;
import java.util.Objects;

import messages.Message2;

import app.articles.Article;
import articles.ArticleEvent;

import payloads.Payload;

import queues.PendingQueue;

import app.ui.Dimens;

import app.navigation.ActivityUtils;

import app.download.ArticleWrapper;

/**
 * Runs one of several posted actions; {@code kind} selects which one.
 */
public final class DispatchRunnable implements Runnable {

    

    /**
     * Value the action consumes; its runtime type is fixed by whichever constructor set kind.
     */
    public final Object argument;
    /**
     * Selects the branch in run(); each constructor writes a different value from 0 to 15.
     */
    public final int kind;
    /**
     * Object the action works on; run() casts it to the first parameter type of the matching
     * constructor.
     */
    public final Object target;

    
    /**
     * Kind 2: appends to a pending queue under its lock.
     */
    public DispatchRunnable(PendingQueue pendingqueue, PendingItem pendingitem)
    {
        kind = 2;
        target = pendingqueue;
        argument = pendingitem;
    }

    
    /**
     * Kind 0: delivers a loaded bitmap to its image task.
     */
    public DispatchRunnable(AppboyLruImageLoader.ImageTask imagetask, Bitmap bitmap)
    {
        kind = 0;
        target = imagetask;
        argument = bitmap;
    }

    
    /**
     * Kind 1: marks a scheduled job as finished.
     */
    public DispatchRunnable(JobInfoSchedulerService jobinfoschedulerservice, JobParameters jobparameters)
    {
        kind = 1;
        target = jobinfoschedulerservice;
        argument = jobparameters;
    }

    
    public DispatchRunnable(NewspaperView newspaperview, View view)
    {
        kind = 3;
        target = newspaperview;
        argument = view;
    }

    
    public DispatchRunnable(HomeFeedView homefeedview, SwipeRefreshLayout swiperefreshlayout)
    {
        kind = 5;
        target = homefeedview;
        argument = swiperefreshlayout;
    }

    
    public DispatchRunnable(AnimatedPagePreview.ImageTarget imagetarget, Drawable drawable)
    {
        kind = 6;
        target = imagetarget;
        argument = drawable;
    }

    
    public DispatchRunnable(TagsPanel tagspanel, ArticleEvent articleevent)
    {
        kind = 7;
        target = tagspanel;
        argument = articleevent;
    }

    
    public DispatchRunnable(SmartFlowPresenter.WebViewCallback webviewcallback, Article article)
    {
        kind = 10;
        target = webviewcallback;
        argument = article;
    }

    
    /**
     * Overloads are told apart by parameter types; with a SmartFlowPresenter target, an Article
     * gives kind 8 and a Map gives kind 9.
     */
    public DispatchRunnable(SmartFlowPresenter smartflowpresenter, Article article)
    {
        kind = 8;
        target = smartflowpresenter;
        argument = article;
    }

    
    public DispatchRunnable(SmartFlowPresenter smartflowpresenter, Map map)
    {
        kind = 9;
        target = smartflowpresenter;
        argument = map;
    }

    
    public DispatchRunnable(SmartFlowController.BookmarkListener bookmarklistener, Map map)
    {
        kind = 11;
        target = bookmarklistener;
        argument = map;
    }

    
    public DispatchRunnable(PagesView pagesview, Newspaper newspaper)
    {
        kind = 12;
        target = pagesview;
        argument = newspaper;
    }

    
    /**
     * Kind codes do not follow declaration order; this overload takes 4.
     */
    public DispatchRunnable(PublicationsViewModel publicationsviewmodel, Pair pair)
    {
        kind = 4;
        target = publicationsviewmodel;
        argument = pair;
    }

    
    public DispatchRunnable(NewsFeedController newsfeedcontroller, View view)
    {
        kind = 14;
        target = newsfeedcontroller;
        argument = view;
    }

    
    public DispatchRunnable(BaseController basecontroller, Activity activity)
    {
        kind = 13;
        target = basecontroller;
        argument = activity;
    }

    
    /**
     * Kind 15 has no case label in run(), so the default branch handles it.
     */
    public DispatchRunnable(Dispatcher dispatcher, Payload payload)
    {
        kind = 15;
        target = dispatcher;
        argument = payload;
    }

    public final void run()
    {
        switch(kind) {
        // Each other kind has its own case, so only kind 15 reaches here; the payload is wrapped
        // in a Message2 whose second argument is null and handed to the dispatcher.
        default:
            Payload payload = (Payload)argument;
            Dispatcher dispatcher = (Dispatcher)target;
            dispatcher.dispatch(new Message2(payload, null));
            return;
        case 0:
            AppboyLruImageLoader.ImageTask.onBitmapLoaded((AppboyLruImageLoader.ImageTask)target, (Bitmap)argument);
            return;
        case 1:
            JobInfoSchedulerService jobinfoschedulerservice = (JobInfoSchedulerService)target;
            ((JobService) (jobinfoschedulerservice)).jobFinished((JobParameters)argument, false);
            return;
        case 2:
        {
            PendingQueue pendingqueue = (PendingQueue)target;
            PendingItem pendingitem = (PendingItem)argument;
            // Locking the queue makes the null check and the add one step against any other code
            // that locks the same queue. While values is null the item itself is parked in
            // pendingItems; once values exists, the result of get() goes straight into it.
            synchronized(pendingqueue)
            {
                if(pendingqueue.values == null) {
                    pendingqueue.pendingItems.add(pendingitem);
                } else {
                    pendingqueue.values.add(pendingitem.get());
                }
            }
            return;
        }
        case 3:
        {
            NewspaperView newspaperview = (NewspaperView)target;
            View view = (View)argument;
            BaseController basecontroller = newspaperview.getCurrentController();
            // Paging is reset and the current article reshown, with its language and translation,
            // only when the current controller holds articles and the flow is a NativeSmartFlow;
            // the badge update below runs in every case.
            if(basecontroller instanceof ArticlesHolder && newspaperview.smartFlow instanceof NativeSmartFlow) {
                newspaperview.pageController.reset();
                ArticlesView articlesview = ((ArticlesHolder)basecontroller).articlesView;
                ((NativeSmartFlow) newspaperview.smartFlow).showArticle(articlesview.getCurrentArticle(), articlesview.getCurrentArticle().languageIso, articlesview.getPostTranslation(), null);
            }
            // The View argument must be a TextViewFeedView, or this cast throws.
            TextViewFeedView textviewfeedview = (TextViewFeedView)view;
            // The badge state is taken from whether the feed view holds only placeholders.
            textviewfeedview.updateTranslationBadgeForState(textviewfeedview.hasOnlyPlaceholders());
            return;
        }
        case 4:
        {
            PublicationsViewModel publicationsviewmodel = (PublicationsViewModel)target;
            Pair pair = (Pair)argument;
            Checks.requireParameter(publicationsviewmodel, "this$0");
            // Only pair.first is read; its wrapped item is posted to selectedItems and pair.second
            // is ignored.
            publicationsviewmodel.selectedItems.post(((ArticleWrapper)pair.first).item);
            return;
        }
        case 5:
        {
            HomeFeedView homefeedview = (HomeFeedView)target;
            SwipeRefreshLayout swiperefreshlayout = (SwipeRefreshLayout)argument;
            // The adapter is set again on the list before the refresh indicator is turned off.
            homefeedview.listView.setAdapter(homefeedview.adapter);
            swiperefreshlayout.setRefreshing(false);
            return;
        }
        case 6:
        {
            AnimatedPagePreview.ImageTarget imagetarget = (AnimatedPagePreview.ImageTarget)target;
            Drawable drawable = (Drawable)argument;
            // Both front and back images get the same drawable.
            imagetarget.outer.frontImage.setImageDrawable(drawable);
            imagetarget.outer.backImage.setImageDrawable(drawable);
            // 8 is View.GONE; only a hidden preview has animateAlpha called, with the arguments 0,
            // 500, 0.0F and 1.0F.
            if(imagetarget.outer.getVisibility() == 8) {
                imagetarget.outer.animateAlpha(0, 500, 0.0F, 1.0F);
            }
            return;
        }
        case 7:
        {
            TagsPanel tagspanel = (TagsPanel)target;
            ArticleEvent articleevent = (ArticleEvent)argument;
            TagsPanel.TagsListener tagslistener = tagspanel.listener;
            // With no listener registered, the tag event is dropped.
            if(tagslistener != null) {
                tagslistener.onTagSelected(articleevent);
            }
            return;
        }
        case 8:
        {
            SmartFlowPresenter smartflowpresenter = (SmartFlowPresenter)target;
            Article article = (Article)argument;
            ((ArticleHtmlWebViewRoot) smartflowpresenter.rootView).loadArticle(article);
            return;
        }
        case 9:
        {
            SmartFlowPresenter smartflowpresenter = (SmartFlowPresenter)target;
            Map map = (Map)argument;
            // Throws NullPointerException for a null presenter before any lookup is done.
            Objects.requireNonNull(smartflowpresenter);
            ActivityUtils activityutils = AppContext.getInstance().getActivityUtils();
            // A missing "trendTextFilter" key yields null, which is still put as the "search_text"
            // extra.
            String trendtextfilter = (String)map.get("trendTextFilter");
            // The trend's text opens the search screen from the flow's activity, as the flow page's
            // "search" message does (app.dispatch.DispatchRunnable kind 14).
            activityutils.openSearch(ActivityUtils.getActivity(((ArticleHtmlWebViewRoot)smartflowpresenter.rootView).getContext()), new Intent().putExtra("search_text", trendtextfilter));
            return;
        }
        case 10:
        {
            SmartFlowPresenter.WebViewCallback webviewcallback = (SmartFlowPresenter.WebViewCallback)target;
            Article article = (Article)argument;
            ((ArticleHtmlWebViewRoot)webviewcallback.outer.rootView).loadArticle(article);
            return;
        }
        case 11:
        {
            SmartFlowController.BookmarkListener bookmarklistener = (SmartFlowController.BookmarkListener)target;
            Map map = (Map)argument;
            BookmarkManager bookmarkmanager = bookmarklistener.outer.bookmarkManager;
            String articleid = (String)map.get("artid");
            String bookmarkid = null;
            // "added".equals(...) also copes with a missing action; for any other action, such as
            // "removed", bookmarkid stays null, so the manager gets setBookmark(artid, null).
            if("added".equals(map.get("action"))) {
                bookmarkid = (String)map.get("bookmarkId");
            }
            bookmarkmanager.setBookmark(articleid, bookmarkid);
            return;
        }
        case 12:
        {
            PagesView pagesview = (PagesView)target;
            Newspaper newspaper = (Newspaper)argument;
            // The adapter is an inner class of this PagesView built over the newspaper;
            // setCurrentPage runs after it so the page index refers to the new adapter's pages.
            pagesview.setAdapter(pagesview. new PagesAdapter(newspaper));
            pagesview.setCurrentPage(newspaper.getCurrentPage());
            return;
        }
        case 13:
        {
            BaseController basecontroller = (BaseController)target;
            Activity activity = (Activity)argument;
            // Delegates to a static helper with the controller and the activity.
            BaseController.onActivityAttached(basecontroller, activity);
            return;
        }
        case 14:
        {
            NewsFeedController newsfeedcontroller = (NewsFeedController)target;
            View rootview = (View)argument;
            Checks.requireParameter(newsfeedcontroller, "this$0");
            Checks.requireParameter(rootview, "$view");
            Activity activity = newsfeedcontroller.getActivity();
            boolean activityalive = false;
            // The activity counts as alive only if it exists and is not finishing.
            if(activity != null && !activity.isFinishing()) {
                activityalive = true;
            }
            // All three must hold: a live activity, a pending refresh flag, and
            // Dimens.isEnabled().
            if(activityalive && newsfeedcontroller.shouldRefresh && Dimens.isEnabled()) {
                ArticleModeHolder articlemodeholder = newsfeedcontroller.smartFlowView;
                SmartFlowPresenter.Mode flowmode = null;
                if(articlemodeholder != null) {
                    flowmode = articlemodeholder.getMode();
                }
                // A null smartFlowView leaves the mode null, so the check fails; the popup path
                // needs TopNews mode and a start section other than "Newsfeed".
                if(flowmode == SmartFlowPresenter.Mode.TopNews && !Checks.isEqual(AppContext.getInstance().getSettings().getStartSection(), "Newsfeed")) {
                    // The stored value drives a two-step sequence: -1 (never set) is changed to 1
                    // and the method returns with no popup, 1 shows the popup, and any other value
                    // does nothing. So the popup first appears on the second qualifying run.
                    int askstate = AppContext.getInstance().getSettings().preferences.getInt("user_start_activity_ask", -1);
                    if(askstate == -1) {
                        AppContext.getInstance().getSettings().preferences.edit().putInt("user_start_activity_ask", 1).apply();
                        return;
                    }
                    if(askstate == 1) {
                        // Clearing the flag keeps the popup from being shown again by this
                        // controller.
                        newsfeedcontroller.shouldRefresh = false;
                        View popupview = rootview.findViewById(R.id.popup);
                        TranslateAnimation translateanimation;
                        int popupheight;
                        View tintview;
                        tintview = rootview.findViewById(R.id.tint);
                        // measure(0, 0) passes UNSPECIFIED specs, so the popup reports its natural
                        // height before layout; that height is both the slide distance and a value
                        // passed to the listeners.
                        popupview.measure(0, 0);
                        popupheight = popupview.getMeasuredHeight();
                        View yesbutton = popupview.findViewById(R.id.btn_yes);
                        if(yesbutton != null) {
                            // The yes and no buttons share a listener class, told apart by the
                            // last argument: 0 for yes, 1 for no.
                            yesbutton.setOnClickListener(new StartActivityClickListener(popupview, newsfeedcontroller, popupheight, tintview, 0));
                        }
                        View nobutton = popupview.findViewById(R.id.btn_no);
                        if(nobutton != null) {
                            nobutton.setOnClickListener(new StartActivityClickListener(popupview, newsfeedcontroller, popupheight, tintview, 1));
                        }
                        // Touches on the tint view go to a listener that gets the same popup,
                        // controller, height and tint.
                        tintview.setOnTouchListener(new PopupTouchListener(popupview, newsfeedcontroller, popupheight, tintview));
                        // Starts the popup its own height below its resting place and slides it
                        // up; for a 300 px popup the Y offset goes from 300 to 0 over 1000 ms,
                        // slowing at the end.
                        translateanimation = new TranslateAnimation(0.0F, 0.0F, (float)popupheight, 0.0F);
                        translateanimation.setDuration(1000L);
                        translateanimation.setInterpolator(new DecelerateInterpolator());
                        // The tint view is handed to a listener that runs when the slide animation
                        // ends.
                        translateanimation.setAnimationListener(new ShowOnAnimationEndListener(tintview));
                        popupview.startAnimation(translateanimation);
                        // 0 is View.VISIBLE, so the popup shows as the slide begins.
                        popupview.setVisibility(0);
                        return;
                    }
                }
            }
            return;
        }
        }
    }
}

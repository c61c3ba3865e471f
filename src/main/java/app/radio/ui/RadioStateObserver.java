/*
 * Reacts to LiveData updates for the radio screen, with one observer instance per stream; the int
 * type chosen at construction decides how each value is applied to the RadioFragment's views and
 * fields. Type 0 takes page data, 1 article changes, 2 a trigger for the text-to-speech data
 * check, 3 a trigger that closes the screen, 4 a playing signal, and 5 a list that toggles the
 * table-of-contents button; any other type takes playback progress. The page branch here and
 * RadioViewObserver's state branch each call applyState only once the other value exists, so
 * whichever arrives second applies the state. Most branches look views up on the fragment and skip
 * any that are null.
 */
package app.radio.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.dravino.android.view.DotPager;

import java.util.List;

import app.articles.Article;
import app.articles.ArticleSource;
import kotlin.jvm.internal.Intrinsics;
import app.radio.model.ArticleEntry;
import app.radio.model.RadioPageData;
import app.radio.model.RadioPageItem;
import app.radio.model.RadioState;
import app.radio.model.RadioQueue;
import ep.odyssey.ReadingTracker;
import transition.ArticleChange;
import transition.ArticleTransition;
import transition.NoTransition;
import transition.SlideDownTransition;
import transition.SlideLeftTransition;
import transition.SlideRightTransition;
import transition.SlideUpTransition;
import numbers.NumberUtils;
import catalog.CatalogPresenter;

/**
 * Observer for the radio screen; {@code type} selects which update it handles.
 */
public final class RadioStateObserver implements Observer {
    /**
     * Fixed in the constructor: values 0 to 5 pick a branch in onChanged, and every other value
     * falls to the progress branch.
     */
    public final int type;
    /**
     * Fragment that every branch reads from and writes to; each branch checks it is non-null first
     * and throws if it isn't.
     */
    public final RadioFragment fragment;

    public RadioStateObserver(RadioFragment radioFragment, int type) {
        this.type = type;
        this.fragment = radioFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        View view = null;
        // Starts as 1 (hidden) and is cleared only by the list branch, when its list is non-null.
        int hidden = 1;
        RadioFragment radioFragment = this.fragment;
        switch (type) {
            case 0:
                RadioPageData pageData = (RadioPageData) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                // A value that isn't a RadioPageItem, null included, is replaced by an empty
                // RadioPageItem, so the preview always gets a page object.
                RadioPageItem item = pageData instanceof RadioPageItem ? (RadioPageItem) pageData : new RadioPageItem();
                RadioPagePreview radioPagePreview = radioFragment.pagePreview;
                if (radioPagePreview != null) {
                    ReadingTracker readingTracker = radioFragment.readingTracker;
                    Newspaper newspaper = radioFragment.newspaper;
                    Intrinsics.checkNotNullExpressionValue(item, "item");
                    radioPagePreview.readingTracker = readingTracker;
                    radioPagePreview.newspaper = newspaper;
                    radioPagePreview.page = item;
                }
                View view2 = radioFragment.getView();
                // Once page data arrives, the loading indicator is removed from layout (GONE).
                View findViewById = view2 == null ? null : view2.findViewById(R.id.radio_loading);
                if (findViewById != null) {
                    findViewById.setVisibility(8);
                }
                CatalogPresenter catalogPresenter = radioFragment.viewModel;
                // viewModel is a late-initialised property: reading it before it is assigned
                // throws UninitializedPropertyAccessException, and the throw null after that call
                // is never reached.
                if (catalogPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // RadioViewObserver only applies state once page data exists, so state that came
                // in first is applied here. With no state yet, this returns and leaves it to that
                // branch.
                RadioState state = catalogPresenter.radioState.getValue();
                if (state != null) {
                    radioFragment.applyState(state);
                    return;
                }
                return;
            case 1:
                ArticleChange change = (ArticleChange) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                ArticleTransition articleTransition = change.transition;
                NoTransition noTransition = NoTransition.INSTANCE;
                ViewSwitcher viewSwitcher = radioFragment.viewSwitcher;
                // Without a transition the current view is updated in place
                View nextView;
                if (!Intrinsics.areEqual(articleTransition, noTransition)) {
                    nextView = viewSwitcher == null ? null : viewSwitcher.getNextView();
                } else {
                    nextView = viewSwitcher == null ? null : viewSwitcher.getCurrentView();
                }
                // A change without an article throws at this check before any view is updated.
                final ArticleEntry articleEntry = change.article;
                Intrinsics.checkNotNullParameter(articleEntry, "article");
                TextView textView = radioFragment.sourceTitleView;
                if (textView != null) {
                    String text;
                    // The title text falls back in order: the entry's sourceTitle if it is
                    // non-empty, then the article source's name if non-empty, then the entry's
                    // title. For example, an empty sourceTitle with a source name of "Daily" shows
                    // "Daily".
                    if (articleEntry.sourceTitle.length() > 0) {
                        text = articleEntry.sourceTitle;
                    } else {
                        boolean hasSourceName = false;
                        Article article = articleEntry.article;
                        if (article != null) {
                            ArticleSource source = article.source;
                            String sourceName = source == null ? null : source.getName();
                            if (sourceName != null && sourceName.length() > 0) {
                                hasSourceName = true;
                            }
                        }
                        if (hasSourceName) {
                            ArticleSource source2 = articleEntry.article.source;
                            text = source2 == null ? null : source2.getName();
                        } else {
                            text = articleEntry.title;
                        }
                    }
                    textView.setText(text);
                }
                String logoUrl = articleEntry.logoUrl;
                // With a null or empty logo URL, the title text is shown and the logo is removed
                // from layout.
                if (TextUtils.isEmpty(logoUrl)) {
                    TextView textView2 = radioFragment.sourceTitleView;
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                    }
                    ImageView imageView = radioFragment.sourceLogoView;
                    if (imageView != null) {
                        imageView.setVisibility(8);
                    }
                } else {
                    // The logo is shown and the title hidden before the load starts, and
                    // ArticleImageListener swaps them back if Glide fails. A null logo view skips
                    // this, so the title keeps its previous visibility.
                    ImageView imageView = radioFragment.sourceLogoView;
                    if (imageView != null) {
                        imageView.setVisibility(0);
                        TextView textView3 = radioFragment.sourceTitleView;
                        if (textView3 != null) {
                            textView3.setVisibility(8);
                        }
                        Glide.with(imageView).load(logoUrl).listener(new ArticleImageListener(radioFragment)).into(imageView);
                    }
                }
                // nextView is the child about to be shown for a transition, or the current child
                // when there is none, so the title and image land on the view that ends up on
                // screen.
                TextView textView4 = nextView == null ? null : (TextView) nextView.findViewById(R.id.article_preview_title);
                if (textView4 != null) {
                    textView4.setText(change.article.title);
                }
                ImageView imageView2 = null;
                // The old bitmap is cleared and the image hidden, so the previous article's
                // picture doesn't linger on the reused view. previewImage stays null when nextView
                // or its image view is missing.
                if (nextView != null && (imageView2 = (ImageView) nextView.findViewById(R.id.article_preview_image)) != null) {
                    imageView2.setImageBitmap(null);
                    imageView2.setVisibility(8);
                }
                radioFragment.previewImage = imageView2;
                RadioPagePreview radioPagePreview2 = radioFragment.pagePreview;
                if (radioPagePreview2 != null) {
                    radioPagePreview2.setArticle(change.article);
                    // The preview image is refreshed when NumberUtils.equalsValue reports the
                    // current drawable's intrinsic height equal to 0. A missing drawable is passed
                    // in as null.
                    Drawable drawable = radioPagePreview2.imageView.getDrawable();
                    if (NumberUtils.equalsValue(drawable == null ? null : Integer.valueOf(drawable.getIntrinsicHeight()), 0)) {
                        radioPagePreview2.refreshImage();
                    }
                }
                // Only a real transition flips the switcher. With NoTransition the current view
                // was updated in place, and showNext would reveal the child that wasn't updated.
                if (!Intrinsics.areEqual(change.transition, noTransition)) {
                    ArticleTransition articleTransition2 = change.transition;
                    // Left and right slides use the fragment's activity as the animation context
                    // and the *_750ms resources; up and down use the switcher's own context. A
                    // transition matching none of the four keeps whatever animations the switcher
                    // already had.
                    if (Intrinsics.areEqual(articleTransition2, SlideLeftTransition.INSTANCE)) {
                        ViewSwitcher switcher = radioFragment.viewSwitcher;
                        if (switcher != null) {
                            switcher.setInAnimation(radioFragment.getActivity(), R.anim.slide_left_in_750ms);
                        }
                        ViewSwitcher switcher2 = radioFragment.viewSwitcher;
                        if (switcher2 != null) {
                            switcher2.setOutAnimation(radioFragment.getActivity(), R.anim.slide_left_out_750ms);
                        }
                    } else if (Intrinsics.areEqual(articleTransition2, SlideRightTransition.INSTANCE)) {
                        ViewSwitcher switcher = radioFragment.viewSwitcher;
                        if (switcher != null) {
                            switcher.setInAnimation(radioFragment.getActivity(), R.anim.slide_right_in_750ms);
                        }
                        ViewSwitcher switcher2 = radioFragment.viewSwitcher;
                        if (switcher2 != null) {
                            switcher2.setOutAnimation(radioFragment.getActivity(), R.anim.slide_right_out_750ms);
                        }
                    } else if (Intrinsics.areEqual(articleTransition2, SlideUpTransition.INSTANCE)) {
                        ViewSwitcher switcher = radioFragment.viewSwitcher;
                        if (switcher != null) {
                            switcher.setInAnimation(switcher.getContext(), R.anim.slide_up_in);
                            switcher.setOutAnimation(switcher.getContext(), R.anim.slide_up_out);
                        }
                    } else if (Intrinsics.areEqual(articleTransition2, SlideDownTransition.INSTANCE)) {
                        ViewSwitcher switcher = radioFragment.viewSwitcher;
                        if (switcher != null) {
                            switcher.setInAnimation(switcher.getContext(), R.anim.slide_down_in);
                            switcher.setOutAnimation(switcher.getContext(), R.anim.slide_down_out);
                        }
                    }
                    // showNext runs after the animations are set so the switch plays them.
                    ViewSwitcher switcher3 = radioFragment.viewSwitcher;
                    if (switcher3 != null) {
                        switcher3.showNext();
                    }
                }
                DotPager dotPager = radioFragment.dotPager;
                if (dotPager != null) {
                    CatalogPresenter catalogPresenter2 = radioFragment.viewModel;
                    if (catalogPresenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    RadioQueue queue = catalogPresenter2.queue;
                    // The dot indicator follows the queue's current index, or 0 when there is no
                    // queue.
                    dotPager.setCurrentItem(queue != null ? queue.getCurrentIndex() : 0);
                }
                return;
            case 2:
                // The Boolean's value is never read; any emission starts the check.
                Boolean ttsCheckValue = (Boolean) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                try {
                    // 10002: request code for the TTS data check result
                    radioFragment.startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
                    return;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return;
                }
            case 3:
                Boolean noRadioValue = (Boolean) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                // Any emission shows the no-radio message as a long toast (duration 1) and then
                // closes the screen through finish.
                Toast.makeText(radioFragment.getActivity(), radioFragment.getString(R.string.no_radio), 1).show();
                radioFragment.finish();
                return;
            case 4:
                Boolean playingValue = (Boolean) obj;
                // This only switches the play button to the pause icon; the value is not read, so
                // a false emission shows pause too.
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                View view3 = radioFragment.getView();
                ImageView imageView3 = view3 != null ? (ImageView) view3.findViewById(R.id.playback_control_play) : null;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.ic_pause_white_24dp);
                    return;
                }
                return;
            case 5:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                View view4 = radioFragment.getView();
                if (view4 != null) {
                    view = view4.findViewById(R.id.radio_toolbar_toc);
                }
                if (view == null) {
                    return;
                }
                // Any non-null list, even an empty one, shows the button. Null makes it INVISIBLE
                // (4), so it keeps its space in the layout.
                if (list != null) {
                    hidden = 0;
                }
                view.setVisibility(hidden != 0 ? 4 : 0);
                return;
            default:
                Integer progress = (Integer) obj;
                Intrinsics.checkNotNullParameter(radioFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(progress, "progress");
                int progressValue = progress;
                SeekBar seekBar = radioFragment.seekBar;
                // Progress above the seek bar's max is dropped: with max 300, a value of 120
                // updates both the bar and the text, while 301 changes nothing. Without a seek bar
                // the bound is 0, so only values of 0 or less reach the text.
                if (progressValue <= (seekBar != null ? seekBar.getMax() : 0)) {
                    SeekBar seekBar2 = radioFragment.seekBar;
                    if (seekBar2 != null) {
                        seekBar2.setProgress(progress.intValue());
                    }
                    TextView textView5 = radioFragment.progressText;
                    if (textView5 != null) {
                        textView5.setText(radioFragment.formatTime(progress.intValue()));
                    }
                }
                return;
        }
    }
}

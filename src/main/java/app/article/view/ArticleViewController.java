/*
 * Screen controller that shows one article in an ArticleDetailsView. onCreateView inflates the
 * layout, removes the card styling when the app config turns the card layout off, and builds the
 * details view. onAttach then creates the ArticleFlowController once and opens the article with
 * its extras. onDestroyView destroys the details view and releases and clears the presenter, so
 * the next attach builds a new one. Activity results are passed on to the presenter's delegate
 * result handler.
 */
package app.article.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.articledetails.ArticleFlowController;
import app.injection.AppContext;
import articlemenu.ArticleActivityResultHandler;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.utils.Logger;
import app.articles.Article;
import model.ArticleExtras;
import overlay.OverlayClickListener;
import preview.PagePreviewClickListener;
import viewtasks.ArticleViewLayoutTask;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

public final class ArticleViewController extends BaseController {
        /**
         * Set in onCreateView. The DetailView getter, the translation badge and onDestroyView each
         * throw an uninitialized-property exception if it is still null.
         */
        public ArticleDetailsView articleDetailsView;
        /**
         * Must be set before attach; when it is null, onAttach only logs an error and opens
         * nothing.
         */
        public Article article;
        public ArticleExtras articleData;
        /**
         * Created in onAttach and cleared in onDestroyView; while it is non-null, further attaches
         * return early.
         */
        public ArticleFlowController presenter;

        @Override
        public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
        {
            // The base class handles the result first. It then goes to the handler of the
            // presenter's flow delegate, and this is skipped when any link in that chain is null.
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
            if (presenter != null) {
                if (presenter.flowDelegate != null) {
                    if (presenter.flowDelegate.activityResultHandler != null) {
                        ArticleActivityResultHandler resultHandler = presenter.flowDelegate.activityResultHandler;
                        if (resultHandler != null)
                            resultHandler.onActivityResult(paramInt1,paramInt2,paramIntent);

                    }
                }
            }
        }


        @Override
        public void onAttach(View paramView) {

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramView, "view");
            if (this.article != null) {
                   // Returns the current articleDetailsView on each invoke, and throws if
                   // onCreateView has not set it yet.
                   final  class DetailView extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                        public DetailView()
                        {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            ArticleDetailsView detailsView = ArticleViewController.this.articleDetailsView;
                            if (detailsView == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
                                throw null;
                            }
                            return detailsView;
                        }
                    }
                DetailView getView=new DetailView();
                // Both lookups search the attached view by id each time they are invoked, not once
                // here.
                ToolsBlockLookup getTools= new ToolsBlockLookup(paramView);
                kotlin.jvm.functions.Function0  getPagePreview=new PagePreviewLookup(paramView);
                Article article = this.article;
                kotlin.jvm.internal.Intrinsics.checkNotNull(article);
                if (this.presenter != null) {
                    // The view attached again is the presenter's own (onDestroyView releases it):
                    // it goes on, with the menu it may be showing.
                    return;
                }
                // No ArticleToolsController is passed, unlike ArticleFlowPresenter. Options, info
                // and section requests go through this controller's page controller and dialog
                // router.
                ArticleFlowController flowController = new ArticleFlowController(this, getView, getTools, null, getPagePreview) {

                    @Override
                    public void showArticleOptions(Article article) {

                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
                        ArticleViewController.this.getPageController().showArticleOptions(ArticleViewController.this.getDialogRouter(), article);
                    }
                    @Override
                    public void showArticleInfo(Article article) {

                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
                        ArticleViewController.this.getPageController().showArticleInfo(ArticleViewController.this.getDialogRouter(), article);

                    }

                    @Override
                    public void openSection(HomeFeedSection homeFeedSection) {
                        ArticleViewController.this.getPageController().openSection(ArticleViewController.this.getDialogRouter(), homeFeedSection);
                    }

                    @Override
                    public void onTranslationChanged(Resource<Boolean> result, Article article) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
                        // Unlike ArticleFlowPresenter, only the translation badge changes, and it
                        // does so for every result type.
                        ArticleDetailsView detailsView = ArticleViewController.this.articleDetailsView;
                        if (detailsView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
                            throw null;
                        }
                        detailsView.setTranslationBadge(result);
                    }
                };
                // Set before open is called; from here until onDestroyView clears it, every attach
                // returns early at the check above.
                this.presenter = flowController;
                flowController.open(article, articleData);
            } else {
            // The presenter stays null, so a later attach made after an article is set will try
            // again.
            Logger.error("ArticleDetailsViewController", "Trying to open null article");
            }
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentContainer, Bundle savedInstanceState) {

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parentContainer, "container");

            // attachToRoot is false because the caller of onCreateView adds the returned view to
            // the container itself.
            View rootView = layoutInflater.inflate(R.layout.article_view, parentContainer, false);
            // Without the card layout the article fills the width with no padding, margins or rounded corners
            if (!AppContext.getInstance().getConfig().articleSettings.cardLayout) {
                View leftPad = rootView.findViewById(R.id.article_card_view_padding_left);
                View rightPad = rootView.findViewById(R.id.article_card_view_padding_right);
                CardView cardView = (CardView)rootView.findViewById(R.id.article_card_view_wrapper);
                if (leftPad != null) {
                    leftPad.setVisibility(View.GONE);
                }
                if (rightPad != null) {
                    rightPad.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams cardLayoutParams = cardView == null ? null : cardView.getLayoutParams();
                if (cardLayoutParams != null) {
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the card spans the full width
                    // of its parent.
                    cardLayoutParams.width = -1;
                }
                ViewGroup.LayoutParams currentParams;
                // The params are read and cast again for each margin; a margin is left unchanged
                // when the card's params are not MarginLayoutParams.
                currentParams = cardView == null ? null : cardView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;

                marginLayoutParams = currentParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) currentParams : null;

                if (marginLayoutParams != null) {
                    marginLayoutParams.topMargin = 0;
                }

                currentParams = cardView == null ? null : cardView.getLayoutParams();
                marginLayoutParams = currentParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) currentParams : null;

                if (marginLayoutParams != null) {
                    marginLayoutParams.bottomMargin = 0;
                }
                if (cardView != null) {
                    cardView.setRadius(0.0f);
                }
            }

            // The toolbar and bottom toolbar come from the inflated root; this controller is
            // handed over as the last argument.
            this.articleDetailsView = new ArticleDetailsView(parentContainer.getContext(), null, (Toolbar) rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.bottom_toolbar), this);

            FrameLayout articleFrame = (FrameLayout)rootView.findViewById(R.id.root_frame_view);
            articleFrame.addView(articleDetailsView);

            // Posting defers the layout task to a later turn of the UI thread's message queue
            // instead of running it while the view is still being built.
            articleDetailsView.post(new ArticleViewLayoutTask(this, rootView));
            View background = rootView.findViewById(R.id.background_view);
            // Both listeners are optional: a layout without the background or the page preview
            // simply gets no click handling for it.
            if (background != null) {
                background.setOnClickListener(new OverlayClickListener(this));
            }
            AnimatedPagePreview animatedPagePreview = rootView.findViewById(R.id.page_preview);
            if(animatedPagePreview != null) {
                animatedPagePreview.setOnClickListener(new PagePreviewClickListener(this));
            }

            return rootView;
        }

        @Override
        public void onDestroyView(View paramView) {

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramView, "view");

            // If onCreateView never ran, this throws before the presenter is released or the base
            // class is called.
            ArticleDetailsView detailsView = this.articleDetailsView;
            if (detailsView != null) {
                detailsView.destroy();
                ArticleFlowController presenter = this.presenter;
                if (presenter != null) {
                    presenter.release();
                }
                // Clearing the field lets the next onAttach build a fresh flow for the new view.
                this.presenter = null;
                super.onDestroyView(paramView);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
                throw null;
            }
        }

    }

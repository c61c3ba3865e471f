package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import app.articles.Article;
import app.articles.Headline;
import app.ui.click.TaggedClickListener2;

/**
 * The stories related to an article (Article.relatedArticles), one card each in a row that scrolls
 * sideways ({@link #storiesContainer}, which the article card's parallax shifts). A tap on a story
 * tells the listener it was tapped (app.ui.click.TaggedClickListener2 kind 24, through
 * {@link StoriesAdapter#onStoryClick}); a long press asks for the story's actions.
 */
public class RelatedStoriesView extends HorizontalScrollView {

    /** Told what the reader does with a related story. */
    public interface StoryListener {
        /** The story's actions were asked for (long press). */
        void onStoryAction(Article story);

        /** The story was tapped; {@code anchor} is its card. */
        void onStoryTapped(Article story, View anchor);
    }

    /** The story cards, in the order of the stories. */
    public final LinearLayout storiesContainer;
    public final StoriesAdapter adapter;

    public RelatedStoriesView(Context context) {
        this(context, null);
    }

    public RelatedStoriesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        storiesContainer = new LinearLayout(context);
        storiesContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(storiesContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        adapter = new StoriesAdapter(storiesContainer);
    }

    /** Shows {@code stories} (null: none), telling {@code listener} what is done with them. */
    public void bind(@Nullable List<Article> stories, @Nullable StoryListener listener) {
        adapter.listener = listener;
        adapter.setStories(stories);
    }

    /** Makes the cards of the stories and passes their taps on to {@link #listener}. */
    public static final class StoriesAdapter {
        public final LinearLayout container;
        @Nullable
        public StoryListener listener;

        public StoriesAdapter(LinearLayout container) {
            this.container = container;
        }

        /** One card per story, showing its title. */
        public void setStories(@Nullable List<Article> stories) {
            container.removeAllViews();
            if (stories == null) {
                return;
            }
            int padding = (int) (8 * container.getResources().getDisplayMetrics().density);
            for (final Article story : stories) {
                TextView card = new TextView(container.getContext());
                Headline title = story.buildTitle();
                card.setText(title != null ? title.text : null);
                card.setPadding(padding, padding, padding, padding);
                card.setOnClickListener(new TaggedClickListener2(this, story));
                card.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onStoryAction(story);
                    }
                    return listener != null;
                });
                container.addView(card);
            }
        }

        /** A story's card was tapped: the listener is told (nothing happens without one). */
        public void onStoryClick(Article story, View view) {
            if (listener != null) {
                listener.onStoryTapped(story, view);
            }
        }
    }
}

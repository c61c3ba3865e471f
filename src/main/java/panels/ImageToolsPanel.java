package panels;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import app.articles.Article;
import app.publications.ClickHandler;
import overlays.ImageOverlayListener;

/**
 * The tools shown over an article picture: its button hands the picture to the listener (the
 * full-screen image overlay), ClickHandler kind 18.
 */
public class ImageToolsPanel extends FrameLayout {
    /** The picture the tools act on. */
    @Nullable public Article.Image image;
    /** Gets the picture when it is picked; null: nothing happens. */
    @Nullable public ImageOverlayListener listener;
    public final ImageButton openButton;

    public ImageToolsPanel(Context context) {
        super(context);
        openButton = new ImageButton(context);
        openButton.setImageResource(android.R.drawable.ic_menu_zoom);
        openButton.setOnClickListener(new ClickHandler(this));
        addView(openButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the tools for {@code image}; picks go to {@code listener}. */
    public void bind(@Nullable Article.Image image, @Nullable ImageOverlayListener listener) {
        this.image = image;
        this.listener = listener;
        setVisibility(image == null ? GONE : VISIBLE);
    }
}

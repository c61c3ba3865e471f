package overlays;

import app.articles.Article;

/** Told which picture the reader picked in an image's tools panel (panels.ImageToolsPanel). */
public interface ImageOverlayListener {
    void onImageSelected(Article.Image image);
}

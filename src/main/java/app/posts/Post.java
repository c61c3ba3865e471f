package app.posts;

import java.util.ArrayList;
import java.util.List;

import headers.HeaderLoader;
import views.ArticleViews;

/**
 * A post as the server keeps it under "posts/{id}" (app.callbacks4.PostSender sends it back whole,
 * serialized with Gson): its header picture and the items of its body, shown one view each by
 * app.article.view.FlowPresenter.
 */
public final class Post {
    public String id;
    public String title;
    public HeaderLoader.Header header;
    public List<ArticleViews.Item> items = new ArrayList<>();

    public String id() {
        return id;
    }
}

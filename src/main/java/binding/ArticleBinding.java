package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icck.Elespectador.R;

import app.articles.Article;

/**
 * The views of one article row of the native flow (layout native_flow_article) and the article
 * they are to show; NativeFlowView.bindArticle fills them.
 */
public final class ArticleBinding {
    public final View root;
    public final TextView title;
    public final TextView summary;
    /** The article the row shows. */
    public Article article;

    private ArticleBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.native_flow_article_title);
        this.summary = root.findViewById(R.id.native_flow_article_summary);
    }

    public static ArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.native_flow_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ArticleBinding(root);
    }

    public View getRoot() {
        return root;
    }
}

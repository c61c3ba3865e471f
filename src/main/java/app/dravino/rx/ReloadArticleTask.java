/*
 * Runnable that reloads the newspaper view's article by calling reloadArticle with a null first
 * argument and all three flags true.
 */
package app.dravino.rx;

import com.evsanor.dravino.android.NewspaperView;

public class ReloadArticleTask implements Runnable {

    public final NewspaperView newspaperView;

    public ReloadArticleTask(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override
    public void run() {
        newspaperView.reloadArticle(null, true, true, true);
    }
}

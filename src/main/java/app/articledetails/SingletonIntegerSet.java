/*
 * HashSet created holding just the given integer; the ArticlePopup argument is not stored.
 */
package app.articledetails;

import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;

import java.util.HashSet;

public class SingletonIntegerSet extends HashSet<Integer> {
    public SingletonIntegerSet(ArticlePopup articlePopup, int i) {
        add(i);
    }
}

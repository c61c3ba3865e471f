package app.articles;

import java.util.Comparator;

import app.articles.Article;

/**
 * Orders articles ascending by sortKey through its compareTo; arguments that are not Article fail
 * with ClassCastException. One shared instance serves all callers.
 */
public final class ItemComparator implements Comparator {
   public static final ItemComparator instance = new ItemComparator();

   @Override
   public final int compare(Object first, Object second) {
      return ((Article)first).sortKey.compareTo(((Article)second).sortKey);
   }
}

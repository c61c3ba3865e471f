package app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved articles of offline feeds: table "articles", one row per article of a collection
 * (article_id, collection_id, article_json: the article as the server sent it).
 */
public final class ArticleCacheDatabase {
    public final DatabaseHelper databaseHelper;

    public ArticleCacheDatabase(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        databaseHelper.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS articles ("
                + "article_id TEXT, collection_id TEXT, article_json TEXT)");
    }

    /** The saved JSON of the collection's articles, in the order they were saved. */
    public List<String> getArticles(String collectionId) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = databaseHelper.getDatabase().query("articles", new String[]{"article_json"},
                "collection_id = ?", new String[]{collectionId}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }

    /** Saves one article of the collection, replacing an earlier copy of it. */
    public void saveArticle(String collectionId, String articleId, String json) {
        SQLiteDatabase database = databaseHelper.getDatabase();
        database.beginTransaction();
        try {
            database.delete("articles", "collection_id = ? AND article_id = ?", new String[]{collectionId, articleId});
            ContentValues values = new ContentValues();
            values.put("article_id", articleId);
            values.put("collection_id", collectionId);
            values.put("article_json", json);
            database.insertOrThrow("articles", null, values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

package app.radio.data;

import android.database.Cursor;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import app.radio.model.IssueModel;
import app.radio.storage.RadioStorage;

/**
 * Puts a freshly built issue model back where the radio left the issue: the section, article and
 * opened articles stored for its service and issue (RadioStorage, written by the presenter's
 * saveState). A stored position the issue no longer has (fewer sections or articles) is dropped and
 * the issue starts at its first article.
 */
public final class IssueMapper implements SingleTransformer<IssueModel, IssueModel> {
    public static final IssueMapper INSTANCE = new IssueMapper();

    private IssueMapper() {
    }

    @Override
    public SingleSource<IssueModel> apply(Single<IssueModel> upstream) {
        return upstream.map(IssueMapper::restorePosition);
    }

    static IssueModel restorePosition(IssueModel model) {
        if (model.service == null) {
            return model;
        }
        Cursor cursor = RadioStorage.queryIssue(model.service.id, model);
        if (cursor == null) {
            return model;
        }
        try {
            if (cursor.moveToFirst()) {
                int section = cursor.getInt(0);
                int article = cursor.getInt(1);
                if (section >= 0 && section <= model.lastSectionIndex() && article >= 0 && article <= model.lastArticleIndex(section)) {
                    model.sectionIndex = section;
                    model.articleIndex = article;
                }
                readOpened(cursor.getString(2), model);
            }
        } finally {
            cursor.close();
        }
        return model;
    }

    /** The opened ids as saveState writes them: a collection's text, "[a, b, c]". */
    static void readOpened(String text, IssueModel model) {
        if (text == null) {
            return;
        }
        String list = text.trim();
        if (list.startsWith("[") && list.endsWith("]")) {
            list = list.substring(1, list.length() - 1);
        }
        for (String id : list.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.isEmpty()) {
                model.openedArticles.add(trimmed);
            }
        }
    }
}

package app.radio.model;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An issue as the radio plays it: its sections of articles and the playing position (section
 * index, article index within the section), with the ids of the articles already opened. The
 * position is what the radio stores per service and issue ("newspaper_radio").
 */
public class IssueModel {
    @Nullable
    public Service service;
    @Nullable
    public String issueId;
    /** The issue's language (ISO code); may be null when the issue names none. */
    @Nullable
    public String language;
    @Nullable
    public String displayName;
    public List<IssueSection> sections = new ArrayList<>();
    /** The issue's page image URL with "&height=%s&page=%s" appended, filled with a height and a page. */
    public String pageImageUrl;
    /** The issue's pages by page number. */
    public final android.util.SparseArray<articles.PageInfo> pages = new android.util.SparseArray<>();
    public int sectionIndex;
    public int articleIndex;
    public Set<String> openedArticles = new LinkedHashSet<>();

    /** The index of the last section (-1 when there are none). */
    public int lastSectionIndex() {
        return sections.size() - 1;
    }

    /** The index of the last article of section {@code sectionIndex} (-1 when it is empty or missing). */
    public int lastArticleIndex(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.size() || sections.get(sectionIndex) == null) {
            return -1;
        }
        return sections.get(sectionIndex).articles.size() - 1;
    }

    /** The entry at ({@code sectionIndex}, {@code articleIndex}), or null when there is none. */
    @Nullable
    public ArticleEntry getArticle(int sectionIndex, int articleIndex) {
        if (articleIndex < 0 || articleIndex > lastArticleIndex(sectionIndex)) {
            return null;
        }
        return sections.get(sectionIndex).articles.get(articleIndex);
    }

    /** The entry at the playing position; it is recorded as opened. Null when the position is empty. */
    @Nullable
    public ArticleEntry currentArticle() {
        ArticleEntry entry = getArticle(sectionIndex, articleIndex);
        if (entry != null && entry.id != null) {
            openedArticles.add(entry.id);
        }
        return entry;
    }
}

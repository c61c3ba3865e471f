package app.common;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.articles.Article;
import app.radio.model.ArticleEntry;
import app.radio.model.IssueModel;
import app.radio.model.IssueSection;

/**
 * Builds the radio's model of an issue the user holds (a library item) from the issue's table of
 * contents on the device (its article store): one section per run of pages with the same section
 * name, holding the articles of those pages in reading order. Runs off the main thread (the
 * presenter wraps it in a Single).
 */
public final class LibraryIssueSource implements Callable<IssueModel> {
    public final Newspaper newspaper;
    public final Service service;

    public LibraryIssueSource(Newspaper newspaper, Service service) {
        this.newspaper = newspaper;
        this.service = service;
    }

    /**
     * The issue's model, positioned at its first article.
     *
     * @throws IllegalStateException when the issue's table of contents has not been read (not downloaded)
     */
    @Override
    public IssueModel call() {
        ArticleStore store = newspaper.articleStore;
        if (store == null) {
            throw new IllegalStateException("The table of contents of issue " + newspaper.issueId + " has not been read");
        }
        IssueModel model = new IssueModel();
        model.service = service;
        model.issueId = newspaper.issueId;
        model.language = newspaper.language;
        model.displayName = newspaper.getDisplayName();
        String currentName = null;
        List<ArticleEntry> current = null;
        for (ArticleSection page : store.getSections()) {
            String name = page.sectionName != null ? page.sectionName : "";
            // A page without a section name stays in the section before it.
            if (current == null || (!name.isEmpty() && !name.equals(currentName))) {
                current = new ArrayList<>();
                currentName = name;
                model.sections.add(new IssueSection(name, current));
            }
            for (Article article : page.articles) {
                ArticleEntry entry = new ArticleEntry(newspaper.issueId, article);
                entry.pageNumber = page.pageNumber;
                current.add(entry);
            }
        }
        // Sections whose pages hold no article are left out.
        List<IssueSection> filled = new ArrayList<>();
        for (IssueSection section : model.sections) {
            if (!section.articles.isEmpty()) {
                filled.add(section);
            }
        }
        model.sections = filled;
        return model;
    }
}

/*
 * Presents one issue's articles, grouped in sections, for step-by-step navigation. The constructor
 * starts loading the issue and hands the result and any error to dispatchers that receive this
 * presenter. It loads from the library item on a computation thread when the radio setting is on
 * and a library item is given, and otherwise from the repository by issue id and date. Each
 * navigation method changes the loaded issue's sectionIndex and articleIndex, then posts an
 * ArticleEvent carrying the new current article and an action naming the move. saveState writes
 * the current position to the newspaper_radio table.
 */
package app.radio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.callbacks2.DispatchingListener;
import app.callbacks3.DispatchingCallback;
import app.common.LibraryIssueSource;
import app.injection.AppContext;
import app.radio.data.IssueMapper;
import app.radio.data.IssueRepository;
import app.radio.events.ArticleAction;
import app.radio.events.ArticleEvent;
import app.radio.events.FinishedAction;
import app.radio.events.NextAction;
import app.radio.events.NextSectionAction;
import app.radio.events.OpenAction;
import app.radio.events.PreviousAction;
import app.radio.events.PreviousSectionAction;
import app.radio.model.ArticleEntry;
import app.radio.model.IssueFilter;
import app.radio.model.IssueModel;
import app.radio.model.IssueSection;
import app.radio.storage.RadioStorage;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class IssueArticlesPresenter extends BaseArticlesPresenter {
    /**
     * While false, getLanguage falls back to an empty string, getSections returns null, and
     * goToPreviousSection and goToNextArticle do nothing.
     */
    public final AtomicBoolean initialized;
    /**
     * Null until the issue is loaded. While it is null, getIndex, getSectionIndex, getArticles,
     * goToSection, openArticle and onArticleFinished throw an uninitialized-property exception,
     * while goToNextSection, goToPreviousArticle and saveState simply do nothing.
     */
    public IssueModel issue;
    public final String language;
    public final Newspaper library;
    public final Date date;
    public final String issueId;
    public final IssueFilter source;
    /** The title's cid when the issue is opened without a library item (its catalog entry gives the title); null: unknown. */
    public String cid;

    /**
     * The fields are assigned before isAvailable runs because it reads library. The observer is
     * added to disposables so that disposing them also stops a load still in progress.
     */
    public IssueArticlesPresenter(Newspaper library, Service service, IssueRepository repository, String language, String issueId, Date date, IssueFilter source) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.library = library;
        this.language = language;
        this.issueId = issueId;
        this.date = date;
        this.source = source;
        this.initialized = new AtomicBoolean(false);
        Single single;
        // For example, with the radio setting on but library null, the issue is loaded through
        // repository.loadIssue instead.
        if (isAvailable()) {
            single = new SingleFromCallable<>(new LibraryIssueSource(library, service)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).compose(IssueMapper.INSTANCE);
        } else {
            single = repository.loadIssue(issueId, date, service);
        }
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new DispatchingListener(this), new DispatchingCallback(this));
        single.subscribe(observer);
        this.disposables.add(observer);
    }

    @Override
    public int getIndex() {
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            return issueModel.articleIndex;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issue");
        throw null;
    }

    @Override
    public int getSectionIndex() {
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            return issueModel.sectionIndex;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issue");
        throw null;
    }

    /**
     * The language passed to the constructor wins when not null. Otherwise the issue's language is
     * used once initialized, and an empty string before that; for instance, a null language before
     * loading yields an empty string.
     */
    @Override
    public String getLanguage() {
        String str;
        String str2 = this.language;
        if (str2 != null) {
            return str2;
        }
        if (this.initialized.get()) {
            IssueModel issueModel = this.issue;
            if (issueModel != null) {
                str = issueModel.language;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }
        } else {
            str = "";
        }
        Intrinsics.checkNotNullExpressionValue(str, "if (isInitialized.get()) issue.languageIso else \"\"");
        return str;
    }

    /**
     * sections.get throws for an index outside the list; null is returned only when the stored
     * section itself is null.
     */
    @Override
    public List<ArticleEntry> getArticles(int sectionIndex) {
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            IssueSection it = issueModel.sections.get(sectionIndex);
            if (it != null) {
                return it.articles;
            }
            return null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issue");
        throw null;
    }

    @Override
    public List<IssueSection> getSections() {
        if (this.initialized.get()) {
            IssueModel issueModel = this.issue;
            if (issueModel != null) {
                return issueModel.sections;
            }
            Intrinsics.throwUninitializedPropertyAccessException("issue");
            throw null;
        }
        return null;
    }

    /**
     * Posts nothing when already on the first article of that section. Otherwise it moves to
     * article 0 of the section and names the move by direction. From section 2, article 3,
     * goToSection(2) posts NextSectionAction and goToSection(1) posts PreviousSectionAction.
     */
    @Override
    public void goToSection(int sectionIndex) {
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            if (sectionIndex != issueModel.sectionIndex || issueModel.articleIndex != 0) {
                ArticleAction action = sectionIndex >= issueModel.sectionIndex ? NextSectionAction.INSTANCE : PreviousSectionAction.INSTANCE;
                issueModel.articleIndex = 0;
                issueModel.sectionIndex = sectionIndex;
                ArticleEntry currentArticle = issueModel.currentArticle();
                Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
                postEvent(new ArticleEvent(currentArticle, action));
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issue");
        throw null;
    }

    /**
     * Moves to article 0 of the next section. Nothing happens when the issue is not loaded or the
     * current section is already the last.
     */
    @Override
    public void goToNextSection() {
        IssueModel issueModel = this.issue;
        if (issueModel != null && issueModel.sectionIndex != issueModel.lastSectionIndex()) {
            issueModel.articleIndex = 0;
            issueModel.sectionIndex++;
            ArticleEntry currentArticle = issueModel.currentArticle();
            Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
            ArticleAction action = NextSectionAction.INSTANCE;
            postEvent(new ArticleEvent(currentArticle, action));
        }
    }

    /**
     * The constructor calls this to choose between loading from the library item and loading from
     * the repository.
     */
    @Override
    public boolean isAvailable() {
        return AppContext.get().getSettings().isRadioEnabled() && this.library != null;
    }

    @Override
    public void openArticle() {
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            ArticleEntry currentArticle = issueModel.currentArticle();
            Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
            ArticleAction action = OpenAction.INSTANCE;
            postEvent(new ArticleEvent(currentArticle, action));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issue");
        throw null;
    }

    /**
     * The isPlay argument is not used; any change advances exactly as goToNextArticle does, which
     * itself waits for initialization.
     */
    @Override
    public void onPlayingChanged(Boolean isPlay) {
        goToNextArticle();
    }

    @Override
    public void onArticleFinished() {
        IssueModel issueModel = this.issue;
        if (issueModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issue");
            throw null;
        }
        // On the last article of the last section the issue is finished.
        if (issueModel.sectionIndex == issueModel.lastSectionIndex() && issueModel.articleIndex == issueModel.lastArticleIndex(issueModel.sectionIndex)) {
            ArticleEntry currentArticle = issueModel.currentArticle();
            Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
            ArticleAction action = FinishedAction.INSTANCE;
            postEvent(new ArticleEvent(currentArticle, action));
        } else {
            // Any other position advances by one article, crossing into the next section when
            // needed.
            goToNextArticle();
        }
    }

    @Override
    public void goToPreviousArticle() {
        // Example: at section 1, article 0, it moves to section 0 at that section's last article
        // index; at section 1, article 4, it moves to article 3. At section 0, article 0, nothing
        // is posted.
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            int sectionIndex = issueModel.sectionIndex;
            if (sectionIndex == 0 && issueModel.articleIndex == 0) {
                return;
            }
            int articleIndex = issueModel.articleIndex;
            if (articleIndex == 0) {
                // Step back to the last article of the previous section.
                sectionIndex--;
                issueModel.sectionIndex = sectionIndex;
                issueModel.articleIndex = issueModel.lastArticleIndex(sectionIndex);
            } else {
                issueModel.articleIndex = articleIndex - 1;
            }
            ArticleEntry currentArticle = issueModel.currentArticle();
            Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
            ArticleAction action = PreviousAction.INSTANCE;
            postEvent(new ArticleEvent(currentArticle, action));
        }
    }

    @Override
    public void goToPreviousSection() {
        // Unlike goToPreviousArticle, this always lands on article 0. From section 2, article 5,
        // it goes to section 1, article 0; from section 0 it does nothing even when articleIndex
        // is above 0.
        if (!this.initialized.get()) {
            return;
        }
        IssueModel issueModel = this.issue;
        if (issueModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("issue");
            throw null;
        }
        int sectionIndex = issueModel.sectionIndex;
        if (sectionIndex == 0) {
            return;
        }
        issueModel.articleIndex = 0;
        issueModel.sectionIndex = sectionIndex - 1;
        ArticleEntry currentArticle = issueModel.currentArticle();
        Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
        ArticleAction action = PreviousSectionAction.INSTANCE;
        postEvent(new ArticleEvent(currentArticle, action));
    }

    /**
     * Skips all work when the issue, its service or the query cursor is null. A row already stored
     * for this service and issue is updated with the current article, section and opened-articles
     * text; otherwise a new row including both ids is inserted.
     */
    @Override
    public void saveState() {
        IssueModel issueModel = this.issue;
        if (issueModel != null) {
            Service service = issueModel.service;
            if (service != null) {
                long serviceId = service.id;
                Cursor cursor = RadioStorage.queryIssue(serviceId, issueModel);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        Intrinsics.checkNotNullParameter(issueModel, "item");
                        ContentValues values = new ContentValues();
                        values.put("current_article", Integer.valueOf(issueModel.articleIndex));
                        values.put("current_section", Integer.valueOf(issueModel.sectionIndex));
                        // openedArticles is stored as its toString text in both branches.
                        values.put("opened_articles", issueModel.openedArticles.toString());
                        SQLiteDatabase database = AppContext.get().database.get();
                        if (database != null) {
                            try {
                                database.update("newspaper_radio", values, "SERVICE_ID=? AND ISSUE_ID=?", new String[]{String.valueOf(serviceId), issueModel.issueId});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Intrinsics.checkNotNullParameter(issueModel, "item");
                        ContentValues values = new ContentValues();
                        values.put("service_id", Long.valueOf(serviceId));
                        values.put("issue_id", issueModel.issueId);
                        values.put("current_article", Integer.valueOf(issueModel.articleIndex));
                        values.put("current_section", Integer.valueOf(issueModel.sectionIndex));
                        values.put("opened_articles", issueModel.openedArticles.toString());
                        SQLiteDatabase database = AppContext.get().database.get();
                        if (database != null) {
                            try {
                                database.insert("newspaper_radio", null, values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Closed after either write; this is reached only when the cursor was not
                    // null.
                    cursor.close();
                }
            }
        }
    }

    public final void formatTitle(IssueModel issueModel, String newspaperName, Date date) {
        String.format("%1$s (%2$s)", newspaperName, new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date));
    }

    public void goToNextArticle() {
        if (this.initialized.get()) {
            IssueModel issueModel = this.issue;
            if (issueModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("issue");
                throw null;
            }
            // atEnd is true only on the last article of the last section. Example with three
            // sections: at section 2's last article nothing is posted, at section 0's last article
            // the move goes to section 1, article 0, and elsewhere articleIndex rises by one.
            boolean atEnd = issueModel.sectionIndex == issueModel.lastSectionIndex() && issueModel.articleIndex == issueModel.lastArticleIndex(issueModel.sectionIndex);
            if (!atEnd) {
                // After the last article of a section, continue with the next section.
                if (issueModel.articleIndex == issueModel.lastArticleIndex(issueModel.sectionIndex)) {
                    issueModel.articleIndex = 0;
                    issueModel.sectionIndex++;
                } else {
                    issueModel.articleIndex++;
                }
                ArticleEntry currentArticle = issueModel.currentArticle();
                Intrinsics.checkNotNullExpressionValue(currentArticle, "issue.currentArticle");
                ArticleAction action = NextAction.INSTANCE;
                postEvent(new ArticleEvent(currentArticle, action));
            }
        }
    }
}

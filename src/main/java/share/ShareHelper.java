package share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.Issue;
import com.evsanor.dravino.android.core.Service;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.articles.Article;
import app.articles.ArticleSource;
import app.injection.AppContext;

/** Shares what the reader is looking at through the system's share sheet (plain text). */
public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * Shares an article (its title and summary) or, with no article, pages of an issue (the
     * issue's title and date and the page numbers). Nothing happens without an activity or
     * without anything to share.
     */
    public static void shareArticle(Activity activity, Service service, Article article, Issue issue, Set pages) {
        if (activity == null) {
            return;
        }
        String subject = null;
        StringBuilder text = new StringBuilder();
        if (article != null) {
            if (article.getTitle() != null && !TextUtils.isEmpty(article.getTitle().text)) {
                subject = article.getTitle().text;
                text.append(subject);
            }
            if (!TextUtils.isEmpty(article.getSummary())) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(article.getSummary());
            }
        }
        if (issue != null && (article == null || text.length() == 0)) {
            subject = issue.title;
            if (!TextUtils.isEmpty(issue.title)) {
                text.append(issue.title);
            }
            if (issue.date != null) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(DateFormat.getDateInstance(DateFormat.LONG).format(issue.date));
            }
            String pageList = pageList(pages);
            if (pageList.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(pageList);
            }
        }
        if (text.length() == 0) {
            return;
        }
        if (TextUtils.isEmpty(subject) && service != null) {
            subject = service.getName();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shares text about an article (the article's title is the subject; the source's name, when there
     * is one, is added as the last line). Nothing happens without an activity or text.
     */
    public static void share(Activity activity, Article article, ArticleSource source, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (article != null && article.getTitle() != null && !TextUtils.isEmpty(article.getTitle().text)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle().text);
        }
        String body = source != null && !TextUtils.isEmpty(source.name) ? text + "\n\n" + source.name : text;
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shares text about an issue ({@code issue}: its id and the catalog's name, the subject when
     * known). Nothing happens without an activity or text.
     */
    public static void share(Activity activity, Article article, catalogitems.CatalogItemId issue, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (article != null && article.getTitle() != null && !TextUtils.isEmpty(article.getTitle().text)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle().text);
        } else if (issue != null && !TextUtils.isEmpty(issue.name)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, issue.name);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Reports a shared article to the app's analytics ("share", with the source's key). */
    public static void trackShare(Article article, ArticleSource source) {
        AppContext.getInstance().analytics.logEvent("share", source != null ? source.key : (article != null ? article.getId() : null));
    }

    /** The page numbers in order, "p. 3, 4" (empty for none). */
    private static String pageList(Set pages) {
        if (pages == null || pages.isEmpty()) {
            return "";
        }
        List<Integer> numbers = new ArrayList<>();
        for (Object page : pages) {
            if (page instanceof Integer) {
                numbers.add((Integer) page);
            }
        }
        Collections.sort(numbers);
        StringBuilder out = new StringBuilder();
        for (Integer number : numbers) {
            out.append(out.length() == 0 ? "p. " : ", ").append(number);
        }
        return out.toString();
    }

    /**
     * Shares what a reading flow shows (ArticlePopup, for a signed-in flow): the names of the
     * flow's chosen collections, with the flow's service name as the subject. Nothing happens
     * without an activity or without a named collection.
     */
    public static void shareController(Activity activity, flow.SmartFlowController controller) {
        if (activity == null || controller == null || controller.selectedItems == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (flow.FlowItem item : controller.selectedItems) {
            if (item != null && !TextUtils.isEmpty(item.name)) {
                text.append(text.length() > 0 ? "\n" : "").append(item.name);
            }
        }
        if (text.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (controller.service != null && !TextUtils.isEmpty(controller.service.getName())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, controller.service.getName());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

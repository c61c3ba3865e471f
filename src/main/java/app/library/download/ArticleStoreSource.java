package app.library.download;

import android.sax.RootElement;
import android.util.Log;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.evsanor.dravino.android.core.net.XmlLoader;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParserFactory;

import app.articles.Article;
import app.articles.Headline;
import parsers.PagesParser;

/**
 * Reads the articles of a downloaded issue into its article store (Newspaper.fetchArticles, QueuedIssue):
 * the issue's smart layout (the index file that the downloader's index task fetches from the activation's
 * SmartLayoutUrls) lists each article as an {@code <article page="N" id="..." title="...">} element (its
 * text, when there is no title attribute, is the title); each goes to the page printed with number N.
 * The store is the one the activation's page list made (the item's), else (an issue downloaded in an earlier
 * run) one with the pages of the issue's pages file, which holds the activation's page list (its Pages element,
 * read by PagesParser, which makes that store the item's), else a new one whose pages are the ones the layout's
 * articles name; that store becomes the item's (and its pages the issue's) once it holds articles. forceDownload: the layout is read again even when the store
 * already holds articles.
 */
public final class ArticleStoreSource implements Callable<ArticleStore> {
    /** The namespace of the activation's page list (LibraryItemDownloader). */
    static final String NAMESPACE = "http://tempuri.org/";

    public final Newspaper item;
    public final boolean forceDownload;

    public ArticleStoreSource(Newspaper item, boolean forceDownload) {
        this.item = item;
        this.forceDownload = forceDownload;
    }

    @Override
    public ArticleStore call() throws Exception {
        // Calls for one issue (its screen opened, then resumed) read it in turn: at once, both filled one store.
        synchronized (item) {
            return read();
        }
    }

    private ArticleStore read() throws Exception {
        ArticleStore store = item.articleStore != null ? item.articleStore : readPages(item);
        if (!forceDownload && !store.getArticles().isEmpty()) {
            return store;
        }
        File layout = item.getIndexFile();
        if (layout == null || !layout.isFile() || layout.length() == 0) {
            return store;
        }
        store.clearArticles();
        final ArticleStore target = store;
        final boolean noPages = store.getPageCount() == 0;
        SAXParserFactory.newInstance().newSAXParser().parse(layout, new DefaultHandler() {
            private Article article;
            private StringBuilder text;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if (!"article".equals(qName)) {
                    return;
                }
                article = new Article(attributes.getValue("id"), attributes.getValue("id"));
                String title = attributes.getValue("title");
                article.title = title != null ? new Headline(title) : null;
                int number = PageNumbers.parse(attributes.getValue("page"));
                // A store made without the activation's page list (an issue downloaded in an earlier run) gets
                // the pages the layout names, in the order it names them.
                if (target.getPage(number) == null && noPages && number > 0) {
                    target.addPage(new PageLayout(number, null), new ArticleSection(number, null, null, 0, 0));
                }
                ArticleSection page = target.getPage(number);
                if (page != null) {
                    target.addArticle(page.id, article);
                }
                text = new StringBuilder();
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (text != null) {
                    text.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if ("article".equals(qName) && article != null) {
                    if (article.title == null && text.toString().trim().length() > 0) {
                        article.title = new Headline(text.toString().trim());
                    }
                    article = null;
                    text = null;
                }
            }
        });
        // The issue's table of contents from now on (the activation's store is already the item's).
        if (item.articleStore == null && !store.getArticles().isEmpty()) {
            item.articleStore = store;
            item.pages.set(store.getPages());
        }
        return store;
    }

    /** A new store with the pages of the issue's pages file (none when it is missing or can't be read). */
    static ArticleStore readPages(Newspaper item) {
        ArticleStore store = new ArticleStore(item);
        File file = item.getPagesFile();
        if (file.isFile() && file.length() > 0) {
            RootElement root = new RootElement(NAMESPACE, "Pages");
            new PagesParser(store, NAMESPACE, root);
            try (InputStream in = new FileInputStream(file)) {
                XmlLoader.parse(in, root.getContentHandler());
            } catch (Exception e) {
                Log.w("ArticleStoreSource", "the pages of " + item.issueId + " can't be read", e);
            }
        }
        return store;
    }

    /** The page numbers of the layout. */
    static final class PageNumbers {
        static int parse(String value) {
            try {
                return value == null ? -1 : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}

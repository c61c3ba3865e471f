/*
 * A Newspaper built from a queued issue's XML description on disk. The constructor sets the root
 * directory and id, resets the flags, calls load(), and then reads queue/<id>.xml with SAX
 * listeners that fill the issue's fields and count pages. The overridden getters place the layout,
 * pages and PDF under issues/<id> in the same storage directory. Articles are loaded through a
 * callable on the IO scheduler.
 */
package app.library.download;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.dravino.android.core.ResultWrapper;
import app.data.ArticleStore;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.SAXException;

public class QueuedIssue extends Newspaper {
    public QueuedIssue(String rootDir, long issueId) {
        this.rootDir = new File(rootDir);
        this.issueId = issueId;
        flags.set(INITIAL_FLAGS);
        load();

        // For example, issue 42 reads queue/42.xml under the directory returned by
        // getStorageDir(true).
        File input = new File(getStorageDir(true), "queue/" + this.issueId + ".xml");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(input);
            // The root element name is "m" followed by the id, for example m42 for issue 42.
            RootElement root = new RootElement("m" + this.issueId);
            root.getChild("issue-id").setEndTextElementListener(new IssueIdListener(this));
            root.getChild("title").setEndTextElementListener(new TitleListener(this));
            root.getChild("enable-smart").setEndTextElementListener(new EnableSmartListener(this));
            root.getChild("parent-name").setEndTextElementListener(new ParentNameListener(this));
            root.getChild("country").setEndTextElementListener(new CountryListener(this));
            root.getChild("language").setEndTextElementListener(new LanguageListener(this));
            root.getChild("smartflow-disabled").setEndTextElementListener(new SmartflowDisabledListener(this));
            root.getChild("Certificate").setEndTextElementListener(new CertificateListener(this));
            root.getChild("EncryptionType").setEndTextElementListener(new EncryptionTypeListener(this));
            Element dir = root.getChild("DocumentInfo");
            dir.getChild("IsRightToLeft").setEndTextElementListener(new RightToLeftListener(this));
            // The count starts at 0 in a holder that PageListener updates for each Page element,
            // and it is read back after parsing.
            ResultWrapper<Integer> pageCount = new ResultWrapper(0);
            dir.getChild("Pages").getChild("Page").setEndTextElementListener(new PageListener(this, pageCount));
            Xml.parse(fis, Xml.Encoding.UTF_8, root.getContentHandler());

            // If parsing throws, this assignment and the settings below are skipped, and the
            // values set before parsing or by load() remain.
            this.pageCount = pageCount.value;

            // After a successful parse, smartMode and the listed flags take fixed values whatever
            // the XML contained.
            smartMode = 1;
            flagV = true;
            flagW = true;
            flagX = true;
            flagY = true;
            flagZl = true;
            flagA = true;
            flagB = true;
            flagC = true;
            flagD = true;
            flagE = true;
            flagF = true;
            flagG = true;
            flagZ = true;
            flagB0 = true;
            flagC0 = true;
            flagD0 = true;
            flagE0 = true;
        } catch (SAXException | IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public File getLayoutFile() {
        // For example, issue 42 gives issues/42/layout.
        return new File(getStorageDir(true), "issues/" + issueId + "/layout");
    }

    @Override
    public File getPagesDir() {
        return new File(getStorageDir(true), "issues/" + issueId + "/pages");
    }

    @Override
    public File getPdfFile() {
        // For example, issue 42 gives issues/42/42.pdn.
        return new File(getStorageDir(true), "issues/" + issueId + "/" + issueId + ".pdn");
    }

    @Override
    public Single<ArticleStore> fetchArticles(boolean forceDownload) {
        // The callable runs on RxJava's IO scheduler when subscribed, and forceDownload is passed
        // to ArticleStoreSource.
        return new SingleFromCallable<>(new ArticleStoreSource(this, forceDownload)).subscribeOn(Schedulers.io());
    }
}

package com.evsanor.dravino.android.core.mylibrary;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.net.XmlRequest;

import org.xml.sax.Attributes;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

import app.dates.DateUtils;
import app.injection.AppContext;
import app.library.download.ActivationFlagAListener;
import app.library.download.ActivationFlagBListener;
import app.library.download.ActivationFlagCListener;
import app.library.download.FlagBListener;
import app.library.download.FlagCListener;
import app.library.download.FlagDListener;
import app.library.download.FlagEListener;
import app.library.download.FlagFListener;
import app.library.download.FlagGListener;
import app.library.download.FlagZListener;
import app.library.download.StatsReportListener;
import common.MemoryUtils;

/**
 * Reads the issue records of a service's issue XML (the answer of get-latest-issue-info) into the
 * user's library, in the way PagesParser reads an activation's pages: its listeners are attached to
 * an element of the answer being parsed. Each {@code issue} element (attributes {@code cid} and
 * {@code issue-id}; children title, date, language (an ISO code), pages, cover-url, activation-url, allow-offline,
 * the library flags flag-b ... flag-g, flag-z and activation-flag-a ... activation-flag-c, which the
 * app.library.download listeners set) becomes a Newspaper in {@link #newspapers}; when the element
 * ends, the issue joins the library (its files under issues/<issue id> of the storage folder) and its
 * row is written to the "newspapers" table. A {@code report} element answers the library's stats
 * report: StatsReportListener marks the issue whose guid it names ({@link #statsGuids}) reported. A parser without a
 * library (null) only reads the issues: the caller joins those it wants ({@link #join}).
 */
public class NewspaperXmlParser {

    public final Library library;
    /** The issues read, in the answer's order. */
    public final List<Newspaper> newspapers = new ArrayList<>();
    /** The guids of the stats records sent, by guid: the issue id each belongs to. */
    public final Map<UUID, String> statsGuids = new HashMap<>();
    /** The root this parser made for {@link #parse}; null when attached to a caller's element. */
    private final RootElement root;

    /** A parser of a whole answer (root element {@code response}), see {@link #parse}. */
    public NewspaperXmlParser(Library library) {
        this(library, new RootElement(XmlRequest.ROOT));
    }

    /** Attaches the listeners to {@code parent} (e.g. an XmlRequest's root). */
    public NewspaperXmlParser(final Library library, Element parent) {
        this.library = library;
        this.root = parent instanceof RootElement ? (RootElement) parent : null;
        final ResultWrapper<Newspaper> current = new ResultWrapper<>();
        Element issue = parent.getChild("issue");
        issue.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                Newspaper newspaper = new Newspaper();
                newspaper.cid = attributes.getValue("cid");
                newspaper.issueId = attributes.getValue("issue-id");
                current.value = newspaper;
            }
        });
        issue.getChild("title").setEndTextElementListener(body -> current.value.title = body);
        issue.getChild("date").setEndTextElementListener(body -> current.value.issueDate = DateUtils.parse(body));
        issue.getChild("language").setEndTextElementListener(body -> current.value.language = body);
        issue.getChild("pages").setEndTextElementListener(body -> current.value.pageCount = toInt(body));
        issue.getChild("cover-url").setEndTextElementListener(body -> current.value.coverBaseUrl = body);
        issue.getChild("activation-url").setEndTextElementListener(body -> current.value.activationUrls.add(body));
        issue.getChild("allow-offline").setEndTextElementListener(body -> current.value.allowOffline = "1".equals(body));
        issue.getChild("flag-b").setEndTextElementListener(new FlagBListener(library, current));
        issue.getChild("flag-c").setEndTextElementListener(new FlagCListener(library, current));
        issue.getChild("flag-d").setEndTextElementListener(new FlagDListener(library, current));
        issue.getChild("flag-e").setEndTextElementListener(new FlagEListener(library, current));
        issue.getChild("flag-f").setEndTextElementListener(new FlagFListener(library, current));
        issue.getChild("flag-g").setEndTextElementListener(new FlagGListener(library, current));
        issue.getChild("flag-z").setEndTextElementListener(new FlagZListener(library, current));
        issue.getChild("activation-flag-a").setEndTextElementListener(new ActivationFlagAListener(this, current));
        issue.getChild("activation-flag-b").setEndTextElementListener(new ActivationFlagBListener(this, current));
        issue.getChild("activation-flag-c").setEndTextElementListener(new ActivationFlagCListener(this, current));
        issue.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                Newspaper newspaper = current.value;
                current.value = null;
                if (newspaper == null || newspaper.issueId == null) {
                    return;
                }
                newspapers.add(library == null ? newspaper : join(library, newspaper));
            }
        });
        parent.getChild("report").setStartElementListener(new StatsReportListener(library, statsGuids));
    }

    /**
     * {@code newspaper} joins the library (its files under issues/<issue id> of the storage folder, its row written to
     * the "newspapers" table); an issue the library holds already keeps its row, files and state, and is returned.
     */
    public static Newspaper join(Library library, Newspaper newspaper) {
        Newspaper held = library.findIssue(newspaper.issueId);
        if (held != null) {
            return held;
        }
        newspaper.directory = new File(MemoryUtils.getStorageDir(AppContext.getInstance().context),
                "issues/" + newspaper.issueId);
        NewspaperStore.save(newspaper);
        newspaper.downloadId = newspaper.id;
        library.add(newspaper);
        return newspaper;
    }

    /**
     * The issue of {@code record}, an entry of its title's issues list (v1/publications/{cid}/issues: cid, issueId,
     * title, issueDate, language, allowOffline and activationUrls, the addresses its download is activated at), joins the library
     * as an issue element does.
     */
    public static Newspaper add(Library library, com.google.gson.JsonObject record) {
        com.evsanor.dravino.android.core.catalog.CatalogItem entry = new com.evsanor.dravino.android.core.catalog.CatalogItem.JsonEntry(record);
        Newspaper newspaper = new Newspaper();
        newspaper.cid = entry.cid;
        newspaper.issueId = entry.issueId;
        newspaper.title = entry.title;
        newspaper.issueDate = entry.issueDate;
        newspaper.language = entry.language;
        newspaper.allowOffline = record.has("allowOffline") && record.get("allowOffline").getAsBoolean();
        if (record.get("activationUrls") instanceof com.google.gson.JsonArray) {
            for (com.google.gson.JsonElement url : record.getAsJsonArray("activationUrls")) {
                newspaper.activationUrls.add(url.getAsString());
            }
        }
        return join(library, newspaper);
    }

    /** Parses a whole answer (made with {@link #NewspaperXmlParser(Library)}); returns the issues read. */
    public List<Newspaper> parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(root.getContentHandler());
        reader.parse(new org.xml.sax.InputSource(new StringReader(xml)));
        return newspapers;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package com.evsanor.dravino.android.core.catalog;

import android.content.Context;
import android.util.Xml;

import app.injection.AppContext;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's custom catalog (used when the configuration's customCatalog section is enabled): an
 * XML file shipped in the app's assets that groups publications of the service's catalog into the
 * app's own categories:
 * <pre>
 * &lt;catalog&gt;
 *   &lt;category id="..." name="..." parent="..."&gt;
 *     &lt;publication cid="..." title="..."/&gt;
 *   &lt;/category&gt;
 * &lt;/catalog&gt;
 * </pre>
 */
public class CustomCatalogXmlLoader {

    /** The asset that holds the custom catalog. */
    public static final String ASSET_NAME = "custom_catalog.xml";

    /** A publication listed by the custom catalog (also stored as JSON with Moshi). */
    public static class Publication {
        public String cid;
        public String title;
        public String categoryId;

        public Publication() {
        }

        public Publication(String cid, String title, String categoryId) {
            this.cid = cid;
            this.title = title;
            this.categoryId = categoryId;
        }
    }

    /** A category of the custom catalog with its publications; parentId is null at the top level. */
    public static class Category {
        public final String id;
        public final String name;
        public final String parentId;
        public final List<Publication> publications = new ArrayList<>();

        public Category(String id, String name, String parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    /** Posted on the event bus when the publications of a catalog were resolved anew. */
    public static class PublicationsUpdate {
        public final Catalog catalog;
        public final List publications;

        public PublicationsUpdate(Catalog catalog, List publications) {
            this.catalog = catalog;
            this.publications = publications;
        }
    }

    public final CatalogService service;

    /** The categories read by the last load, in document order. */
    public final List<Category> categories = new ArrayList<>();

    public CustomCatalogXmlLoader(CatalogService service) {
        this.service = service;
    }

    /** Reads the custom catalog from the assets (blocking); no asset gives no categories. */
    public List<Category> load() throws Exception {
        Context context = AppContext.get().context;
        InputStream in;
        try {
            in = context.getAssets().open(ASSET_NAME);
        } catch (java.io.IOException missing) {
            synchronized (categories) {
                categories.clear();
            }
            return new ArrayList<>();
        }
        try {
            return parse(in);
        } finally {
            in.close();
        }
    }

    /** Parses a custom catalog document. */
    public List<Category> parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        List<Category> result = new ArrayList<>();
        Category current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("category".equals(parser.getName())) {
                    current = new Category(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "parent"));
                    result.add(current);
                } else if ("publication".equals(parser.getName()) && current != null) {
                    current.publications.add(new Publication(parser.getAttributeValue(null, "cid"),
                            parser.getAttributeValue(null, "title"), current.id));
                }
            } else if (event == XmlPullParser.END_TAG && "category".equals(parser.getName())) {
                current = null;
            }
        }
        synchronized (categories) {
            categories.clear();
            categories.addAll(result);
        }
        return result;
    }
}

package parsing;

import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.TextEndListener;

/**
 * Reads a document of sections and entries (android.sax): {@code <document><section><entry>
 * <comments>...</comments></entry></section></document>}. Each entry gives an {@link Item}; its
 * comments text is a path under {@link #commentsBase}, kept as "{commentsBase}/{text}"
 * (TextEndListener kind 1).
 */
public final class DocumentParser {
    /** Where the entries' comments live (the address their comments paths are under). */
    public final String commentsBase;

    public DocumentParser(String commentsBase) {
        this.commentsBase = commentsBase;
    }

    /** One entry of the document. */
    public static final class Item {
        /** "{commentsBase}/{comments text}". */
        public String comments;
    }

    public final RootHandler root = new RootHandler();

    /** The entries of {@code in} (UTF-8 XML), in document order. */
    public List<Item> parse(InputStream in) throws IOException, SAXException {
        root.items.clear();
        RootElement document = new RootElement("document");
        Element section = document.getChild("section");
        RootHandler.SectionHandler sectionHandler = new RootHandler.SectionHandler(root);
        RootHandler.SectionHandler.EntryHandler entryHandler = new RootHandler.SectionHandler.EntryHandler(sectionHandler);
        Element entry = section.getChild("entry");
        RootHandler.SectionHandler.EntryHandler.StartListener start = new RootHandler.SectionHandler.EntryHandler.StartListener(entryHandler);
        entry.setStartElementListener(start);
        entry.getChild("comments").setEndTextElementListener(new TextEndListener(start, commentsBase));
        Xml.parse(in, Xml.Encoding.UTF_8, document.getContentHandler());
        return new ArrayList<>(root.items);
    }

    /** The document: the entries read so far and the current one ({@link #item}). */
    public static final class RootHandler {
        public final List<Item> items = new ArrayList<>();
        public Item item;

        /** A section of the document. */
        public static final class SectionHandler {
            public final RootHandler this$0;

            public SectionHandler(RootHandler root) {
                this.this$0 = root;
            }

            /** An entry of a section. */
            public static final class EntryHandler {
                public final SectionHandler this$1;

                public EntryHandler(SectionHandler section) {
                    this.this$1 = section;
                }

                /** An entry starts: a new current item, which its comments text goes to. */
                public static final class StartListener implements StartElementListener {
                    public final EntryHandler this$2;

                    public StartListener(EntryHandler entryHandler) {
                        this.this$2 = entryHandler;
                    }

                    @Override
                    public void start(Attributes attributes) {
                        RootHandler root = this$2.this$1.this$0;
                        root.item = new Item();
                        root.items.add(root.item);
                    }
                }
            }
        }
    }
}

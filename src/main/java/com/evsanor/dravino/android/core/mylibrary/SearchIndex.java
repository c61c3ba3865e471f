package com.evsanor.dravino.android.core.mylibrary;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

/**
 * The words of the downloaded issues, for searching the library: build() reads the word
 * index and text files (their element text and attribute values), split into lower-case words;
 * remove() forgets the issue.
 */
public class SearchIndex {

    private final Map<Long, Set<String>> words = new HashMap<>();

    public void build(MyLibraryItem item) {
        Set<String> found = new HashSet<>();
        if (item instanceof Newspaper) {
            Newspaper newspaper = (Newspaper) item;
            collect(newspaper.getIndexFile(), found);
            collect(newspaper.getTextFile(), found);
        }
        synchronized (words) {
            words.put(item.id, found);
        }
    }

    public void remove(MyLibraryItem item) {
        synchronized (words) {
            words.remove(item.id);
        }
    }

    private static void collect(File file, final Set<String> found) {
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(file, new DefaultHandler() {
                private final StringBuilder text = new StringBuilder();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    split(text.toString(), found);
                    text.setLength(0);
                    for (int i = 0; i < attributes.getLength(); i++) {
                        split(attributes.getValue(i), found);
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    split(text.toString(), found);
                    text.setLength(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void split(String text, Set<String> found) {
        if (text == null) {
            return;
        }
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 1) {
                found.add(word);
            }
        }
    }
}

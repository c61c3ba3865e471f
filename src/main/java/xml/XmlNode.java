package xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of an XML answer of the content server (the service commands): its name, its text
 * ({@link #value}), its attributes and its child elements, in document order and by name.
 */
public final class XmlNode {
    public final String name;
    /** The element's text; empty when it has none. */
    public String value = "";
    public final Map<String, String> attributes = new LinkedHashMap<>();
    /** The child elements in document order. */
    public final List<XmlNode> children = new ArrayList<>();
    /** The child elements by name (the first of each name). */
    public final Map<String, XmlNode> childMap = new LinkedHashMap<>();

    public XmlNode(String name) {
        this.name = name;
    }

    /**
     * The first child element named {@code name}; a missing element reads as an empty one (no
     * text, no attributes, no children).
     */
    public XmlNode getChild(String name) {
        XmlNode child = childMap.get(name);
        return child != null ? child : new XmlNode(name);
    }

    /** Same as {@link #getChild}. */
    public XmlNode child(String name) {
        return getChild(name);
    }

    /** Same as {@link #getChild} (the name the service-answer mappers use). */
    public XmlNode get(String name) {
        return getChild(name);
    }
}

package dq;

import xml.XmlNode;

/** A service command that succeeded: {@link #node} is the root element of its answer. */
public final class DqSuccess extends DqResult {
    public final XmlNode node;

    /** The same answer under the name ReadingPipelineFunction reads. */
    public final XmlNode data;

    public DqSuccess(XmlNode node) {
        this.node = node;
        this.data = node;
    }
}

package app.mapping;

import xml.XmlNode;

/** Turns a service command's XML answer into its model (app.callbacks4.ReadingPipelineFunction kind 1). */
public interface XmlMapper<T> {
    T map(XmlNode node);
}

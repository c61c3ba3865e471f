package com.evsanor.dravino.android.reading.smartflow;

/**
 * The set-up of a smart flow's screens. ContentType says what a flow list screen shows (the text
 * view of an issue's articles, ...); the flow's mode is SmartFlowPresenter.Mode.
 */
public final class SmartFlowConfig {
    private SmartFlowConfig() {
    }

    /** What a flow list screen shows. */
    public enum ContentType {
        /** The articles of an issue, read as text. */
        TextView,
        /** The articles of one category (a home feed section or an interest). */
        Category
    }
}

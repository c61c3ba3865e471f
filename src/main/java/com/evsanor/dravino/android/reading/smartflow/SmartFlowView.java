package com.evsanor.dravino.android.reading.smartflow;

/**
 * Names shared by the smart flow's article screens: how an article is shown, and where the
 * articles screen's coach marks point (app.navigation.AppRouter.showArticles hands it over).
 */
public final class SmartFlowView {

    private SmartFlowView() {
    }

    /** How an article is shown: on its printed page, or as text. */
    public enum Mode {
        PageView,
        TextView
    }

    /** The view the coach marks point at: its position on screen and its size, in pixels. */
    public static final class CoachMarksAnchorInfo {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        public CoachMarksAnchorInfo(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}

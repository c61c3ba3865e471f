package navigation;

import com.evsanor.dravino.android.mylibrary.NewspaperInfo;

/** Where the navigator can go. */
public final class Routes {
    private Routes() {
    }

    /** The reader of one issue. */
    public static class IssueRoute {
        public final NewspaperInfo info;

        public IssueRoute(NewspaperInfo info) {
            this.info = info;
        }
    }
}

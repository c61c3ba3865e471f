package pending;

import com.google.gson.JsonObject;

/** A report on a comment made while offline ("report": the reason the user chose). */
public class ReportTask extends PendingTask {
    public final String commentId;

    public ReportTask(String commentId, int reason) {
        this(commentId, paramsOf("report", reason));
    }

    ReportTask(String commentId, JsonObject params) {
        super(TYPE_REPORT, params);
        this.commentId = commentId;
    }

    @Override
    public String getKey() {
        return commentId;
    }
}

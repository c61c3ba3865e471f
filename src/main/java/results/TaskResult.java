package results;

/**
 * The result a background job prepares before it runs: it is handed to the job's
 * {@link tasks.ResultSink} when the job completes without an exception
 * (app.dispatch.ActionHandler kind 3). No caller reads a member of it.
 */
public class TaskResult {
}

package lang;

/**
 * The result of a step that gives back nothing (app.mapping.TaskResultMapper's BiConsumer ignores it
 * and only prints the error). Nothing reads a member of it.
 */
public final class Empty {
}

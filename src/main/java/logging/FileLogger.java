package logging;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Writes the app's log to rotating files ("logs/log0".."log2" in the app's storage folder). The file
 * handler is opened off the main thread (app.events.DispatchingCallback kind 18); until then, and when
 * it could not be opened, lines are only dropped.
 */
public final class FileLogger {
    public volatile FileHandler fileHandler;

    public void log(String tag, String message) {
        FileHandler handler = fileHandler;
        if (handler != null) {
            handler.publish(new LogRecord(Level.INFO, tag + ": " + message));
            handler.flush();
        }
    }
}

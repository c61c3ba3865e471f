// Stand-in for the Piano ID SDK (not served here): the process-wide slot of the ID client, set up
// once by the app's start and reused afterwards.
package app.pianoid;

public final class IdClientHolder {

    public static volatile IdClient client;

    private IdClientHolder() {
    }
}

package common;

/** Where errors are reported. */
public final class ErrorHost {

    private ErrorHost() {
    }

    /** The values an error report takes when it names none. */
    public static final class Defaults {
        /** The error code of an error that carries none of its own. */
        public static int code;

        private Defaults() {
        }
    }
}

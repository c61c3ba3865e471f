/*
 * The three context values sit in public final fields, and the getters return them unchanged. The
 * extras array is stored as passed, not copied. The Builder's setters refuse a null backend name
 * or priority. Extras can be set only through its public field and may stay null. build() throws
 * if either required value is still unset and names each missing one.
 */
package transport;

import priority.Priority;

/** The plain value of {@link ContextInfo}. */
public final class ContextInfoImpl extends ContextInfo {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public ContextInfoImpl(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    public static final class Builder extends ContextInfo.Builder {
        public String backendName;
        public byte[] extras;
        public Priority priority;

        @Override
        public ContextInfo.Builder setBackendName(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public ContextInfo.Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public ContextInfo build() {
            // With both values unset, the message reads "Missing required properties:  backendName
            // priority", with two spaces, because each name brings its own leading space.
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: "
                        + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
            }
            // A null extras array passes through here. ContextInfo's equals, hashCode and toString
            // each accept it.
            return new ContextInfoImpl(backendName, extras, priority);
        }
    }
}

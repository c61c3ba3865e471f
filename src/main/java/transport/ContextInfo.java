/*
 * Contexts are compared by their content. equals and hashCode combine the backend name, the
 * priority and the extras bytes, and the bytes are compared element by element, so two contexts
 * built separately from the same values are equal. builder() returns the ContextInfoImpl builder
 * with the priority already set to DEFAULT, so a caller has to supply only the backend name before
 * build().
 */
package transport;

import android.util.Base64;

import java.util.Arrays;

import priority.Priority;

/**
 * Where analytics events go: the backend's name, the upload priority and optional extras (bytes
 * the backend needs). Events are stored and uploaded per context.
 */
public abstract class ContextInfo {

    public abstract String getBackendName();

    public abstract Priority getPriority();

    public abstract byte[] getExtras();

    public static Builder builder() {
        ContextInfoImpl.Builder builder = new ContextInfoImpl.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(Priority priority);

        public abstract ContextInfo build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContextInfo)) {
            return false;
        }
        ContextInfo other = (ContextInfo) o;
        // Arrays.equals counts two null extras as equal and null against any array as unequal.
        // getBackendName() must be non-null here, which the builder's checks ensure for contexts
        // it builds.
        return getBackendName().equals(other.getBackendName()) && getPriority() == other.getPriority()
                && Arrays.equals(getExtras(), other.getExtras());
    }

    @Override
    public int hashCode() {
        return (getBackendName().hashCode() * 31 + getPriority().hashCode()) * 31 + Arrays.hashCode(getExtras());
    }

    @Override
    public String toString() {
        byte[] extras = getExtras();
        // Extras print as Base64 on one line, and null extras leave that field empty.
        return "ContextInfo(" + getBackendName() + ", " + getPriority() + ", "
                + (extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP)) + ")";
    }
}

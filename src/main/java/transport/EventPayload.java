/*
 * A payload's encoding and bytes are held together, and the constructor rejects null for either.
 * Equality and the hash compare the bytes by content, so two separate arrays with the same bytes
 * match. toString leaves the bytes out.
 */
package transport;

import java.util.Arrays;

import payload.PayloadEncoding;

/** An event's payload: its bytes and the encoding they are in. */
public final class EventPayload {

    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public EventPayload(PayloadEncoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventPayload)) {
            return false;
        }
        EventPayload other = (EventPayload) o;
        return encoding.equals(other.encoding) && Arrays.equals(bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is (encoding hash × 1000003) ^ array
        // hash. Any overflow only wraps the int.
        return encoding.hashCode() * 1000003 ^ Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return "EncodedPayload{encoding=" + encoding + ", bytes=[...]}";
    }
}

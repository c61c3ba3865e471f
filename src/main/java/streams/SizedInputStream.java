package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A download's body stream that knows the body's length (the Content-Length header, -1 when
 * unknown): {@link #available()} reports the bytes still to come, so a reader can size its buffer.
 */
public final class SizedInputStream extends FilterInputStream {
    public final long length;
    private long read;

    public SizedInputStream(InputStream in, int length) {
        super(in);
        this.length = length;
    }

    @Override
    public int available() throws IOException {
        if (length < 0) {
            return super.available();
        }
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, length - read));
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            read++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            read += n;
        }
        return n;
    }

    @Override
    public long skip(long count) throws IOException {
        long n = super.skip(count);
        if (n > 0) {
            read += n;
        }
        return n;
    }
}

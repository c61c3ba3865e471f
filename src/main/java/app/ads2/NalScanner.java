/*
 * Finds one byte past a start point that may fall in a later chunk and sets keyFrame when that
 * byte's top two bits are zero, with pendingOffset carrying the distance across chunks.
 */
package app.ads2;

public final class NalScanner {
    public final com.google.android.gms.internal.ads.nw output;
    public boolean prefixSeen;
    public boolean searching;
    public boolean keyFrame;
    public int headerSize;
    public int pendingOffset;
    public long lastTimeUs;
    public long totalBytes;

    public NalScanner(com.google.android.gms.internal.ads.nw output) {
        this.output = output;
    }

    /**
     * E.g. pendingOffset 0, offset 0, limit 1: index 1 is out of range, so pendingOffset becomes
     * 1, and the next chunk with offset 0 reads data[0].
     */
    public final void parseHeader(byte[] data, int offset, int limit) {
        if (this.searching) {
            int bytesUsed = (offset + 1) - this.pendingOffset;
            if (bytesUsed < limit) {
                this.keyFrame = ((data[bytesUsed] & 0b11000000) >> 6) == 0;
                this.searching = false;
            } else {
                this.pendingOffset += limit - offset;
            }
        }
    }
}

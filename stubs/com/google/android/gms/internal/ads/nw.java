// Stand-in for an internal class of Google Mobile Ads (SDK not served here), under the SDK's
// obfuscated name as the first commit's app.ads2.NalScanner names it: the output that a video
// stream's parsed samples go to. The app only holds it; here it counts what it is given.
package com.google.android.gms.internal.ads;

public class nw {
    /** Bytes of sample data written so far. */
    public long bytesWritten;

    /** Takes {@code length} bytes of sample data. */
    public void write(byte[] data, int offset, int length) {
        bytesWritten += length;
    }
}

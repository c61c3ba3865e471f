// Stand-in for an internal class of Google Mobile Ads (SDK not served here), under the SDK's
// obfuscated name as the first commit's app.ads2.TrackMetadata names it: the builder of a media
// track's metadata, whose fields TrackMetadata copies (all unset in a new builder).
package com.google.android.gms.internal.ads;

public class l0_2 {
    /** Title. */
    public CharSequence a;
    /** Artist. */
    public CharSequence b;
    /** Album title. */
    public CharSequence c;
    /** Album artist. */
    public CharSequence d;
    /** Display title. */
    public CharSequence e;
    /** Artwork image bytes. */
    public byte[] f;
    /** Track number. */
    public Integer g;
    /** Total track count. */
    public Integer h;
    /** Folder type. */
    public Integer i;
    /** Whether the track is playable (1) or not (0). */
    public Integer j;
    /** Recording year. */
    public Integer k;
    /** Release year. */
    public Integer l;
    /** Release month. */
    public Integer m;
    /** Release day. */
    public Integer n;
    /** Genre. */
    public Integer o;
    /** Subtitle. */
    public CharSequence p;
    /** Description. */
    public CharSequence q;
    /** Compilation. */
    public CharSequence r;
}

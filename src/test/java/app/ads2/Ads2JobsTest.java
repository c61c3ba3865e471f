/*
 * Plain JUnit tests, with no Robolectric runner, of two computations: NalScanner's header parsing
 * and TrackMetadata's equality. Each scanner is built around a new nw and has its public flags set
 * before parseHeader is called with a byte array, an offset and a limit.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.nw;

import org.junit.Test;

/** Job 36, app/ads2: the SDK code's own computations (a video stream's key-frame check, the track metadata's equality). */
public class Ads2JobsTest {

    @Test
    public void aHeaderWhoseNextByteHasTheTopTwoBitsClearMarksAKeyFrame() {
        // 0x3F is 0011 1111, with its top two bits clear, so a key frame is expected; 0x40 is 0100
        // 0000, with the second bit set, so none is.
        NalScanner scanner = new NalScanner(new nw());
        scanner.searching = true;
        scanner.parseHeader(new byte[]{0x00, 0x3F, 0x00, 0x00}, 0, 4);
        assertTrue(scanner.keyFrame);
        assertFalse(scanner.searching);

        scanner.searching = true;
        scanner.parseHeader(new byte[]{0x00, 0x40, 0x00, 0x00}, 0, 4);
        assertFalse(scanner.keyFrame);

        // The byte lies past this chunk: the search goes on, the offset grows by the chunk.
        NalScanner split = new NalScanner(new nw());
        split.searching = true;
        split.parseHeader(new byte[]{0x00}, 0, 1);
        assertTrue(split.searching);
        assertEquals(1, split.pendingOffset);
    }

    @Test
    public void trackMetadataIsEqualByContentIncludingTheArtworkBytes() {
        // Two objects with equal field values but separate byte arrays, so equality has to compare
        // the array contents.
        l0_2 a = new l0_2();
        a.a = "Title";
        a.f = new byte[]{1, 2, 3};
        a.o = 7;
        l0_2 b = new l0_2();
        b.a = "Title";
        b.f = new byte[]{1, 2, 3};
        b.o = 7;
        assertEquals(new TrackMetadata(a), new TrackMetadata(b));
        assertEquals(new TrackMetadata(a).hashCode(), new TrackMetadata(b).hashCode());

        b.o = 8;
        assertNotEquals(new TrackMetadata(a), new TrackMetadata(b));
        assertNotEquals(TrackMetadata.EMPTY, new TrackMetadata(a));
    }
}

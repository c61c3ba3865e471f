/*
 * Checks that a sequence built from a seed supplier and a next-value function yields the seed,
 * then each following value until the function returns null, and that each new iterator calls the
 * seed supplier again.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class GeneratedSequenceTest {

    private static List<Integer> toList(Iterator<Integer> it) {
        List<Integer> out = new ArrayList<>();
        while (it.hasNext()) out.add(it.next());
        return out;
    }

    @Test
    public void seedThenNextUntilNullAndEachIteratorRestarts() {
        // A one-slot array lets the lambda count seed calls: two iterators give 2.
        int[] seeds = {0};
        GeneratedSequence<Integer> sequence = new GeneratedSequence<>(
                () -> { seeds[0]++; return 1; },
                value -> value < 8 ? value * 2 : null);
        // Trace: seed 1, then 2, 4, 8; at 8 the function returns null and the sequence ends.
        assertEquals(Arrays.asList(1, 2, 4, 8), toList(sequence.iterator()));
        assertEquals(Arrays.asList(1, 2, 4, 8), toList(sequence.iterator()));
        assertEquals(2, seeds[0]);
    }

    @Test(expected = NoSuchElementException.class)
    public void aNullSeedGivesAnEmptySequence() {
        Iterator<Integer> it = new GeneratedSequence<Integer>(() -> null, value -> value + 1).iterator();
        assertFalse(it.hasNext());
        it.next();
    }
}

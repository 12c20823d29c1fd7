/*
 * Checks the focus finder's geometric search over a list of rectangles. Items are reached through
 * an item accessor and a bounds provider that copies each rect. Directional searches pick the
 * nearest candidate in the source's beam. In-order searches follow reading order, with optional
 * reversal and wrap-around. The scoring helpers must return fixed numbers. The list is built out
 * of order, so no result can come from list position.
 */
package ui.focus.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusFinderTest {
    /**
     * The accessor reads the container by index, and the bounds provider copies the item's rect
     * into the given output rect.
     */
    private static final FocusFinder.ItemAccessor<List<Rect>, Rect> ACCESSOR = new FocusFinder.ItemAccessor<List<Rect>, Rect>() {
        @Override
        public int getCount(List<Rect> container) {
            return container.size();
        }

        @Override
        public Rect getItem(List<Rect> container, int index) {
            return container.get(index);
        }
    };
    private static final FocusFinder.BoundsProvider<Rect> BOUNDS = (item, out) -> out.set(item);

    // A 2 x 2 grid: a b / c d, plus e far right on the first row's band.
    private final Rect a = new Rect(0, 0, 100, 50);
    private final Rect b = new Rect(120, 0, 220, 50);
    private final Rect c = new Rect(0, 70, 100, 120);
    private final Rect d = new Rect(120, 70, 220, 120);
    /**
     * e spans y 10 to 40, inside the first row's band of 0 to 50, so it is in a's beam when moving
     * right.
     */
    private final Rect e = new Rect(400, 10, 500, 40);
    /**
     * The reversed order means that taking the first match from the list would give a wrong
     * answer.
     */
    private final List<Rect> items = Arrays.asList(e, d, c, b, a);

    @Test
    public void nextByDirectionPicksTheNearestInTheBeam() {
        // The direction values match View's FOCUS_RIGHT (66), FOCUS_DOWN (130), FOCUS_LEFT (17)
        // and FOCUS_UP (33). Moving right from a, b at x 120 beats e at x 400, though both are in
        // the beam.
        assertEquals(b, FocusFinder.findNextFocusFromRect(items, ACCESSOR, BOUNDS, a, a, 66));
        assertEquals(c, FocusFinder.findNextFocusFromRect(items, ACCESSOR, BOUNDS, a, a, 130));
        assertEquals(a, FocusFinder.findNextFocusFromRect(items, ACCESSOR, BOUNDS, b, b, 17));
        assertEquals(b, FocusFinder.findNextFocusFromRect(items, ACCESSOR, BOUNDS, d, d, 33));
        // Nothing lies above a, so an upward search gives null.
        assertNull(FocusFinder.findNextFocusFromRect(items, ACCESSOR, BOUNDS, a, a, 33));
    }

    @Test
    public void inOrderStepsThroughReadingOrderAndWraps() {
        // After a comes b in its row. After e, the end of the first row, comes c. After d, the
        // last item, the result is null unless wrapping is on, which brings it back to a.
        assertEquals(b, FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, a, 2, false, false));
        assertEquals(c, FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, e, 2, false, false));
        assertNull(FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, d, 2, false, false));
        assertEquals(a, FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, d, 2, false, true));
        assertEquals(d, FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, a, 1, false, true));
        // Reversed: within a row right to left, rows still top to bottom.
        assertEquals(a, FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, b, 2, true, false));
        // Reversed, the step from d goes right to left within its row and reaches c.
        assertEquals(c, FocusFinder.findNextFocusInOrder(items, ACCESSOR, BOUNDS, d, 2, true, false));
    }

    @Test
    public void scoreAndBeamRules() {
        Rect source = new Rect(0, 0, 100, 50);
        // In the beam but farther beats out of the beam and nearer.
        Rect inBeam = new Rect(300, 0, 400, 50);
        Rect offBeam = new Rect(110, 200, 210, 250);
        assertEquals(true, FocusFinder.isBetterCandidate(66, source, inBeam, offBeam));
        // The expected 77 matches 13 × 2² + 5² = 52 + 25.
        assertEquals(77, FocusFinder.computeScore(2, 5));
        // Worked number: for direction 17 the minor axis is vertical. The source's centre y is 25
        // and the other rect's centre y is 115, so the distance is 115 − 25 = 90.
        assertEquals(90, FocusFinder.minorAxisDistance(17, source, new Rect(0, 100, 10, 130)));
    }

    /**
     * The value 2, View's FOCUS_FORWARD, is not one of the four directions, and the directional
     * search rejects it.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownDirectionIsRejected() {
        FocusFinder.findNextFocusFromRect(items, ACCESSOR, BOUNDS, a, a, 2);
    }
}

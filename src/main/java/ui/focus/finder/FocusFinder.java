/*
 * Picks the next item to focus among a container's items, either by geometry toward a direction or
 * by reading order. Callers supply an ItemAccessor to enumerate items and a BoundsProvider to fill
 * each item's rectangle. findNextFocusFromRect walks the items and keeps the best so far through
 * isBetterCandidate, which combines isInDirection, the beam rule in isPreferredOver and a weighted
 * distance score. findNextFocusInOrder instead sorts all items with BoundsComparator and steps one
 * place backward or forward from the focused item. The helpers keep no state and throw
 * IllegalArgumentException for a direction they do not handle.
 */
package ui.focus.finder;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FocusFinder {
    /**
     * Decides in a fixed order: a candidate not in the direction loses, and if the current best is
     * not in the direction the candidate wins. Next the beam rule may decide either way. Only when
     * the beam rule picks neither does the weighted distance score settle it, with the lower score
     * winning.
     */
    public static boolean isBetterCandidate(int direction, Rect source, Rect candidate, Rect currentBest) {
        if (!isInDirection(source, candidate, direction)) {
            return false;
        } else if (!isInDirection(source, currentBest, direction)) {
            return true;
        } else if (isPreferredOver(direction, source, candidate, currentBest)) {
            return true;
        } else if (isPreferredOver(direction, source, currentBest, candidate)) {
            return false;
        } else {
            int candidateGap = getNonNegativeGap(direction, source, candidate);
            int candidateDistance = minorAxisDistance(direction, source, candidate);
            int bestGap = getNonNegativeGap(direction, source, currentBest);
            int bestDistance = minorAxisDistance(direction, source, currentBest);
            return computeScore(candidateGap, candidateDistance) < computeScore(bestGap, bestDistance);
        }
    }

    public static <L, T> T findNextFocusFromRect(L container, ItemAccessor<L, T> accessor, BoundsProvider<T> boundsProvider, T focused, Rect focusedRect, int direction) {
        // Start with a rect just past the focused one on the opposite side, so any real candidate beats it
        Rect bestRect = new Rect(focusedRect);
        // Example moving right from (0,0,100,50): the start rect becomes (-101,0,-1,50), which
        // isInDirection rejects, so the first candidate to the right replaces it through the
        // second branch of isBetterCandidate.
        switch(direction) {
            case View.FOCUS_LEFT:
                bestRect.offset(focusedRect.width() + 1, 0);
                break;
            case View.FOCUS_UP:
                bestRect.offset(0, focusedRect.height() + 1);
                break;
            case View.FOCUS_RIGHT:
                bestRect.offset(-(focusedRect.width() + 1), 0);
                break;
            case View.FOCUS_DOWN:
                bestRect.offset(0, -(focusedRect.height() + 1));
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        T best = null;
        int count = accessor.getCount(container);
        // One Rect is refilled for every item; set copies its values into bestRect, so later fills
        // do not disturb the best.
        Rect itemBounds = new Rect();

        for(int i = 0; i < count; ++i) {
            T item = accessor.getItem(container, i);
            // The focused item is skipped by reference, and null comes back when no item beats the
            // start rect.
            if (item != focused) {
                boundsProvider.getBounds(item, itemBounds);
                if (isBetterCandidate(direction, focusedRect, itemBounds, bestRect)) {
                    bestRect.set(itemBounds);
                    best = item;
                }
            }
        }

        return best;
    }

    /**
     * Distance between centers on the axis across the movement, using integer halves: moving left,
     * a source with top 0 and height 50 against a dest with top 100 and height 30 gives |25 - 115|
     * = 90.
     */
    public static int minorAxisDistance(int direction, Rect source, Rect dest) {
        switch(direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs(source.top + source.height() / 2 - (dest.top + dest.height() / 2));
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs(source.left + source.width() / 2 - (dest.left + dest.width() / 2));
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Tests whether dest spans the source's band across the movement axis; edges are inclusive, so
     * rects that only touch count as overlapping.
     */
    public static boolean beamsOverlap(int direction, Rect source, Rect dest) {
        switch(direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return dest.bottom >= source.top && dest.top <= source.bottom;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return dest.right >= source.left && dest.left <= source.right;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * The focused item stays in the sorted list so its neighbours can be found by position; a new
     * comparator per call keeps its scratch rects private to this sort.
     */
    public static <L, T> T findNextFocusInOrder(L container, ItemAccessor<L, T> accessor, BoundsProvider<T> boundsProvider, T focused, int direction, boolean reverse, boolean wrap) {
        int count = accessor.getCount(container);
        ArrayList<T> items = new ArrayList<>(count);

        for(int i = 0; i < count; ++i) {
            items.add(accessor.getItem(container, i));
        }

        Collections.sort(items, new BoundsComparator<>(reverse, boundsProvider));
        switch(direction) {
            case View.FOCUS_BACKWARD:
                return getPreviousItem(focused, items, wrap);
            case View.FOCUS_FORWARD:
                return getNextItem(focused, items, wrap);
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD}.");
        }
    }

    /**
     * dest must start strictly beyond source's leading edge, and must either end beyond it too or
     * lie wholly past it. Moving left from a source with left 100 and right 200, a dest with left
     * 50 and right 150 qualifies, but a dest with left 100 does not.
     */
    public static boolean isInDirection(Rect source, Rect dest, int direction) {
        switch(direction) {
            case View.FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case View.FOCUS_UP:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            case View.FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case View.FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    public static int getNonNegativeGap(int direction, Rect source, Rect dest) {
        return Math.max(0, getGap(direction, source, dest));
    }

    /**
     * True when dest lies wholly past source's leading edge; touching edges count.
     */
    public static boolean isBeyondEdge(int direction, Rect source, Rect dest) {
        switch(direction) {
            case View.FOCUS_LEFT:
                return source.left >= dest.right;
            case View.FOCUS_UP:
                return source.top >= dest.bottom;
            case View.FOCUS_RIGHT:
                return source.right <= dest.left;
            case View.FOCUS_DOWN:
                return source.bottom <= dest.top;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Space between source's leading edge and dest's near edge, negative when they overlap along
     * the movement axis: moving right from right edge 200 to a dest with left 230 gives 30.
     */
    public static int getGap(int direction, Rect source, Rect dest) {
        switch(direction) {
            case View.FOCUS_LEFT:
                return source.left - dest.right;
            case View.FOCUS_UP:
                return source.top - dest.bottom;
            case View.FOCUS_RIGHT:
                return dest.left - source.right;
            case View.FOCUS_DOWN:
                return dest.top - source.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Clamped to at least 1 so that a first rect with gap 0 can still win in isPreferredOver when
     * the far edges line up.
     */
    public static int getPositiveEdgeOffset(int direction, Rect source, Rect dest) {
        return Math.max(1, getEdgeOffset(direction, source, dest));
    }

    /**
     * With no focus the index starts past the end, so the last item is returned. indexOf finds the
     * first equal element; if focused is absent it gives -1, making the index -2, so the result is
     * the last item when wrap is set and null otherwise.
     */
    public static <T> T getPreviousItem(T focused, ArrayList<T> items, boolean wrap) {
        int size = items.size();
        int index;
        if (focused == null) {
            index = size;
        } else {
            index = items.indexOf(focused);
        }

        --index;
        if (index >= 0) {
            return items.get(index);
        } else {
            return wrap && size > 0 ? items.get(size - 1) : null;
        }
    }

    /**
     * Distance from source's leading edge to dest's far edge: moving up from top 300 to a dest
     * with top 100 gives 200.
     */
    public static int getEdgeOffset(int direction, Rect source, Rect dest) {
        switch(direction) {
            case View.FOCUS_LEFT:
                return source.left - dest.left;
            case View.FOCUS_UP:
                return source.top - dest.top;
            case View.FOCUS_RIGHT:
                return dest.right - source.right;
            case View.FOCUS_DOWN:
                return dest.bottom - source.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * lastIndexOf finds the last equal element. With no focus or an absent focus the index becomes
     * 0, so the first item is returned either way. Stepping past the end gives the first item when
     * wrap is set, otherwise null.
     */
    public static <T> T getNextItem(T focused, ArrayList<T> items, boolean wrap) {
        int size = items.size();
        int index;
        if (focused == null) {
            index = -1;
        } else {
            index = items.lastIndexOf(focused);
        }

        ++index;
        if (index < size) {
            return items.get(index);
        } else {
            return wrap && size > 0 ? items.get(0) : null;
        }
    }

    /**
     * first is preferred only if it lies in the beam and second does not. It then wins outright
     * when second is not wholly past the leading edge. For left and right it also wins when second
     * is past that edge; for up and down its gap must be below second's far-edge offset, so a gap
     * of 10 against an offset of 40 wins.
     */
    public static boolean isPreferredOver(int direction, Rect source, Rect first, Rect second) {
        boolean firstOverlaps = beamsOverlap(direction, source, first);
        boolean secondOverlaps = beamsOverlap(direction, source, second);
        if (!secondOverlaps && firstOverlaps) {
            if (!isBeyondEdge(direction, source, second)) {
                return true;
            } else {
                return direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT ? getNonNegativeGap(direction, source, first) < getPositiveEdgeOffset(direction, source, second) : true;
            }
        } else {
            return false;
        }
    }

    /**
     * Squaring with weight 13 makes the major distance dominate: gap 2 and offset 5 score 52 + 25
     * = 77, which beats gap 1 and offset 9 at 13 + 81 = 94.
     */
    public static int computeScore(int majorAxisDistance, int minorAxisDistance) {
        return 13 * majorAxisDistance * majorAxisDistance + minorAxisDistance * minorAxisDistance;
    }

    /**
     * Gives indexed access to a container's items; both searches read the count once and then
     * fetch indexes in ascending order.
     */
    public interface ItemAccessor<T, V> {
        int getCount(T container);

        V getItem(T container, int index);
    }

    /**
     * Writes the item's bounds into outBounds rather than returning a new Rect, so callers can
     * reuse one Rect.
     */
    public interface BoundsProvider<T> {
        void getBounds(T item, Rect outBounds);
    }

    /**
     * Orders by top, then left, then bottom, then right. reverse flips only the left and right
     * comparisons, so rows stay top to bottom while order within a row runs right to left. The two
     * scratch Rects are shared across compare calls, so one instance must not sort on two threads
     * at once.
     */
    public static class BoundsComparator<T> implements Comparator<T> {
        public final Rect bounds = new Rect();
        public final Rect otherBounds = new Rect();
        public final boolean reverse;
        public final BoundsProvider<T> boundsProvider;

        public BoundsComparator(boolean reverse, BoundsProvider<T> boundsProvider) {
            this.reverse = reverse;
            this.boundsProvider = boundsProvider;
        }

        @Override
        public int compare(T first, T second) {
            Rect firstBounds = this.bounds;
            Rect secondBounds = this.otherBounds;
            this.boundsProvider.getBounds(first, firstBounds);
            this.boundsProvider.getBounds(second, secondBounds);
            if (firstBounds.top < secondBounds.top) {
                return -1;
            } else if (firstBounds.top > secondBounds.top) {
                return 1;
            } else if (firstBounds.left < secondBounds.left) {
                return this.reverse ? 1 : -1;
            } else if (firstBounds.left > secondBounds.left) {
                return this.reverse ? -1 : 1;
            } else if (firstBounds.bottom < secondBounds.bottom) {
                return -1;
            } else if (firstBounds.bottom > secondBounds.bottom) {
                return 1;
            } else if (firstBounds.right < secondBounds.right) {
                return this.reverse ? 1 : -1;
            } else {
                return firstBounds.right > secondBounds.right ? (this.reverse ? -1 : 1) : 0;
            }
        }
    }
}

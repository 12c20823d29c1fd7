package runtime.collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PlatformHolder {

    /** A new list of the given addresses in the selector's order; the input stays as it was. */
    public static <T> List<T> filterAddresses(Iterable<? extends T> items, Comparator<? super T> selector) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            result.add(item);
        }
        result.sort(selector);
        return result;
    }
}

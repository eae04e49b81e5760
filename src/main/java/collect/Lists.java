package collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List helpers of the iterators.
 */
public final class Lists {

    private Lists() {
    }

    /** The remaining elements of the iterator in a new, modifiable list. */
    public static <T> List<T> toList(Iterator<? extends T> iterator) {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}

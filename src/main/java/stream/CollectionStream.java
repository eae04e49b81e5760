package stream;

import com.annimon.stream.Stream;

import java.util.Map;

/**
 * Where the app's streams over collections start: Lightweight-Stream-API streams, made from a
 * collection, an array, a map or an int range, or from a collection that may be null (giving an
 * empty stream).
 */
public final class CollectionStream {

    private CollectionStream() {
    }

    public static <T> Stream<T> of(Iterable<? extends T> items) {
        return Stream.of(items);
    }

    @SafeVarargs
    public static <T> Stream<T> of(T... items) {
        return Stream.of(items);
    }

    public static <K, V> Stream<Map.Entry<K, V>> of(Map<K, V> map) {
        return Stream.of(map);
    }

    public static <T> Stream<T> ofArray(T[] items) {
        return Stream.of(items);
    }

    public static <T> Stream<T> from(Iterable<? extends T> items) {
        return Stream.of(items);
    }

    public static <T> Stream<T> stream(Iterable<? extends T> items) {
        return Stream.of(items);
    }

    public static <T> Stream<T> ofNullable(Iterable<? extends T> items) {
        return Stream.ofNullable(items);
    }

    public static <T> Stream<T> streamNullable(Iterable<? extends T> items) {
        return Stream.ofNullable(items);
    }

    /** from, inclusive, to to, exclusive. */
    public static Stream<Integer> range(int from, int to) {
        return Stream.range(from, to);
    }
}

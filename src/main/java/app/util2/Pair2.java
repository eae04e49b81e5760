/*
 * An immutable pair of two possibly null values, with value-based equality.
 */
package app.util2;

import java.util.Objects;

public class Pair2<A, B> {
    public final A first;
    public final B second;

    private Pair2(A a, B b) {
        first = a;
        second = b;
    }

    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<A, B>(a, b);
    }

    @Override
    public boolean equals(Object other) {
        // The check uses the raw type, so pairs with equal components compare equal whatever their
        // type arguments. Objects.equals makes null components safe.
        return other instanceof Pair2
                && Objects.equals(first, ((Pair2) other).first)
                && Objects.equals(second, ((Pair2) other).second);
    }

    @Override
    public int hashCode() {
        // When both are null the result is 0, when only first is null it is second plus 1, and
        // when only second is null it is first plus 2. Otherwise it is first × 17 + second. For
        // example, hashes 3 and 4 give 55. Equal pairs always produce the same value.
        if (first == null) {
            return (second == null) ? 0 : second.hashCode() + 1;
        } else if (second == null) {
            return first.hashCode() + 2;
        } else {
            return first.hashCode() * 17 + second.hashCode();
        }
    }

    @Override
    public String toString() {
        return "Pair[" + first + "," + second + "]";
    }
}

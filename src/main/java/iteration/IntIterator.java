package iteration;

import java.util.PrimitiveIterator;

/**
 * An iterator of unboxed ints; subclasses give hasNext and nextInt.
 */
public abstract class IntIterator implements PrimitiveIterator.OfInt {

    @Override
    public abstract int nextInt();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}

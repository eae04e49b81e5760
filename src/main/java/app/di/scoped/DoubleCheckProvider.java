package app.di.scoped;

import app.di.inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the result of another Provider using
 * double-check idiom.
 */
public final class DoubleCheckProvider<T> implements Provider<T> {
    /**
     * A private sentinel that no delegate can return, so even a null result is cached and returned
     * without calling the delegate again.
     */
    private static final Object UNINITIALIZED = new Object();

    /** Only synchronizes if the first read is {@link #UNINITIALIZED}. */
    private volatile Object instance = UNINITIALIZED;

    private volatile Provider<T> delegate;

    private DoubleCheckProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a {@link Provider} that caches the value from the given delegate provider.
     *
     */
    public static <P extends Provider<T>, T> Provider<T> of(final P delegate) {
        Preconditions.checkInstance(delegate);
        // An already wrapped provider is returned as it is, so wrapping twice adds no second lock
        // or cache.
        if (delegate instanceof app.di.scoped.DoubleCheckProvider) {
            return delegate;
        }
        return new app.di.scoped.DoubleCheckProvider<>(delegate);
    }

    /**
     * A recursive get() from inside delegate.get() may already have stored a value. The outer
     * result must then be the very same object.
     */
    private static Object reentrantCheck(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED) {
            // A value set by a recursive call must be the same instance.
            if (currentInstance != newInstance) {
                throw new IllegalStateException(
                        "Scoped provider was invoked recursively returning different results: "
                                + currentInstance
                                + " & "
                                + newInstance
                                + ". This is likely due to a "
                                + "circular dependency.");
            }
            return newInstance;
        } else {
            return newInstance;
        }
    }

    /**
     * Returns the cached value, creating it from the delegate on the first call.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        // Fast path: once a value is stored, reads take no lock.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored a value since
                // the first read.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();

                    // Reads the field again because the lock is reentrant, so a recursive call on
                    // this thread may have set it.
                    instance = reentrantCheck(instance, result);

                    // The delegate is not needed once the value is cached.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}

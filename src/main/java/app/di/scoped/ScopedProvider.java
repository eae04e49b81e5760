/*
 * Provider subtype that declares no members of its own.
 */
package app.di.scoped;

import app.di.inject.Provider;

public interface ScopedProvider<T> extends Provider<T> {}

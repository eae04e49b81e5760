/*
 * Tells listeners where a loaded file came from.
 */
package com.selvoza.framework.loader

enum class LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE,
}

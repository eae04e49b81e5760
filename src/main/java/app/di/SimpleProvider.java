/*
 * Supplies a fresh j_2 on each call without touching the container.
 */
package app.di;

import l6.j_2;

public final class SimpleProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        return new j_2();
    }
}

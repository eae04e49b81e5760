/*
 * Supplies a new l6.d_2 built from what container.e returns for j_2.
 */
package app.di;

import l6.j_2;

public final class CollectionProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        return new l6.d_2(container.e(j_2.class));
    }
}

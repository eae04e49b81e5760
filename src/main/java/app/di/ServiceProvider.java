/*
 * Supplies a new j6.a_2 built from what container.get returns for i_2.
 */
package app.di;

import l6.i_2;

public final class ServiceProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        return new j6.a_2(container.get(i_2.class));
    }
}

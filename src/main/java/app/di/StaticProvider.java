/*
 * Supplies whatever the static l6.a_2.a() returns; the container is unused.
 */
package app.di;

public final class StaticProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        return l6.a_2.a();
    }
}

/*
 * Supplies a k6.c_2.a_2 pairing k6.a_2.class with container.e(j6.a_2.class).
 */
package app.di;

public final class NestedProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        return new k6.c_2.a_2(k6.a_2.class, container.e(j6.a_2.class));
    }
}

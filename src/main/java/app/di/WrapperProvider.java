/*
 * Supplies a new l6.b_2 wrapping what container.get returns for l6.a_2.
 */
package app.di;

public final class WrapperProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        return new l6.b_2(container.get(l6.a_2.class));
    }
}

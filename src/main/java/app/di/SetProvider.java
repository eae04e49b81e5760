/*
 * Supplies a k6.c_2 holding the raw set container.b returns for k6.c_2.a_2.
 */
package app.di;

import java.util.Set;

public final class SetProvider implements U4.g_2 {
    @Override
    public Object a(U4.d_2 container) {
        Set registrations = container.b(k6.c_2.a_2.class);
        return new k6.c_2(registrations);
    }
}

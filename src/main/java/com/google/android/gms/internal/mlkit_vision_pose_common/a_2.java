/*
 * Builder that collects a renderer name, a version string, major and minor version numbers and a
 * vendor name through chained setters, each returning this, and turns them into an X_2 when f is
 * called. The two ints cannot show absence by themselves, so the bits in f record whether a and b
 * were called. The strings count as given when they are non-null.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

final class a_2 extends Q0_2 {
    private String a;
    private String b;
    private int c;
    private int d;
    private String e;
    // Bit 1 is set once the major version is given, bit 2 once the minor version is given.
    private byte f;

    @Override
    public final Q0_2 a(int majorVersion) {
        this.c = majorVersion;
        this.f |= 1;
        return this;
    }

    @Override
    public final Q0_2 b(int minorVersion) {
        this.d = minorVersion;
        this.f |= 2;
        return this;
    }

    @Override
    public final Q0_2 c(String rendererName) {
        this.a = rendererName;
        return this;
    }

    @Override
    public final Q0_2 d(String vendorName) {
        this.e = vendorName;
        return this;
    }

    @Override
    public final Q0_2 e(String versionString) {
        this.b = versionString;
        return this;
    }

    @Override
    public final r1_2 f() {
        // Only the bits are checked, so passing 0 to a or b still counts as given, and calling a
        // setter again just overwrites the earlier value.
        if (f == 3) {
            String rendererName = this.a;
            if (rendererName != null) {
                String versionString = this.b;
                if (versionString != null) {
                    String vendorName = this.e;
                    if (vendorName != null) {
                        return new X_2(rendererName, versionString, c, d, vendorName, null);
                    }
                }
            }
        }
        // Reached if anything is missing, and the message names each absent property: with only b
        // never called it reads "Missing required properties: minorVersion".
        StringBuilder builder = new StringBuilder();
        if (this.a == null) {
            builder.append(" rendererName");
        }
        if (this.b == null) {
            builder.append(" versionString");
        }
        if ((f & 1) == 0) {
            builder.append(" majorVersion");
        }
        if ((f & 2) == 0) {
            builder.append(" minorVersion");
        }
        if (this.e == null) {
            builder.append(" vendorName");
        }
        throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
    }
}

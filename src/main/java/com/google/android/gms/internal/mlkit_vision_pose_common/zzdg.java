/*
 * A Number that keeps its value as the original text and parses it again on every call to a value
 * method. Equality and hash use the text, so "1" and "1.0" are different even though they are
 * numerically equal.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class zzdg extends Number {
    private final String zza;

    @Override
    public final double doubleValue() {
        // Text that Double.parseDouble cannot read throws NumberFormatException here.
        return Double.parseDouble(this.zza);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof zzdg)) {
            return false;
        }
        return this.zza.equals(((zzdg) obj).zza);
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.zza);
    }

    @Override
    public final int hashCode() {
        return this.zza.hashCode();
    }

    /**
     * Tries int first, then long cut down to int ("4294967297" gives 1), then G0_2.a for anything
     * else.
     */
    @Override
    public final int intValue() {
        try {
            return Integer.parseInt(this.zza);
        } catch (NumberFormatException unused) {
            try {
                return (int) Long.parseLong(this.zza);
            } catch (NumberFormatException unused2) {
                return G0_2.a(this.zza).intValue();
            }
        }
    }

    /**
     * Text that is not a plain long, such as "1.5", is handled by G0_2.a.
     */
    @Override
    public final long longValue() {
        try {
            return Long.parseLong(this.zza);
        } catch (NumberFormatException unused) {
            return G0_2.a(this.zza).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.zza;
    }

    /**
     * Keeps the text exactly as given, without checking it.
     */
    public zzdg(String str) {
        this.zza = str;
    }
}

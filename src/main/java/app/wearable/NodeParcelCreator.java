/*
 * Decodes a zzn from a parcel by reading tagged fields 2 through 13 into local defaults and
 * passing them to the zzn constructor. Field 1 has no case and, like any unknown id, goes to B.
 * Ints are read with v, strings with f and bytes with o.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzn;

public final class NodeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.C(parcel);
        // size comes from field 2 and stays 0 if the parcel lacks it.
        int size = 0;
        String name = null;
        String display = null;
        String level = null;
        String description = null;
        String prefix = null;
        String suffix = null;
        String token = null;
        // The four byte fields, ids 9 to 12, default to 0 when absent. They are bytes rather than
        // booleans, so whatever value o returns is passed on unchanged.
        byte init = 0;
        byte proc = 0;
        byte ptr = 0;
        byte isReady = 0;

        while (parcel.dataPosition() < end) {
            int tag = SafeParcelReader.t(parcel);
            int id = SafeParcelReader.l(tag);
            switch (id) {
                case 2:
                    size = SafeParcelReader.v(parcel, tag);
                    break;
                case 3:
                    name = SafeParcelReader.f(parcel, tag);
                    break;
                case 4:
                    display = SafeParcelReader.f(parcel, tag);
                    break;
                case 5:
                    level = SafeParcelReader.f(parcel, tag);
                    break;
                case 6:
                    description = SafeParcelReader.f(parcel, tag);
                    break;
                case 7:
                    prefix = SafeParcelReader.f(parcel, tag);
                    break;
                case 8:
                    suffix = SafeParcelReader.f(parcel, tag);
                    break;
                case 9:
                    init = SafeParcelReader.o(parcel, tag);
                    break;
                case 10:
                    proc = SafeParcelReader.o(parcel, tag);
                    break;
                case 11:
                    ptr = SafeParcelReader.o(parcel, tag);
                    break;
                case 12:
                    isReady = SafeParcelReader.o(parcel, tag);
                    break;
                case 13:
                    token = SafeParcelReader.f(parcel, tag);
                    break;
                default:
                    SafeParcelReader.B(parcel, tag);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // Argument order differs from field-id order only at the end. The strings from fields 3 to
        // 8 come in id order, then the four bytes from fields 9 to 12, and token from field 13 is
        // passed last.
        return new zzn(size, name, display, level, description, prefix, suffix, init, proc, ptr, isReady, token);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzn[size];
    }
}

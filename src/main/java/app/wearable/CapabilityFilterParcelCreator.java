/*
 * Rebuilds a zzu from a parcel. It reads tagged fields until the parcel position reaches the limit
 * obtained at the start, then hands the boolean from field 1 and the list from field 2 to the zzu
 * constructor.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzu;

import java.util.ArrayList;

public final class CapabilityFilterParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.C(parcel);
        ArrayList values = null;
        boolean flag = false;

        // Fields absent from the parcel keep their defaults, false and null, and a repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int tag = SafeParcelReader.t(parcel);
            int id = SafeParcelReader.l(tag);
            switch (id) {
                case 1:
                    flag = SafeParcelReader.m(parcel, tag);
                    break;
                case 2:
                    values = SafeParcelReader.h(parcel, tag);
                    break;
                default:
                    SafeParcelReader.B(parcel, tag);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new zzu(flag, values);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzu[size];
    }
}

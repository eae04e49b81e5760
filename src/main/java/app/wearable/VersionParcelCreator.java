/*
 * Decodes a zzjs from a parcel: field 1 is a string and fields 2 and 3 are ints, passed in that
 * order to the zzjs constructor.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzjs;

public final class VersionParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.C(parcel);
        String text = null;
        int firstValue = 0;
        int secondValue = 0;

        // If the parcel omits a field, text stays null and the ints stay 0. For example, a parcel
        // carrying only field 2 with value 5 yields zzjs(null, 5, 0).
        while (parcel.dataPosition() < end) {
            int tag = SafeParcelReader.t(parcel);
            int id = SafeParcelReader.l(tag);
            switch (id) {
                case 1:
                    text = SafeParcelReader.f(parcel, tag);
                    break;
                case 2:
                    firstValue = SafeParcelReader.v(parcel, tag);
                    break;
                case 3:
                    secondValue = SafeParcelReader.v(parcel, tag);
                    break;
                default:
                    SafeParcelReader.B(parcel, tag);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new zzjs(text, firstValue, secondValue);
    }

    /**
     * Returns an array of size null slots, which the caller fills.
     */
    @Override
    public final Object[] newArray(int size) {
        return new zzjs[size];
    }
}

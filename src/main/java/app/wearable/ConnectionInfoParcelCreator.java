/*
 * Reads seven tagged fields from a parcel and builds a zzq from them: four strings, a zzjs, a
 * Float and a zzu. Each nested object is decoded by that type's own CREATOR.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzjs;
import com.google.android.gms.wearable.internal.zzq;
import com.google.android.gms.wearable.internal.zzu;

public final class ConnectionInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.C(parcel);
        zzu filter = null;
        // floatValue is a boxed Float, so an absent field 6 stays null instead of defaulting to 0.
        Float floatValue = null;
        String fourthText = null;
        String thirdText = null;
        zzjs versionInfo = null;
        String secondText = null;
        String firstText = null;

        // The loop stops once the parcel position reaches end. Any id outside 1 to 7 is passed to
        // B, and a repeated id keeps only its last value.
        while (parcel.dataPosition() < end) {
            int tag = SafeParcelReader.t(parcel);
            int id = SafeParcelReader.l(tag);
            switch (id) {
                case 1:
                    firstText = SafeParcelReader.f(parcel, tag);
                    break;
                case 2:
                    secondText = SafeParcelReader.f(parcel, tag);
                    break;
                case 3:
                    versionInfo = SafeParcelReader.e(parcel, tag, zzjs.CREATOR);
                    break;
                case 4:
                    thirdText = SafeParcelReader.f(parcel, tag);
                    break;
                case 5:
                    fourthText = SafeParcelReader.f(parcel, tag);
                    break;
                case 6:
                    floatValue = SafeParcelReader.s(parcel, tag);
                    break;
                case 7:
                    filter = SafeParcelReader.e(parcel, tag, zzu.CREATOR);
                    break;
                default:
                    SafeParcelReader.B(parcel, tag);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // Arguments follow field ids 1 through 7 in order. thirdText and fourthText therefore come
        // from ids 4 and 5, after the zzjs at id 3.
        return new zzq(firstText, secondText, versionInfo, thirdText, fourthText, floatValue, filter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}

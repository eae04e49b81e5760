/*
 * Reads a zzs from a parcel: an int from field 1, a list of zzq built by zzq.CREATOR from field 2,
 * and a zzjs from field 3. They are passed in that order to the zzs constructor.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzjs;
import com.google.android.gms.wearable.internal.zzq;
import com.google.android.gms.wearable.internal.zzs;

import java.util.ArrayList;

public final class CapabilityListParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.C(parcel);
        ArrayList entries = null;
        zzjs versionInfo = null;
        int version = 0;

        // Missing fields leave version at 0 and entries and versionInfo null, and zzs receives
        // those defaults unchanged. Ids other than 1 to 3 are passed to B rather than read, and a
        // repeated id keeps only its last value.
        while (parcel.dataPosition() < end) {
            int tag = SafeParcelReader.t(parcel);
            int id = SafeParcelReader.l(tag);
            switch (id) {
                case 1:
                    version = SafeParcelReader.v(parcel, tag);
                    break;
                case 2:
                    entries = SafeParcelReader.j(parcel, tag, zzq.CREATOR);
                    break;
                case 3:
                    versionInfo = SafeParcelReader.e(parcel, tag, zzjs.CREATOR);
                    break;
                default:
                    SafeParcelReader.B(parcel, tag);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new zzs(version, entries, versionInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzs[size];
    }
}

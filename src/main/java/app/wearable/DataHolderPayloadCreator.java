/*
 * Rebuilds a zzhf from a parcel that carries a string and a nested DataHolder, reading entries
 * until the parcel position reaches the end value from C. Entries with other values go to B.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzhf;

public final class DataHolderPayloadCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      DataHolder dataHolder = null;
      String str = null;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch (SafeParcelReader.l(t)) {
            case 1:
               str = SafeParcelReader.f(parcel, t);
               break;
            case 2:
               // The holder is built by DataHolder's own CREATOR and stays null if value 2 never
               // appears.
               dataHolder = SafeParcelReader.e(parcel, t, DataHolder.CREATOR);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      // The string comes before the holder, matching values 1 then 2.
      return new zzhf(str, dataHolder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzhf[size];
   }
}

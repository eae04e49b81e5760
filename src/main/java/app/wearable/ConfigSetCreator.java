/*
 * Rebuilds a zzcl from a parcel that holds one int, four booleans and a list. The value l(t)
 * returns for each entry picks the local it fills, and the locals go to the constructor in the
 * order 1 to 6. Entries it does not know are passed to B, and a missing entry keeps false, 0 or
 * null.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzb;
import com.google.android.gms.wearable.internal.zzcl;

import java.util.ArrayList;

public final class ConfigSetCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      boolean flag = false;
      boolean flag2 = false;
      boolean flag3 = false;
      boolean flag4 = false;
      int i2 = 0;
      // Remains null, not an empty list, when no entry with value 6 appears.
      ArrayList arrayList = null;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch (SafeParcelReader.l(t)) {
            // Value 1 is the int and becomes the first constructor argument, and values 2 to 5
            // fill flag to flag4 in that order.
            case 1:
               i2 = SafeParcelReader.v(parcel, t);
               break;
            case 2:
               flag = SafeParcelReader.m(parcel, t);
               break;
            case 3:
               flag2 = SafeParcelReader.m(parcel, t);
               break;
            case 4:
               flag3 = SafeParcelReader.m(parcel, t);
               break;
            case 5:
               flag4 = SafeParcelReader.m(parcel, t);
               break;
            case 6:
               // Each element comes from zzb.CREATOR, zzb being the type StringFlagCreator
               // produces.
               arrayList = SafeParcelReader.j(parcel, t, zzb.CREATOR);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzcl(i2, flag, flag2, flag3, flag4, arrayList);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzcl[size];
   }
}

/*
 * Rebuilds a zzcg from a parcel that carries a single int, scanning entries up to the end value
 * from C.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzcg;

public final class IntFieldCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      int i = 0;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         // Only the entry whose l(t) is 2 sets i, and all others go to B. Without one, zzcg gets
         // 0, and with several the last wins.
         if (SafeParcelReader.l(t) != 2) {
            SafeParcelReader.B(parcel, t);
         } else {
            i = SafeParcelReader.v(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzcg(i);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzcg[size];
   }
}

/*
 * Rebuilds a zzx from a parcel that holds one int and one boolean, reading entries until the
 * parcel position reaches the end value from C.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzx;

public final class IntBooleanPairCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      int i = 0;
      boolean flag = false;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         // Value 1 sets the int and value 2 sets the flag, and other values go to B. A missing
         // entry leaves 0 or false, and a repeated one keeps the last value read.
         switch (SafeParcelReader.l(t)) {
            case 1:
               i = SafeParcelReader.v(parcel, t);
               break;
            case 2:
               flag = SafeParcelReader.m(parcel, t);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzx(i, flag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzx[size];
   }
}

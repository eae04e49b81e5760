/*
 * Rebuilds a zzb from a parcel that holds one string and one boolean, reading entries until the
 * parcel position reaches the end value from C.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzb;

public final class StringFlagCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      String str = null;
      boolean flag = false;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         // Value 1 sets the string and value 2 sets the flag, and others go to B. A missing entry
         // leaves null or false.
         switch(SafeParcelReader.l(t)) {
         case 1:
            str = SafeParcelReader.f(parcel, t);
            break;
         case 2:
            flag = SafeParcelReader.m(parcel, t);
            break;
         default:
            SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzb(str, flag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzb[size];
   }
}

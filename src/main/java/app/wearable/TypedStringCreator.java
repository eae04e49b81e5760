/*
 * Rebuilds a zzcj from a parcel that holds an int and a string, reading entries until the parcel
 * position reaches the end value from C.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzcj;

public final class TypedStringCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      int i = 0;
      String str = null;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch (SafeParcelReader.l(t)) {
            case 1:
               i = SafeParcelReader.v(parcel, t);
               break;
            case 2:
               str = SafeParcelReader.f(parcel, t);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      // Value 1 gives the int and value 2 the string, and a missing entry leaves 0 or null.
      return new zzcj(i, str);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzcj[size];
   }
}

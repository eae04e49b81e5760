/*
 * Rebuilds a zzhg from a parcel by reading entries until the parcel position reaches the end value
 * from C. It keeps two strings, an int and a boolean in locals and passes them to the zzhg
 * constructor in the order of their l(t) values 2 to 5.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzhg;

public final class ChannelInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      String str = null;
      String str2 = null;
      int i = 0;
      boolean flag = false;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         // Other values go to B. A repeated value overwrites the earlier one, and a value that
         // never appears leaves its local null, 0 or false.
         switch (SafeParcelReader.l(t)) {
            case 2:
               str = SafeParcelReader.f(parcel, t);
               break;
            case 3:
               str2 = SafeParcelReader.f(parcel, t);
               break;
            case 4:
               i = SafeParcelReader.v(parcel, t);
               break;
            case 5:
               flag = SafeParcelReader.m(parcel, t);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      // Called with the same end value once the loop has reached it, before the object is built.
      SafeParcelReader.k(parcel, end);
      return new zzhg(str, str2, i, flag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzhg[size];
   }
}

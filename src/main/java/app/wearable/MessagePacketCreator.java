/*
 * Rebuilds a zzgp from a parcel that holds an int, two strings and a byte array, reading entries
 * until the parcel position reaches the end value from C. Any entry that is absent stays 0 or
 * null.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzgp;

public final class MessagePacketCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      String str = null;
      byte[] data = null;
      String str2 = null;
      int i = 0;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch(SafeParcelReader.l(t)) {
         case 2:
            i = SafeParcelReader.v(parcel, t);
            break;
         case 3:
            str = SafeParcelReader.f(parcel, t);
            break;
         case 4:
            // Value 4 is read with b, and the only byte array among the fields goes into data.
            data = SafeParcelReader.b(parcel, t);
            break;
         case 5:
            str2 = SafeParcelReader.f(parcel, t);
            break;
         default:
            SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      // The argument order follows l(t) values 2, 3, 4, 5, not the order the locals are declared.
      return new zzgp(i, str, data, str2);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzgp[size];
   }
}

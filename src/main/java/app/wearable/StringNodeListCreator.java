/*
 * Rebuilds a zzas from a parcel that holds a string and a list of zzhg, the type
 * ChannelInfoCreator produces. It reads entries until the parcel position reaches the end value
 * from C.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzas;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.ArrayList;

public final class StringNodeListCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      ArrayList arrayList = null;
      String str = null;
      while(parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch(SafeParcelReader.l(t)) {
         case 2:
            str = SafeParcelReader.f(parcel, t);
            break;
         case 3:
            // Each element comes from zzhg.CREATOR, and the list remains null, not empty, when
            // value 3 never appears.
            arrayList = SafeParcelReader.j(parcel, t, zzhg.CREATOR);
            break;
         default:
            SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzas(str, arrayList);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzas[size];
   }
}

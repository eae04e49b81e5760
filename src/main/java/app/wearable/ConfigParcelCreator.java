/*
 * Rebuilds a zzbj from a parcel, reading one nested zzbu (the type StringTripleCreator builds) and
 * three ints until the parcel position reaches the end value from C. Any entry that is missing
 * keeps its default of null or 0.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzbu;

public final class ConfigParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      zzbu nodeParcelable = null;
      int b = 0;
      int c = 0;
      int d = 0;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch (SafeParcelReader.l(t)) {
            case 2:
               // Built through zzbu.CREATOR, and stays null when no entry with value 2 is present.
               nodeParcelable = SafeParcelReader.e(parcel, t, zzbu.CREATOR);
               break;
            case 3:
               b = SafeParcelReader.v(parcel, t);
               break;
            case 4:
               // Value 4 fills d and value 5 fills c, and the constructor receives b, d, c, so the
               // arguments follow the l(t) order 3, 4, 5 rather than the letter order.
               d = SafeParcelReader.v(parcel, t);
               break;
            case 5:
               c = SafeParcelReader.v(parcel, t);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzbj(nodeParcelable, b, d, c);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzbj[size];
   }
}

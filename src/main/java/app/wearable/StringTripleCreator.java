/*
 * Rebuilds a zzbu from a parcel that holds three strings, reading entries until the parcel
 * position reaches the end value from C. ConfigParcelCreator and NodeWrapperCreator read nested
 * values of this type.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzbu;

public final class StringTripleCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      String str = null;
      String str2 = null;
      String str3 = null;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch (SafeParcelReader.l(t)) {
            case 2:
               str = SafeParcelReader.f(parcel, t);
               break;
            case 3:
               str2 = SafeParcelReader.f(parcel, t);
               break;
            case 4:
               str3 = SafeParcelReader.f(parcel, t);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      // The strings are passed in the order of l(t) values 2, 3 and 4, and any string that is
      // missing is null.
      return new zzbu(str, str2, str3);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzbu[size];
   }
}

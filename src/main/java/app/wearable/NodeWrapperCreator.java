/*
 * Rebuilds a zzhi from a parcel that holds an int and a nested zzbu, reading entries until the
 * parcel position reaches the end value from C. Other entries go to B.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzbu;
import com.google.android.gms.wearable.internal.zzhi;

public final class NodeWrapperCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.C(parcel);
      int i = 0;
      zzbu nodeParcelable = null;
      while (parcel.dataPosition() < end) {
         int t = SafeParcelReader.t(parcel);
         switch (SafeParcelReader.l(t)) {
            case 2:
               i = SafeParcelReader.v(parcel, t);
               break;
            case 3:
               // Built through zzbu.CREATOR, zzbu being the type StringTripleCreator produces, and
               // stays null when value 3 is absent.
               nodeParcelable = SafeParcelReader.e(parcel, t, zzbu.CREATOR);
               break;
            default:
               SafeParcelReader.B(parcel, t);
         }
      }

      SafeParcelReader.k(parcel, end);
      return new zzhi(i, nodeParcelable);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzhi[size];
   }
}

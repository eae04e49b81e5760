/*
 * Marshals calls for the service interface named in the constructor. Each method takes a parcel
 * from H(), writes the callback as a strong binder first, then its arguments in declared order. It
 * then passes the parcel to B with a fixed code: addListener 16, getCapability 42, putData 6,
 * sendCommand 17 and sendMessage 12. Parcels are read by position, so this write order is part of
 * the contract with the receiver.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.internal.zzf;
import com.google.android.gms.wearable.internal.zzhq;

public final class WearableServiceProxy extends com.google.android.gms.internal.wearable.a_2 implements IInterface {
    WearableServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableService");
    }

    public final void addListener(WearableCallback callback, zzf request) throws RemoteException {
        Parcel parcel = H();
        int i = com.google.android.gms.internal.wearable.C_2.b;
        // The cast to IBinder throws ClassCastException for a WearableCallback that is not also an
        // IBinder.
        parcel.writeStrongBinder((IBinder) callback);
        com.google.android.gms.internal.wearable.C_2.c(parcel, request);
        B(16, parcel);
    }

    public final void getCapability(WearableCallback callback, String name, int mode) throws RemoteException {
        Parcel parcel = H();
        int i = com.google.android.gms.internal.wearable.C_2.b;
        parcel.writeStrongBinder((IBinder) callback);
        parcel.writeString(name);
        parcel.writeInt(mode);
        B(42, parcel);
    }

    public final void putData(WearableCallback callback, PutDataRequest request) throws RemoteException {
        Parcel parcel = H();
        int i = com.google.android.gms.internal.wearable.C_2.b;
        parcel.writeStrongBinder((IBinder) callback);
        com.google.android.gms.internal.wearable.C_2.c(parcel, request);
        B(6, parcel);
    }

    public final void sendCommand(WearableCallback callback, zzhq command) throws RemoteException {
        Parcel parcel = H();
        int i = com.google.android.gms.internal.wearable.C_2.b;
        parcel.writeStrongBinder((IBinder) callback);
        com.google.android.gms.internal.wearable.C_2.c(parcel, command);
        B(17, parcel);
    }

    public final void sendMessage(WearableCallback callback, String name, String path, byte[] data) throws RemoteException {
        Parcel parcel = H();
        int i = com.google.android.gms.internal.wearable.C_2.b;
        parcel.writeStrongBinder((IBinder) callback);
        parcel.writeString(name);
        parcel.writeString(path);
        // writeByteArray writes a null array as length -1, so the receiver can tell null data from
        // an empty array.
        parcel.writeByteArray(data);
        B(12, parcel);
    }
}

/*
 * Incoming-call dispatcher for the listener interface named in the constructor. B switches on
 * code, decodes that code's payload from the parcel with the matching CREATOR, and calls C_2.b on
 * the parcel. It then invokes the WearableListener method for that event. Subclasses supply the
 * event methods, so this class only routes. Known codes return true and any other returns false,
 * and the reply parcel is never written.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.C_2;
import com.google.android.gms.internal.wearable.o_2;
import com.google.android.gms.wearable.internal.zzas;
import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzcj;
import com.google.android.gms.wearable.internal.zzcl;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzhf;
import com.google.android.gms.wearable.internal.zzhg;
import com.google.android.gms.wearable.internal.zzhu;
import com.google.android.gms.wearable.internal.zzk;
import com.google.android.gms.wearable.internal.zzn;

import java.util.ArrayList;

public abstract class WearableListenerStub extends o_2 implements WearableListener {
    public WearableListenerStub() {
        super("com.google.android.gms.wearable.internal.IWearableListener");
    }

    @Override
    protected final boolean B(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        RpcResponseCallback callback;
        // message is shared by cases 2 and 13, both of which decode a zzgp.
        zzgp message;
        // Each case reads its fields in the order the sender wrote them; swapping or dropping a
        // read would misalign every later read from the same parcel.
        switch (code) {
            case 1:
                DataHolder holder = (DataHolder) C_2.a(parcel, DataHolder.CREATOR);
                C_2.b(parcel);
                onDataChanged(holder);
                return true;
            case 2:
                message = (zzgp) C_2.a(parcel, zzgp.CREATOR);
                C_2.b(parcel);
                onPeerConnected(message);
                return true;
            case 3:
                zzhg closedInfo = (zzhg) C_2.a(parcel, zzhg.CREATOR);
                C_2.b(parcel);
                onChannelClosed(closedInfo);
                return true;
            case 4:
                zzhg eventInfo = (zzhg) C_2.a(parcel, zzhg.CREATOR);
                C_2.b(parcel);
                onChannelEvent(eventInfo);
                return true;
            case 5:
                // Code 5 carries a typed list rather than a single object; it is read with
                // createTypedArrayList and passed to onNodesChanged as a raw List of zzhg.
                ArrayList nodeList = parcel.createTypedArrayList(zzhg.CREATOR);
                C_2.b(parcel);
                onNodesChanged(nodeList);
                return true;
            case 6:
                zzn connectionInfo = (zzn) C_2.a(parcel, zzn.CREATOR);
                C_2.b(parcel);
                onConnectionInfo(connectionInfo);
                return true;
            case 7:
                zzbj messageInfo = (zzbj) C_2.a(parcel, zzbj.CREATOR);
                C_2.b(parcel);
                onMessageReceived(messageInfo);
                return true;
            case 8:
                zzas nodesInfo = (zzas) C_2.a(parcel, zzas.CREATOR);
                C_2.b(parcel);
                onConnectedNodesChanged(nodesInfo);
                return true;
            case 9:
                zzk capabilityInfo = (zzk) C_2.a(parcel, zzk.CREATOR);
                C_2.b(parcel);
                onConnectedCapabilityChanged(capabilityInfo);
                return true;
            // Code 13 carries a zzgp followed by a binder, and the two reads must stay in this
            // order.
            case 13:
                message = (zzgp) C_2.a(parcel, zzgp.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    callback = null;
                } else {
                    // If the binder lives in this process, queryLocalInterface returns the local
                    // object, which is used directly when it is an RpcResponseCallback. Otherwise
                    // the binder is wrapped in a new RpcResponseCallback, and a null binder leaves
                    // callback null for onRpcRequest.
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    if (queryLocalInterface instanceof RpcResponseCallback) {
                        callback = (RpcResponseCallback) queryLocalInterface;
                    } else {
                        callback = new RpcResponseCallback(binder);
                    }
                }
                C_2.b(parcel);
                onRpcRequest(message, callback);
                return true;
            // Codes 14, 15 and 17 read their payload but dispatch nothing.
            case 14:
                C_2.a(parcel, zzcl.CREATOR);
                C_2.b(parcel);
                return true;
            case 15:
                C_2.a(parcel, zzcj.CREATOR);
                C_2.b(parcel);
                return true;
            case 16:
                zzhf channelInfo = (zzhf) C_2.a(parcel, zzhf.CREATOR);
                C_2.b(parcel);
                onChannelChanged(channelInfo);
                return true;
            case 17:
                C_2.a(parcel, zzhu.CREATOR);
                C_2.b(parcel);
                return true;
            // Unhandled codes, such as 10 to 12, return false without reading the parcel.
            default:
                return false;
        }
    }
}

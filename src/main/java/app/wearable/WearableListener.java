/*
 * Listener interface for events, one method per event kind, each allowed to throw RemoteException.
 * WearableListenerStub decodes incoming parcels and calls these methods.
 */
package app.wearable;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzas;
import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzgp;
import com.google.android.gms.wearable.internal.zzhf;
import com.google.android.gms.wearable.internal.zzhg;
import com.google.android.gms.wearable.internal.zzk;
import com.google.android.gms.wearable.internal.zzn;

import java.util.List;

public interface WearableListener extends IInterface {
    void onChannelChanged(zzhf status) throws RemoteException;
    void onDataChanged(DataHolder status) throws RemoteException;
    void onConnectedNodesChanged(zzas status) throws RemoteException;
    void onChannelEvent(zzhg status) throws RemoteException;
    void onMessageReceived(zzbj status) throws RemoteException;
    void onConnectedCapabilityChanged(zzk status) throws RemoteException;
    void onPeerConnected(zzgp status) throws RemoteException;
    void onChannelClosed(zzhg status) throws RemoteException;
    void onConnectionInfo(zzn status) throws RemoteException;
    /**
     * Takes a raw List; WearableListenerStub fills it with createTypedArrayList and zzhg.CREATOR,
     * so its elements arrive as zzhg.
     */
    void onNodesChanged(List status) throws RemoteException;
    /**
     * callback is null when the stub reads a null binder for it.
     */
    void onRpcRequest(zzgp status, RpcResponseCallback callback) throws RemoteException;
}

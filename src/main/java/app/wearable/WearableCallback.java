/*
 * Callback interface with one method per result type, 39 in all. Each method takes a single result
 * object and may throw RemoteException. WearableServiceProxy casts every WearableCallback it
 * receives to IBinder and writes it with writeStrongBinder. An implementation passed there must
 * therefore also be an IBinder, or the cast throws ClassCastException. Almost every parameter is
 * named status, though most are typed result objects rather than Status.
 */
package app.wearable;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzca;
import com.google.android.gms.wearable.internal.zzcc;
import com.google.android.gms.wearable.internal.zzcg;
import com.google.android.gms.wearable.internal.zzcl;
import com.google.android.gms.wearable.internal.zzdr;
import com.google.android.gms.wearable.internal.zzdv;
import com.google.android.gms.wearable.internal.zzdx;
import com.google.android.gms.wearable.internal.zzdz;
import com.google.android.gms.wearable.internal.zzeb;
import com.google.android.gms.wearable.internal.zzed;
import com.google.android.gms.wearable.internal.zzef;
import com.google.android.gms.wearable.internal.zzei;
import com.google.android.gms.wearable.internal.zzek;
import com.google.android.gms.wearable.internal.zzem;
import com.google.android.gms.wearable.internal.zzen;
import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzer;
import com.google.android.gms.wearable.internal.zzet;
import com.google.android.gms.wearable.internal.zzev;
import com.google.android.gms.wearable.internal.zzex;
import com.google.android.gms.wearable.internal.zzez;
import com.google.android.gms.wearable.internal.zzfb;
import com.google.android.gms.wearable.internal.zzfd;
import com.google.android.gms.wearable.internal.zzff;
import com.google.android.gms.wearable.internal.zzfh;
import com.google.android.gms.wearable.internal.zzfj;
import com.google.android.gms.wearable.internal.zzh;
import com.google.android.gms.wearable.internal.zzhi;
import com.google.android.gms.wearable.internal.zzhm;
import com.google.android.gms.wearable.internal.zzho;
import com.google.android.gms.wearable.internal.zzhs;
import com.google.android.gms.wearable.internal.zzhw;
import com.google.android.gms.wearable.internal.zzhy;
import com.google.android.gms.wearable.internal.zzic;
import com.google.android.gms.wearable.internal.zzs;
import com.google.android.gms.wearable.internal.zzx;

public interface WearableCallback extends IInterface {
    /**
     * Every implementation must define all of these methods, since none has a default body; adding
     * a method here changes every implementor.
     */
    void onGetChannel(zzh status) throws RemoteException;
    void onChannelOpened(zzek status) throws RemoteException;
    void onMessageSent(zzcl status) throws RemoteException;
    void onDataItemDeleted(zzhs status) throws RemoteException;
    /**
     * onRpcResponse and onRpcResult both take zzcg, so the parameter type alone cannot tell the
     * two apart; an implementation must rely on which method was called.
     */
    void onRpcResponse(zzcg status) throws RemoteException;
    void onNodeInfo(zzhi status) throws RemoteException;
    void onConnectedNodes(zzen status) throws RemoteException;
    void onCapabilityInfo(zzhw status) throws RemoteException;
    void onDataItemsDeleted(zzfh status) throws RemoteException;
    void onDeleteDataItems(zzhy status) throws RemoteException;
    void onAssetFetched(zzho status) throws RemoteException;
    void onGetDataItem(zzff status) throws RemoteException;
    void onPutDataItem(zzdz status) throws RemoteException;
    void onRpcResult(zzcg status) throws RemoteException;
    void onCloseChannel(zzx status) throws RemoteException;
    void onSendFile(zzep status) throws RemoteException;
    void onGetAllCapabilities(zzer status) throws RemoteException;
    void onGetConnectedNodes(zzeb status) throws RemoteException;
    void onCloseChannelResult(zzed status) throws RemoteException;
    void onRemoveListener(zzcc status) throws RemoteException;
    void onStartSync(zzfb status) throws RemoteException;
    void onDataItemsRead(zzdv status) throws RemoteException;
    void onPeerRemoved(zzem status) throws RemoteException;
    void onChannelInputStream(zzic status) throws RemoteException;
    void onCapabilityRemoved(zzex status) throws RemoteException;
    /**
     * Takes zzs, the type CapabilityListParcelCreator builds from an int, a list of zzq and a
     * zzjs.
     */
    void onAddLocalCapability(zzs status) throws RemoteException;
    void onSetSyncSetting(zzei status) throws RemoteException;
    void onRemoveCapability(zzet status) throws RemoteException;
    /**
     * The only method taking a plain Status. WeakResultCallback overrides a method with this exact
     * signature, removing a map entry before calling setResult.
     */
    void onStatus(Status status) throws RemoteException;
    void onChannelReady(zzdr status) throws RemoteException;
    void onFlush(zzef status) throws RemoteException;
    void onSetOptIn(zzfj status) throws RemoteException;
    void onAssetReady(zzfd status) throws RemoteException;
    void onDeleteDataItem(zzdx status) throws RemoteException;
    /**
     * Takes a DataHolder rather than a result type, and it is the only parameter here not named
     * status.
     */
    void onDataHolder(DataHolder result) throws RemoteException;
    void onGetLocalNode(zzca status) throws RemoteException;
    void onReceiveMessage(zzez status) throws RemoteException;
    void onCreateChannel(zzhm status) throws RemoteException;
    void onStartRpc(zzev status) throws RemoteException;
}

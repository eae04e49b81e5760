// Stand-in for the device's Google Play services maps module (Play services is the phone's, not the app's; this
// machine has none): its map creator, under the name the real maps library (play-services-maps) loads it by once
// Play services answers available (see its module descriptor in com.google.android.gms.dynamite.descriptors).
// It makes the library's delegates: for each MapView or map fragment one PlainMap, handed to getMapAsync on the
// main thread; camera updates and bitmap descriptors as plain values that PlainMap reads. No street view.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.internal.maps.zzi;

public class CreatorImpl extends Binder implements zzf {

    public CreatorImpl() {
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return this;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The renderer in use: 2, the latest (the module loaded is the core one). */
    @Override
    public int zzd() {
        return 2;
    }

    /** CameraUpdateFactory's delegate: each update is its factory method's name and arguments. */
    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return PlainMap.proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(new Object[] {name, args}));
    }

    /** A map fragment's delegate. */
    @Override
    public IMapFragmentDelegate zzf(IObjectWrapper activity) {
        return holder(IMapFragmentDelegate.class, (Context) ObjectWrapper.unwrap(activity), null);
    }

    /** A MapView's delegate. */
    @Override
    public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
        return holder(IMapViewDelegate.class, (Context) ObjectWrapper.unwrap(context), options);
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) {
        return null;
    }

    @Override
    public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) {
        return null;
    }

    /** BitmapDescriptorFactory's delegate: a descriptor holds what it was made from (bitmap, resource, name, hue). */
    @Override
    public zzi zzj() {
        return PlainMap.proxy(zzi.class, (name, args) -> ObjectWrapper.wrap(args.length == 0 ? null : args[0]));
    }

    @Override
    public void zzk(IObjectWrapper resources, int version) {
    }

    @Override
    public void zzl(IObjectWrapper context, int preferredRenderer) {
    }

    @Override
    public void zzm(IObjectWrapper context) {
    }

    /** The delegate of a MapView or map fragment: its one map, made at its first call, shown as its view. */
    private static <T> T holder(Class<T> type, Context context, GoogleMapOptions options) {
        PlainMap[] map = {null};
        return PlainMap.proxy(type, (name, args) -> {
            if (map[0] == null) {
                map[0] = new PlainMap(context, options);
            }
            switch (name) {
                case "getView":
                case "onCreateView":
                    return ObjectWrapper.wrap(map[0].detached());
                case "getMap":
                    return map[0].delegate;
                case "getMapAsync":
                    PlainMap.later(() -> ((zzat) args[0]).zzb(map[0].delegate));
                    return null;
                case "isReady":
                    return true;
                default:
                    return null;
            }
        });
    }
}

// Stand-in for the device's Google Play services maps module (with CreatorImpl, which makes it): the map of one
// MapView or map fragment, behind the real maps library's own delegate interfaces (IGoogleMapDelegate, the
// projection, UI settings and the marker and shape delegates). A plain map, not a renderer: it keeps what the app
// gives it (markers with their tags and positions, polylines, polygons, circles, ground overlays, the camera after
// moveCamera/animateCamera, the listeners) and hands it back as the app reads it: the camera position, a projection
// between LatLng and points of this view (Web Mercator with 256 dp tiles, turned by the camera's bearing, for the
// view's size less the map's padding), the camera events after each move (moves are not animated) and a tap to the
// marker, circle or map click listener. It fetches nothing and draws no tiles: a plain ground colour with the
// shapes on it, and each marker as its bitmap or a dot.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzau;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzv;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlainMap extends View {

    /**
     * What each method of the library's shape delegates does, by the letters after "zz": the property it reads
     * (no argument) or sets, or the shape's own #hash, #id, #equals and #remove. Found from the library's Marker,
     * Polyline, Polygon, Circle and GroundOverlay, which call them. Unlisted methods do nothing.
     */
    private static final Map<Class<?>, String> SHAPE_METHODS = new HashMap<>();

    static {
        SHAPE_METHODS.put(zzah.class, "d:Alpha e:Rotation f:ZIndex g:#hash i:Tag j:Position k:#id l:Snippet m:Title"
                + " o:#remove p:Alpha q:Anchor r:Draggable s:Flat t:Icon v:InfoWindowAnchor w:Position x:Rotation"
                + " y:Snippet z:Tag A:Title B:Visible C:ZIndex E:#equals F:Draggable G:Flat I:Visible");
        SHAPE_METHODS.put(zzap.class, "d:Width e:ZIndex f:Color g:JointType h:#hash i:Tag j:EndCap k:StartCap l:#id"
                + " m:Pattern n:Points o:Spans p:#remove q:Clickable r:Color s:EndCap t:Geodesic u:JointType v:Pattern"
                + " w:Points x:Spans y:StartCap z:Tag A:Visible B:Width C:ZIndex D:#equals E:Clickable F:Geodesic"
                + " G:Visible");
        SHAPE_METHODS.put(zzam.class, "d:StrokeWidth e:ZIndex f:FillColor g:StrokeColor h:StrokeJointType i:#hash"
                + " j:Tag k:#id l:Holes m:Points n:StrokePattern o:#remove p:Clickable q:FillColor r:Geodesic s:Holes"
                + " t:Points u:StrokeColor v:StrokeJointType w:StrokePattern x:StrokeWidth y:Tag z:Visible A:ZIndex"
                + " B:#equals C:Clickable D:Geodesic E:Visible");
        SHAPE_METHODS.put(zzl.class, "d:Radius e:StrokeWidth f:ZIndex g:FillColor h:StrokeColor i:#hash j:Tag"
                + " k:Center l:#id m:StrokePattern n:#remove o:Center p:Clickable q:FillColor r:Radius s:StrokeColor"
                + " t:StrokePattern u:StrokeWidth v:Tag w:Visible x:ZIndex y:#equals z:Clickable A:Visible");
        SHAPE_METHODS.put(zzv.class, "d:Bearing e:Height f:Transparency g:Width h:ZIndex i:#hash j:Tag k:Position"
                + " l:Bounds m:#id n:#remove o:Bearing p:Clickable q:Width r:Dimensions s:Image t:Position u:Bounds"
                + " v:Tag w:Transparency x:Visible y:ZIndex z:#equals A:Clickable B:Visible");
        // A tile overlay gets an empty method table in this stub, so every call on it, removal
        // included, does nothing, and onDraw never draws its tiles, unlike the real map.
        SHAPE_METHODS.put(zzau.class, "");
    }

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    /** GoogleMap.OnCameraMoveStartedListener's reasons. */
    private static final int REASON_API_ANIMATION = 2;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    /** The map as the library sees it. */
    final IGoogleMapDelegate delegate;
    private final List<Shape> shapes = new ArrayList<>();
    /** The library's listeners by their setter's name less "set" (OnMarkerClickListener, ...). */
    private final Map<String, Object> listeners = new HashMap<>();
    /** Plain settings of the map and its UI settings, by their setter's name less "set". */
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<String, Object> uiSettings = new HashMap<>();
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera;
    private int[] padding = {0, 0, 0, 0};
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private int made;

    PlainMap(Context context, GoogleMapOptions options) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        camera = options != null && options.getCamera() != null ? options.getCamera()
                : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
        // The map type is only kept to be read back; onDraw paints the same ground for every type,
        // where the real map changes its look with the type.
        settings.put("MapType", 1);
        delegate = proxy(IGoogleMapDelegate.class, this::onMap);
    }

    /** The markers on this map, as the library hands them to the app. */
    public List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        for (Shape shape : shapes) {
            if (shape.delegate instanceof zzah) markers.add(new Marker((zzah) shape.delegate));
        }
        return markers;
    }

    /** This view, out of the parent it had (a map fragment makes its view again). */
    View detached() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        return this;
    }

    private Object onMap(String name, Object[] a) throws RemoteException {
        switch (name) {
            case "getCameraPosition":
                return camera;
            case "moveCamera":
                move(update(a[0]), REASON_DEVELOPER_ANIMATION, null);
                return null;
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // Any duration is ignored here, and the callback's onFinish runs straight after
                // the camera listeners rather than at the end of an animation.
                move(update(a[0]), REASON_DEVELOPER_ANIMATION, a.length > 1 ? (zzd) a[a.length - 1] : null);
                return null;
            case "getProjection":
                return projection();
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (setting, v) -> {
                    if (setting.equals("setAllGesturesEnabled")) {
                        for (String gesture : new String[] {"Scroll", "Zoom", "Tilt", "Rotate"}) {
                            uiSettings.put(gesture + "GesturesEnabled", v[0]);
                        }
                    }
                    Object value = property(uiSettings, setting, v);
                    return value == null && setting.startsWith("is") ? Boolean.TRUE : value;
                });
            case "addMarker":
                return add("m", zzah.class, a[0]);
            case "addPolyline":
                return add("pl", zzap.class, a[0]);
            case "addPolygon":
                return add("pg", zzam.class, a[0]);
            case "addCircle":
                return add("ci", zzl.class, a[0]);
            case "addGroundOverlay":
                return add("go", zzv.class, a[0]);
            case "addTileOverlay":
                return add("to", zzau.class, a[0]);
            case "clear":
                shapes.clear();
                invalidate();
                return null;
            case "setPadding":
                padding = new int[] {(Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]};
                return null;
            case "setMinZoomPreference":
                minZoom = Math.max(MIN_ZOOM, (Float) a[0]);
                return null;
            case "setMaxZoomPreference":
                maxZoom = Math.min(MAX_ZOOM, (Float) a[0]);
                return null;
            case "resetMinMaxZoomPreference":
                minZoom = MIN_ZOOM;
                maxZoom = MAX_ZOOM;
                return null;
            // These are fixed values in this stub, whatever the zoom preferences or the place,
            // whereas the real map's maximum zoom varies by location.
            case "getMinZoomLevel":
                return MIN_ZOOM;
            case "getMaxZoomLevel":
                return MAX_ZOOM;
            case "setOnMapLoadedCallback":
                // nothing to load: the map is loaded at once
                if (a[0] != null) later(() -> ((com.google.android.gms.maps.internal.zzap) a[0]).zzb());
                return null;
            // The snapshot is only this view drawn into a bitmap (plain ground, shapes and
            // markers), sized as the view or, before layout, as the display.
            case "snapshot":
            case "snapshotForTest":
                Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
                later(() -> ((zzbw) a[0]).zzb(bitmap));
                return null;
            case "getMapAsync":
                later(() -> ((zzat) a[0]).zzb(delegate));
                return null;
            // Both answer success without keeping anything in this stub: isIndoorEnabled
            // afterwards falls to the settings map, finds nothing and answers false, and a style
            // never changes the drawing, while the real setMapStyle answers false for a style it
            // cannot parse.
            case "setIndoorEnabled":
            case "setMapStyle":
                return true;
            default:
                if (name.startsWith("setOn")) {
                    listeners.put(name.substring(3), a[0]);
                    return null;
                }
                return name.startsWith("on") ? null : property(settings, name, a);
        }
    }

    /** A setter keeps its value under its name less "set"; the getter of that name reads it (null if never set). */
    private static Object property(Map<String, Object> values, String name, Object[] a) {
        String key = name.replaceFirst("^(set|get|is)", "");
        if (a.length == 0) return values.get(key);
        values.put(key, a.length == 1 ? a[0] : a);
        return null;
    }

    private Object add(String kind, Class<?> type, Object options) {
        Shape shape = new Shape(kind + made++, options, SHAPE_METHODS.get(type));
        shape.delegate = proxy(type, (name, a) -> shape.call(name, a));
        shapes.add(shape);
        invalidate();
        return shape.delegate;
    }

    /** One marker or shape: its properties, first read from its options. */
    private final class Shape {
        final String id;
        final Map<String, String> methods = new HashMap<>();
        final Map<String, Object> props = new HashMap<>();
        Object delegate;

        Shape(String id, Object options, String table) {
            this.id = id;
            for (String entry : table.split(" ")) {
                String[] pair = entry.split(":");
                if (pair.length < 2) continue;
                methods.put("zz" + pair[0], pair[1]);
                if (!pair[1].startsWith("#") && !props.containsKey(pair[1])) {
                    Object value = read(options, "get" + pair[1]);
                    props.put(pair[1], value != null ? value : read(options, "is" + pair[1]));
                }
            }
            props.put("Anchor", new Object[] {read(options, "getAnchorU"), read(options, "getAnchorV")});
            for (String icon : new String[] {"Icon", "Image"}) {
                Object descriptor = props.get(icon);
                if (descriptor != null) props.put(icon, read(descriptor, "zza"));
            }
            if (props.get("Tag") == null) props.put("Tag", ObjectWrapper.wrap(null));
        }

        Object call(String name, Object[] a) {
            String property = methods.get(name);
            if (property == null) return null;
            switch (property) {
                case "#hash":
                    return System.identityHashCode(this);
                case "#id":
                    return id;
                case "#equals":
                    return delegate == a[0];
                case "#remove":
                    shapes.remove(this);
                    invalidate();
                    return null;
                default:
                    if (a.length == 0) return props.get(property);
                    props.put(property, a.length > 1 ? a : a[0] instanceof List ? new ArrayList<>((List<?>) a[0]) : a[0]);
                    invalidate();
                    return null;
            }
        }

        float number(String property, float otherwise) {
            Object value = props.get(property);
            return value instanceof Number ? ((Number) value).floatValue() : otherwise;
        }

        int color(String property, int otherwise) {
            Object value = props.get(property);
            return value instanceof Number ? ((Number) value).intValue() : otherwise;
        }

        boolean visible() {
            return !Boolean.FALSE.equals(props.get("Visible"));
        }

        /** A marker's icon: its bitmap, or null for a dot. */
        Bitmap icon() {
            Object icon = props.get("Icon") == null ? null : ObjectWrapper.unwrap((IObjectWrapper) props.get("Icon"));
            return icon instanceof Bitmap ? (Bitmap) icon : null;
        }

        /** Where a marker's icon lies on the view, its anchor at its position. */
        Rect iconRect() {
            Bitmap icon = icon();
            int w = icon != null ? icon.getWidth() : Math.round(16 * density);
            int h = icon != null ? icon.getHeight() : w;
            Object[] anchor = (Object[]) props.get("Anchor");
            Point at = toPoint(camera, (LatLng) props.get("Position"));
            int left = Math.round(at.x - w * ((Number) anchor[0]).floatValue());
            int top = Math.round(at.y - h * ((Number) anchor[1]).floatValue());
            return new Rect(left, top, left + w, top + h);
        }
    }

    private static Object read(Object target, String getter) {
        try {
            return target.getClass().getMethod(getter).invoke(target);
        } catch (ReflectiveOperationException | RuntimeException none) {
            return null;
        }
    }

    // the camera

    private static Object[] update(Object wrapper) {
        return (Object[]) ObjectWrapper.unwrap((IObjectWrapper) wrapper);
    }

    /** Moves the camera at once; the camera listeners hear of it after, on the main thread. */
    private void move(Object[] update, int reason, zzd done) {
        CameraPosition to = moved((String) update[0], (Object[]) update[1]);
        float zoom = Math.max(minZoom, Math.min(maxZoom, to.zoom));
        LatLng target = new LatLng(Math.max(-85, Math.min(85, to.target.latitude)), to.target.longitude);
        camera = new CameraPosition(target, zoom, to.tilt, to.bearing);
        invalidate();
        later(() -> {
            if (listeners.get("OnCameraMoveStartedListener") != null)
                ((com.google.android.gms.maps.internal.zzv) listeners.get("OnCameraMoveStartedListener")).zzb(reason);
            if (listeners.get("OnCameraMoveListener") != null) ((zzt) listeners.get("OnCameraMoveListener")).zzb();
            if (listeners.get("OnCameraChangeListener") != null)
                ((zzn) listeners.get("OnCameraChangeListener")).zzb(camera);
            if (listeners.get("OnCameraIdleListener") != null) ((zzp) listeners.get("OnCameraIdleListener")).zzb();
            if (done != null) done.zzc(); // onFinish
        });
    }

    /** The camera after a CameraUpdateFactory update (its method's name and arguments). */
    private CameraPosition moved(String update, Object[] a) {
        CameraPosition c = camera;
        switch (update) {
            case "newCameraPosition":
                return (CameraPosition) a[0];
            case "newLatLng":
                return new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
            case "newLatLngZoom":
                return new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
            // Before layout the view has no size, so the bounds are fitted to the display here,
            // where the real map throws IllegalStateException for a map of size 0.
            case "newLatLngBounds":
                return fit((LatLngBounds) a[0], width() - padding[0] - padding[2], height() - padding[1] - padding[3],
                        (Integer) a[1]);
            case "newLatLngBoundsWithSize":
                return fit((LatLngBounds) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
            case "scrollBy":
                return new CameraPosition(toLatLng(c, centerX() + (Float) a[0], centerY() + (Float) a[1]), c.zoom, c.tilt,
                        c.bearing);
            case "zoomIn":
                return new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
            case "zoomOut":
                return new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
            case "zoomTo":
                return new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing);
            case "zoomBy":
                return new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing);
            default: // zoomByWithFocus: the focus point keeps its place on the view
                float zoom = c.zoom + (Float) a[0];
                int x = (Integer) a[1], y = (Integer) a[2];
                CameraPosition onFocus = new CameraPosition(toLatLng(c, x, y), zoom, c.tilt, c.bearing);
                return new CameraPosition(toLatLng(onFocus, 2 * centerX() - x, 2 * centerY() - y), zoom, c.tilt, c.bearing);
        }
    }

    /** The camera that shows the bounds whole in a view of that size, north up. */
    private CameraPosition fit(LatLngBounds bounds, int width, int height, int pad) {
        double west = x(bounds.southwest.longitude);
        double east = x(bounds.northeast.longitude);
        double span = east >= west ? east - west : east + 1 - west;
        double north = y(bounds.northeast.latitude);
        double south = y(bounds.southwest.latitude);
        double tile = 256 * density;
        double scale = Math.min(Math.max(1, width - 2 * pad) / (span * tile), Math.max(1, height - 2 * pad) / ((south - north) * tile));
        float zoom = (float) Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2));
        return new CameraPosition(new LatLng(lat((north + south) / 2), lng(west + span / 2)), zoom, 0, 0);
    }

    // the projection: Web Mercator, the world 256 dp wide at zoom 0, x east and y south from 0 to 1

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.06, Math.min(85.06, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double lng(double x) {
        return x * 360 - 180;
    }

    private static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private int width() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Where the camera's target shows: the middle of the view less the map's padding. */
    private float centerX() {
        return padding[0] + (width() - padding[0] - padding[2]) / 2f;
    }

    private float centerY() {
        return padding[1] + (height() - padding[1] - padding[3]) / 2f;
    }

    /**
     * Tilt is ignored: the projection only turns by the bearing, so a tilted camera projects as if
     * looking straight down, unlike the real map.
     */
    private Point toPoint(CameraPosition c, LatLng at) {
        double scale = 256 * density * Math.pow(2, c.zoom);
        double dx = x(at.longitude) - x(c.target.longitude);
        dx = (dx - Math.round(dx)) * scale; // the shorter way round the world
        double dy = (y(at.latitude) - y(c.target.latitude)) * scale;
        double bearing = Math.toRadians(c.bearing);
        return new Point((int) Math.round(centerX() + dx * Math.cos(bearing) + dy * Math.sin(bearing)),
                (int) Math.round(centerY() - dx * Math.sin(bearing) + dy * Math.cos(bearing)));
    }

    private LatLng toLatLng(CameraPosition c, float px, float py) {
        double scale = 256 * density * Math.pow(2, c.zoom);
        double u = px - centerX();
        double v = py - centerY();
        double bearing = Math.toRadians(c.bearing);
        double dx = u * Math.cos(bearing) - v * Math.sin(bearing);
        double dy = u * Math.sin(bearing) + v * Math.cos(bearing);
        return new LatLng(lat(y(c.target.latitude) + dy / scale), lng(x(c.target.longitude) + dx / scale));
    }

    /** The projection of the camera as it is now, for this view's size. */
    private IProjectionDelegate projection() {
        CameraPosition c = camera;
        return proxy(IProjectionDelegate.class, (name, a) -> {
            switch (name) {
                case "fromScreenLocation":
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return toLatLng(c, point.x, point.y);
                case "getVisibleRegion":
                    float left = padding[0], top = padding[1];
                    float right = width() - padding[2], bottom = height() - padding[3];
                    LatLng nearLeft = toLatLng(c, left, bottom), nearRight = toLatLng(c, right, bottom);
                    LatLng farLeft = toLatLng(c, left, top), farRight = toLatLng(c, right, top);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds.builder()
                            .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build());
                default: // toScreenLocation, toScreenLocationWithAltitude
                    return ObjectWrapper.wrap(toPoint(c, (LatLng) a[0]));
            }
        });
    }

    // taps and drawing

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger counts, as a tap where it ends, even after a drag; there is no
        // panning, pinching or long click here, whatever the UI settings hold.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            try {
                tap(event.getX(), event.getY());
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /**
     * A tap: to the top marker under it (a marker click listener that does not take it leaves the camera moving to
     * the marker), else to a clickable circle under it, else to the map click listener.
     */
    private void tap(float x, float y) throws RemoteException {
        for (int i = shapes.size() - 1; i >= 0; i--) {
            Shape shape = shapes.get(i);
            if (shape.delegate instanceof zzah && shape.visible() && shape.iconRect().contains((int) x, (int) y)) {
                zzav listener = (zzav) listeners.get("OnMarkerClickListener");
                // When the listener declines, the camera moves to the marker, but no info window
                // opens, unlike the real map's default.
                if (listener == null || !listener.zzb((zzah) shape.delegate)) {
                    move(new Object[] {"newLatLng", new Object[] {shape.props.get("Position")}}, REASON_API_ANIMATION, null);
                }
                return;
            }
        }
        // Only circles take clicks in this stub: polylines, polygons and ground overlays never
        // reach their click listeners, even when clickable.
        for (Shape shape : shapes) {
            if (shape.delegate instanceof zzl && shape.visible() && Boolean.TRUE.equals(shape.props.get("Clickable"))
                    && listeners.get("OnCircleClickListener") != null) {
                Point center = toPoint(camera, (LatLng) shape.props.get("Center"));
                if (Math.hypot(x - center.x, y - center.y) <= radius(shape, center)) {
                    ((zzx) listeners.get("OnCircleClickListener")).zzb((zzl) shape.delegate);
                    return;
                }
            }
        }
        if (listeners.get("OnMapClickListener") != null) {
            ((zzan) listeners.get("OnMapClickListener")).zzb(toLatLng(camera, x, y));
        }
    }

    /** A circle's radius on the view, in pixels. */
    private double radius(Shape circle, Point center) {
        LatLng at = (LatLng) circle.props.get("Center");
        // Metres become degrees of latitude at 111 320 per degree and the circle stays round on
        // the view; a 111 320 m radius reaches one degree north of the centre.
        Point north = toPoint(camera, new LatLng(at.latitude + circle.number("Radius", 0) / 111_320f, at.longitude));
        return Math.hypot(north.x - center.x, north.y - center.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFDCE6D2);
        List<Shape> order = new ArrayList<>(shapes);
        order.sort(Comparator.comparing((Shape shape) -> shape.delegate instanceof zzah)
                .thenComparingDouble(shape -> shape.number("ZIndex", 0)));
        for (Shape shape : order) {
            if (!shape.visible()) continue;
            paint.setAlpha(255);
            // Ground overlays are kept but never drawn here; polylines ignore geodesic, pattern,
            // caps and joints, and polygons ignore their holes.
            if (shape.delegate instanceof zzap || shape.delegate instanceof zzam) {
                Path path = new Path();
                for (Object point : (List<?>) shape.props.get("Points")) {
                    Point p = toPoint(camera, (LatLng) point);
                    if (path.isEmpty()) path.moveTo(p.x, p.y);
                    else path.lineTo(p.x, p.y);
                }
                boolean polygon = shape.delegate instanceof zzam;
                if (polygon) {
                    path.close();
                    fill(canvas, shape, path, null, 0);
                }
                stroke(canvas, shape, path, null, 0, polygon ? "Stroke" : "");
            } else if (shape.delegate instanceof zzl) {
                Point center = toPoint(camera, (LatLng) shape.props.get("Center"));
                float radius = (float) radius(shape, center);
                fill(canvas, shape, null, center, radius);
                stroke(canvas, shape, null, center, radius, "Stroke");
            } else if (shape.delegate instanceof zzah) {
                // Rotation, flat and the info window are ignored; an icon made from a resource,
                // asset or hue leaves no bitmap and shows as a red dot 16 dp wide, not the real
                // map's default pin.
                Rect rect = shape.iconRect();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                paint.setAlpha(Math.round(255 * shape.number("Alpha", 1)));
                Bitmap icon = shape.icon();
                if (icon != null) canvas.drawBitmap(icon, rect.left, rect.top, paint);
                else canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), rect.width() / 2f, paint);
            }
        }
    }

    private void fill(Canvas canvas, Shape shape, Path path, Point center, float radius) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shape.color("FillColor", 0));
        if (path != null) canvas.drawPath(path, paint);
        else canvas.drawCircle(center.x, center.y, radius, paint);
    }

    private void stroke(Canvas canvas, Shape shape, Path path, Point center, float radius, String prefix) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(shape.color(prefix + "Color", Color.BLACK));
        paint.setStrokeWidth(shape.number(prefix + "Width", 10));
        if (path != null) canvas.drawPath(path, paint);
        else canvas.drawCircle(center.x, center.y, radius, paint);
    }

    // the delegates

    /** What a delegate does for each of its methods (by name; primitive answers default to 0 or false). */
    interface Calls {
        Object call(String name, Object[] args) throws RemoteException;
    }

    /** One step on the main thread, later. */
    interface Step {
        void run() throws RemoteException;
    }

    static void later(Step step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                step.run();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static <T> T proxy(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Object[] a = args == null ? new Object[0] : args;
            String name = method.getName();
            if (name.equals("equals") && method.getParameterTypes()[0] == Object.class) return self == a[0];
            if (name.equals("hashCode") && a.length == 0) return System.identityHashCode(self);
            if (name.equals("toString") && a.length == 0) return "PlainMap " + type.getSimpleName();
            if (name.equals("asBinder")) return null;
            Object value = calls.call(name, a);
            Class<?> answer = method.getReturnType();
            if (value != null || !answer.isPrimitive() || answer == void.class) return value;
            return answer == boolean.class ? (Object) false : answer == int.class ? (Object) 0 : answer == long.class
                    ? (Object) 0L : answer == double.class ? (Object) 0d : (Object) 0f;
        }));
    }
}

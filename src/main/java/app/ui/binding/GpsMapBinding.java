/*
 * Binds a FrameLayout that holds a Space and a MapView, both required. A layout is inflated and
 * handed to bind, or an existing view is bound directly. bind throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView;

public final class GpsMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MapView mapView;

  private GpsMapBinding(@NonNull FrameLayout root, @NonNull Space spacer,
      @NonNull MapView mapView) {
    this.root = root;
    this.spacer = spacer;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GpsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.gpsMap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsMapBinding bind(@NonNull View rootView) {
    // The spacer is checked before the map. If both are absent, the message names the spacer's id,
    // because the lookup stops at the first failure.
    int id;
    missingId: {
      id = ViewIds.mapSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; a different root type throws ClassCastException.
      return new GpsMapBinding((FrameLayout) rootView, spacer, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

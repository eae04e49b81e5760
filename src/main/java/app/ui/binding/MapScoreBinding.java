/*
 * Binds the map_score layout, rooted at a RelativeLayout, to typed fields. bind looks up map,
 * notification, score_details and default_view in that order and throws a NullPointerException
 * naming the first one not found. container is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView;
import com.raldalin.i8birdies.home.NotificationView;
import com.raldalin.i8birdies.scoring.widget.ScoreDetailsView;
import com.raldalin.i8birdies.view.DefaultView.FullScreenDefaultView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class MapScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView map;

  /**
   * The same object as rootView and getRoot, so changes to container affect the whole layout root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FullScreenDefaultView defaultView;

  @NonNull
  public final ScoreDetailsView scoreDetails;

  @NonNull
  public final NotificationView notification;

  /**
   * The argument order differs from the field order: bind passes map, notification, scoreDetails,
   * container and defaultView in that sequence.
   */
  private MapScoreBinding(@NonNull RelativeLayout rootView, @NonNull MapView map,
      @NonNull NotificationView notification, @NonNull ScoreDetailsView scoreDetails,
      @NonNull RelativeLayout container, @NonNull FullScreenDefaultView defaultView) {
    this.rootView = rootView;
    this.map = map;
    this.container = container;
    this.defaultView = defaultView;
    this.scoreDetails = scoreDetails;
    this.notification = notification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. When attachToParent is
    // true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.map_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the failure path name the missing view. For example,
      // with map found but notification missing, the exception names ResourceIds2.notification.
      id = ResourceIds2.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ResourceIds2.notification;
      NotificationView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = ResourceIds2.score_details;
      ScoreDetailsView scoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetails == null) {
        break missingId;
      }

      // This cast runs before default_view is checked, so a root that is not a RelativeLayout
      // throws ClassCastException even if default_view is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds2.default_view;
      FullScreenDefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      return new MapScoreBinding((RelativeLayout) rootView, map, notification, scoreDetails, container, defaultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

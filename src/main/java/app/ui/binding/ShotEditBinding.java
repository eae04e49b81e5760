/*
 * Inflates or wraps the shot_edit layout and holds its root and eleven required child views, among
 * them image views, text views and a ShotWeatherView, as final fields. inflate builds the view
 * tree and hands it to bind, which looks up each id in the order the fields are declared and
 * builds the binding only after all eleven are found. The first id that is absent stops the lookup
 * and becomes a NullPointerException whose message carries the id's resource name, so callers can
 * read every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotWeatherView;

/**
 * Binding for the shot_edit layout, with the views its callers read.
 */
public final class ShotEditBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View addAim;

  @NonNull
  public final TextView addNote;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final View shotDistance;

  @NonNull
  public final View shotOverlay;

  @NonNull
  public final ShotWeatherView shotWeatherView;

  @NonNull
  public final TextView tvClub;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShapeHeight;

  /**
   * Private; bind is the only caller and passes views it has already checked, so none of these
   * fields can be null.
   */
  private ShotEditBinding(@NonNull View rootView, @NonNull View addAim, @NonNull TextView addNote, @NonNull ImageView ivClose, @NonNull ImageView ivDelete, @NonNull ImageView ivShare, @NonNull View shotDistance, @NonNull View shotOverlay, @NonNull ShotWeatherView shotWeatherView, @NonNull TextView tvClub, @NonNull TextView tvSave, @NonNull TextView tvShapeHeight) {
    this.rootView = rootView;
    this.addAim = addAim;
    this.addNote = addNote;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.shotDistance = shotDistance;
    this.shotOverlay = shotOverlay;
    this.shotWeatherView = shotWeatherView;
    this.tvClub = tvClub;
    this.tvSave = tvSave;
    this.tvShapeHeight = tvShapeHeight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so the inflater returns the
    // layout's own root rather than parent; the manual addView below is what attaches it.
    View root = inflater.inflate(R.layout.shot_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With eleven lookups, a layout missing only tvShapeHeight still runs the first ten and leaves
    // id at R.id.tvShapeHeight when it breaks out, so the error names that last view.
    missingId: {
      id = R.id.addAim;
      View addAim = ViewBindings.findChildViewById(rootView, id);
      if (addAim == null) {
        break missingId;
      }

      id = R.id.addNote;
      TextView addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.shotDistance;
      View shotDistance = ViewBindings.findChildViewById(rootView, id);
      if (shotDistance == null) {
        break missingId;
      }

      id = R.id.shotOverlay;
      View shotOverlay = ViewBindings.findChildViewById(rootView, id);
      if (shotOverlay == null) {
        break missingId;
      }

      id = R.id.shotWeatherView;
      // The ShotWeatherView type comes from the cast on assignment; a different view class under
      // this id throws ClassCastException here.
      ShotWeatherView shotWeatherView = ViewBindings.findChildViewById(rootView, id);
      if (shotWeatherView == null) {
        break missingId;
      }

      id = R.id.tvClub;
      TextView tvClub = ViewBindings.findChildViewById(rootView, id);
      if (tvClub == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShapeHeight;
      TextView tvShapeHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvShapeHeight == null) {
        break missingId;
      }

      return new ShotEditBinding(rootView, addAim, addNote, ivClose, ivDelete, ivShare, shotDistance, shotOverlay, shotWeatherView, tvClub, tvSave, tvShapeHeight);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

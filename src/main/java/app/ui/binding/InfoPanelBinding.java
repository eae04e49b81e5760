/*
 * Inflates the info panel layout, or wraps an existing view, and looks up the distance-to-pin
 * container and its text view by id for callers. Both inflate paths end in bind. bind returns a
 * binding only when both views are found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the info_panel layout, with the views its callers read.
 */
public final class InfoPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View, so any view type with this id is accepted here.
   */
  @NonNull
  public final View distanceToPinLayout;

  @NonNull
  public final TextView distanceToPinTv;

  private InfoPanelBinding(@NonNull View rootView, @NonNull View distanceToPinLayout, @NonNull TextView distanceToPinTv) {
    this.rootView = rootView;
    this.distanceToPinLayout = distanceToPinLayout;
    this.distanceToPinTv = distanceToPinTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same check runs whether the view was inflated here or handed in by a caller.
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.distanceToPinLayout;
      View distanceToPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceToPinLayout == null) {
        break missingId;
      }

      id = R.id.distanceToPinTv;
      TextView distanceToPinTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceToPinTv == null) {
        break missingId;
      }

      return new InfoPanelBinding(rootView, distanceToPinLayout, distanceToPinTv);
    }
    // If the id has no resource entry, getResourceName itself throws Resources.NotFoundException
    // instead of this message being built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

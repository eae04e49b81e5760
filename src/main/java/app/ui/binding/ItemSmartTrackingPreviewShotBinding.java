/*
 * Inflates a shot row for the smart tracking preview, or wraps an existing one, and looks up its
 * four text views by id into final fields. inflate hands the root to bind, which is the only
 * caller of the private constructor. bind checks the ids in a set order and throws a
 * NullPointerException naming the first one not found, so every binding it returns is complete.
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
 * Binding for the item_smart_tracking_preview_shot layout, with the views its callers read.
 */
public final class ItemSmartTrackingPreviewShotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView strokeIndexTv;

  @NonNull
  public final TextView lieTv;

  @NonNull
  public final TextView strokeGainedTv;

  @NonNull
  public final TextView distanceTv;

  /**
   * The parameters are not in alphabetical order. bind passes its locals in this same order, so
   * both must change together if a view is added.
   */
  private ItemSmartTrackingPreviewShotBinding(@NonNull View rootView, @NonNull TextView strokeIndexTv, @NonNull TextView lieTv, @NonNull TextView strokeGainedTv, @NonNull TextView distanceTv) {
    this.rootView = rootView;
    this.strokeIndexTv = strokeIndexTv;
    this.lieTv = lieTv;
    this.strokeGainedTv = strokeGainedTv;
    this.distanceTv = distanceTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartTrackingPreviewShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartTrackingPreviewShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be null here only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_smart_tracking_preview_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartTrackingPreviewShotBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // strokeIndexTv is checked first and distanceTv last, matching the constructor's order
      // rather than the order of the names.
      id = R.id.strokeIndexTv;
      TextView strokeIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (strokeIndexTv == null) {
        break missingId;
      }

      id = R.id.lieTv;
      TextView lieTv = ViewBindings.findChildViewById(rootView, id);
      if (lieTv == null) {
        break missingId;
      }

      id = R.id.strokeGainedTv;
      TextView strokeGainedTv = ViewBindings.findChildViewById(rootView, id);
      if (strokeGainedTv == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      return new ItemSmartTrackingPreviewShotBinding(rootView, strokeIndexTv, lieTv, strokeGainedTv, distanceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name. For example, it ends in id/lieTv when lieTv is
    // the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_smart_tracking_preview layout to eight typed children: two TextViews, two
 * LinearLayouts, an ImageView and three plain Views. Both inflate overloads produce a root and
 * pass it to bind. bind looks up each id in declaration order. It either builds the binding with
 * all eight or throws a NullPointerException whose message ends in the resource name of the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the activity_smart_tracking_preview layout, with the views its callers read.
 */
public final class ActivitySmartTrackingPreviewBinding implements ViewBinding {
  /**
   * Plain View root, passed to bind unchanged; getRoot hands it back.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bottomActionTv;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * bottomSheetContentLayout, bottomSheetLayout and handleLayout are kept as View, so any
   * subclass-specific call needs a cast by the caller.
   */
  @NonNull
  public final View bottomSheetContentLayout;

  @NonNull
  public final View bottomSheetLayout;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final View handleLayout;

  @NonNull
  public final LinearLayout shotListLayout;

  @NonNull
  public final TextView shotLocationsTv;

  private ActivitySmartTrackingPreviewBinding(@NonNull View rootView, @NonNull TextView bottomActionTv, @NonNull LinearLayout bottomLayout, @NonNull View bottomSheetContentLayout, @NonNull View bottomSheetLayout, @NonNull ImageView closeIm, @NonNull View handleLayout, @NonNull LinearLayout shotListLayout, @NonNull TextView shotLocationsTv) {
    this.rootView = rootView;
    this.bottomActionTv = bottomActionTv;
    this.bottomLayout = bottomLayout;
    this.bottomSheetContentLayout = bottomSheetContentLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.closeIm = closeIm;
    this.handleLayout = handleLayout;
    this.shotListLayout = shotListLayout;
    this.shotLocationsTv = shotLocationsTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartTrackingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartTrackingPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; the next step adds root to parent when
    // attachToParent is true, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_smart_tracking_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartTrackingPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go bottomActionTv, bottomLayout, bottomSheetContentLayout, bottomSheetLayout,
    // closeIm, handleLayout, shotListLayout, shotLocationsTv. With closeIm missing, the fifth
    // break fires, the last three are never searched, and the message names closeIm.
    missingId: {
      id = R.id.bottomActionTv;
      TextView bottomActionTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionTv == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetContentLayout;
      View bottomSheetContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContentLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.handleLayout;
      View handleLayout = ViewBindings.findChildViewById(rootView, id);
      if (handleLayout == null) {
        break missingId;
      }

      id = R.id.shotListLayout;
      LinearLayout shotListLayout = ViewBindings.findChildViewById(rootView, id);
      if (shotListLayout == null) {
        break missingId;
      }

      id = R.id.shotLocationsTv;
      TextView shotLocationsTv = ViewBindings.findChildViewById(rootView, id);
      if (shotLocationsTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null, so every @NonNull field is set.
      return new ActivitySmartTrackingPreviewBinding(rootView, bottomActionTv, bottomLayout, bottomSheetContentLayout, bottomSheetLayout, closeIm, handleLayout, shotListLayout, shotLocationsTv);
    }
    // id still holds the value from the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

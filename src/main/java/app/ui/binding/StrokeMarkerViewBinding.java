/*
 * Binds the stroke_marker_view layout to five typed fields: a RoundedLinearLayout, a plain view, a
 * TextView, an ImageView and a StrokeTextView. A caller either inflates the layout through one of
 * the inflate overloads or passes an existing root to bind. In both cases bind runs the same
 * ordered, all-or-nothing lookup, and throws NullPointerException naming the first id it cannot
 * find. getRoot returns the root that was searched.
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
import com.raldalin.i8birdies.round.StrokeTextView;
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binding for the stroke_marker_view layout, with the views its callers read.
 */
public final class StrokeMarkerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by id and cast to RoundedLinearLayout at the assignment in bind, so the layout must use
   * that class here.
   */
  @NonNull
  public final RoundedLinearLayout distanceLayout;

  @NonNull
  public final View lieAndStickLayout;

  @NonNull
  public final TextView lieAndStickText;

  @NonNull
  public final ImageView strokeIcon;

  /**
   * Holds the StrokeTextView found under the strokeText id; the cast in bind fails if the layout
   * puts another class there.
   */
  @NonNull
  public final StrokeTextView strokeText;

  private StrokeMarkerViewBinding(@NonNull View rootView, @NonNull RoundedLinearLayout distanceLayout, @NonNull View lieAndStickLayout, @NonNull TextView lieAndStickText, @NonNull ImageView strokeIcon, @NonNull StrokeTextView strokeText) {
    this.rootView = rootView;
    this.distanceLayout = distanceLayout;
    this.lieAndStickLayout = lieAndStickLayout;
    this.lieAndStickText = lieAndStickText;
    this.strokeIcon = strokeIcon;
    this.strokeText = strokeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeMarkerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached even when a parent is given; only the explicit addView below
    // attaches it.
    View root = inflater.inflate(R.layout.stroke_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeMarkerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so at most one missing view is ever
    // reported. If both strokeIcon and strokeText were absent, only strokeIcon would be named.
    missingId: {
      id = R.id.distanceLayout;
      RoundedLinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.lieAndStickLayout;
      View lieAndStickLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieAndStickLayout == null) {
        break missingId;
      }

      id = R.id.lieAndStickText;
      TextView lieAndStickText = ViewBindings.findChildViewById(rootView, id);
      if (lieAndStickText == null) {
        break missingId;
      }

      id = R.id.strokeIcon;
      ImageView strokeIcon = ViewBindings.findChildViewById(rootView, id);
      if (strokeIcon == null) {
        break missingId;
      }

      id = R.id.strokeText;
      // Last required view. Reaching the return below means all five lookups succeeded.
      StrokeTextView strokeText = ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break missingId;
      }

      return new StrokeMarkerViewBinding(rootView, distanceLayout, lieAndStickLayout, lieAndStickText, strokeIcon, strokeText);
    }
    // The message joins the fixed prefix with the resource name of whichever id was current at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

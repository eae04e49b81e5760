/*
 * Binds the stroke_gained_view layout to six child views: four text views, a ConstraintLayout and
 * a plain view. inflate inflates the layout without attaching, adds it to the parent when asked
 * and passes it to bind. bind throws at the first of the six ids it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the stroke_gained_view layout, with the views its callers read.
 */
public final class StrokeGainedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView teeToGreenTv;

  /**
   * Typed as ConstraintLayout; a view of another class under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView totalTv;

  /**
   * Private, so instances exist only through bind, after all six views are found.
   */
  private StrokeGainedViewBinding(@NonNull View rootView, @NonNull TextView actionTv, @NonNull TextView categoryTv, @NonNull View contentLayout, @NonNull TextView teeToGreenTv, @NonNull ConstraintLayout titleLayout, @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.categoryTv = categoryTv;
    this.contentLayout = contentLayout;
    this.teeToGreenTv = teeToGreenTv;
    this.titleLayout = titleLayout;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and false, so no LayoutParams come from a parent.
   */
  @NonNull
  public static StrokeGainedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the layout root even when attaching, because attaching happens after inflation through
   * addView rather than inside the inflater.
   */
  @NonNull
  public static StrokeGainedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_gained_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeGainedViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run actionTv, categoryTv, contentLayout, teeToGreenTv, titleLayout, totalTv; if
    // titleLayout and totalTv are both missing, the message names titleLayout.
    missingId: {
      id = R.id.actionTv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.categoryTv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.teeToGreenTv;
      TextView teeToGreenTv = ViewBindings.findChildViewById(rootView, id);
      if (teeToGreenTv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      return new StrokeGainedViewBinding(rootView, actionTv, categoryTv, contentLayout, teeToGreenTv, titleLayout, totalTv);
    }
    // Reached only after a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

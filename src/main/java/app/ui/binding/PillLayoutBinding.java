/*
 * Binds the pill layout, a LinearLayout root with three required children (a left container, a
 * rounded pill and its label) plus two highlight views that may be absent. bind validates the
 * required three, and the constructor looks up the two optional ones itself, so those two fields
 * may hold null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedConstraintLayout;

/** View binding for {@code R.layout.pillLayout}. */
public final class PillLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout leftContainer;

  @NonNull public final TextView label;

  @NonNull public final RoundedConstraintLayout pillLayout;

  /**
   * Carries no NonNull annotation, unlike the required fields, because it is filled by an
   * unchecked lookup and is null when the layout has no highlightLayout child.
   */
  public final View highlightLayout;

  public final LinearLayout highlightContentLayout;

  private PillLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftContainer, @NonNull RoundedConstraintLayout pillLayout,
      @NonNull TextView label) {
    this.rootView = rootView;
    // The generic lookup result is cast to the field's type on assignment, so a view of another
    // class under highlightContentLayout throws ClassCastException inside the constructor.
    this.highlightContentLayout = ViewBindings.findChildViewById(rootView, R.id.highlightContentLayout);
    this.highlightLayout = ViewBindings.findChildViewById(rootView, R.id.highlightLayout);
    this.leftContainer = leftContainer;
    this.pillLayout = pillLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pillLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PillLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pillLeftContainer;
      LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      // This id shares the name pillLayout with the layout resource R.layout.pillLayout used in
      // inflate, but the two are separate resources.
      id = R.id.pillLayout;
      RoundedConstraintLayout pillLayout = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pillLayout == null) {
        break missingId;
      }

      id = R.id.pillLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new PillLayoutBinding((LinearLayout) rootView, leftContainer, pillLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

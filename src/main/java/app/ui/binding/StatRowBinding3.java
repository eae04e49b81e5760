/*
 * Binds a row of five custom text views under a LinearLayout root. Callers get it from one of two
 * inflate overloads, both ending in bind, or by calling bind on an existing row. The first absent
 * id stops binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.raldalin.i8birdies.R;

public final class StatRowBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoCondensedMediumTextView dropdownOrGoal;

  @NonNull
  public final RobotoCondensedMediumTextView elevation;

  @NonNull
  public final RobotoCondensedMediumTextView par;

  @NonNull
  public final RobotoCondensedMediumTextView summary;

  @NonNull
  public final RobotoCondensedMediumTextView yarder;

  private StatRowBinding3(@NonNull LinearLayout rootView,
      @NonNull RobotoCondensedMediumTextView dropdownOrGoal,
      @NonNull RobotoCondensedMediumTextView elevation, @NonNull RobotoCondensedMediumTextView par,
      @NonNull RobotoCondensedMediumTextView summary, @NonNull RobotoCondensedMediumTextView yarder) {
    this.rootView = rootView;
    this.dropdownOrGoal = dropdownOrGoal;
    this.elevation = elevation;
    this.par = par;
    this.summary = summary;
    this.yarder = yarder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to LinearLayout runs after the five lookups, so a root of another type throws
   * ClassCastException even when every child is present.
   */
  @NonNull
  public static StatRowBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.dropdown_or_goal;
      RobotoCondensedMediumTextView dropdownOrGoal =
          (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownOrGoal == null) {
        break missingId;
      }

      id = R.id.elevation;
      RobotoCondensedMediumTextView elevation =
          (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (elevation == null) {
        break missingId;
      }

      // The field par is filled from the id stat_par; no id named par is looked up.
      id = R.id.stat_par;
      RobotoCondensedMediumTextView par = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (par == null) {
        break missingId;
      }

      id = R.id.summary;
      RobotoCondensedMediumTextView summary =
          (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.yarder;
      RobotoCondensedMediumTextView yarder = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (yarder == null) {
        break missingId;
      }

      return new StatRowBinding3((LinearLayout) rootView, dropdownOrGoal, elevation, par, summary,
          yarder);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a null parent, the row gets no layout parameters from a parent. Passing attachToParent
   * false keeps addView from being called on null.
   */
  @NonNull
  public static StatRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the row root. When attachToParent is true the row is
   * added to parent, which then must be non-null.
   */
  @NonNull
  public static StatRowBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_golf_course_info_tab_stat_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}

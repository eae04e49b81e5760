/*
 * Binds the scoring_line layout: two LinearLayout containers and three TextViews, looked up in the
 * order layoutChart, layoutParsBetter, tvCoursePar, tvParsBetter, tvTitle. bind returns a binding
 * only when all five exist, and otherwise throws a NullPointerException naming the first missing
 * id. inflate builds the tree and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the scoring_line layout, with the views its callers read.
 */
public final class ScoringLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed LinearLayout so callers can use LinearLayout and ViewGroup methods on it, such as
   * addView, without a cast.
   */
  @NonNull
  public final LinearLayout layoutChart;

  @NonNull
  public final LinearLayout layoutParsBetter;

  @NonNull
  public final TextView tvCoursePar;

  @NonNull
  public final TextView tvParsBetter;

  @NonNull
  public final TextView tvTitle;

  /**
   * Positional: the two LinearLayouts and the three TextViews can each be swapped among themselves
   * and still compile.
   */
  private ScoringLineBinding(@NonNull View rootView, @NonNull LinearLayout layoutChart, @NonNull LinearLayout layoutParsBetter, @NonNull TextView tvCoursePar, @NonNull TextView tvParsBetter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutChart = layoutChart;
    this.layoutParsBetter = layoutParsBetter;
    this.tvCoursePar = tvCoursePar;
    this.tvParsBetter = tvParsBetter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoringLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have nothing to resolve against until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoringLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.scoring_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoringLineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutChart;
      // A view at this id that is not a LinearLayout, such as another ViewGroup, throws
      // ClassCastException here.
      LinearLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.layoutParsBetter;
      LinearLayout layoutParsBetter = ViewBindings.findChildViewById(rootView, id);
      if (layoutParsBetter == null) {
        break missingId;
      }

      id = R.id.tvCoursePar;
      TextView tvCoursePar = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePar == null) {
        break missingId;
      }

      id = R.id.tvParsBetter;
      TextView tvParsBetter = ViewBindings.findChildViewById(rootView, id);
      if (tvParsBetter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ScoringLineBinding(rootView, layoutChart, layoutParsBetter, tvCoursePar, tvParsBetter, tvTitle);
    }
    // A missing tvCoursePar, for example, is reported even though both containers before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

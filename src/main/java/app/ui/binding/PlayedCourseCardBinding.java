/*
 * Wraps an already-inflated played-course card so its views can be read as fields. There is no
 * inflate method, so callers must pass in a root view they already have. bind casts that root, and
 * the constructor then looks up each child by id straight away.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.profile.view.RoundAverageStatsView;
import com.selvoza.framework.view.RoundedConstraintLayout;

/**
 * The played-course card included in a section header: course name and address, rounds played,
 * course par and the average stats, under a rounded root.
 */
public final class PlayedCourseCardBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  /**
   * Unlike the other bindings here, none of these child fields is checked. A lookup that finds
   * nothing leaves the field null, so callers must test each one before use.
   */
  public final View shareLayout;

  public final View layoutContent;

  public final TextView tvRound;

  public final TextView tvCoursePar;

  public final View viewCourseTv;

  public final TextView thirdStat;

  public final TextView secondStat;

  public final RoundAverageStatsView averageStats;

  /**
   * Each child is searched for beneath rootView. findChildViewById returns null when no view has
   * that id, and that null is stored as it is.
   */
  private PlayedCourseCardBinding(@NonNull RoundedConstraintLayout rootView) {
    this.rootView = rootView;
    this.shareLayout = ViewBindings.findChildViewById(rootView, R.id.shareLayout);
    this.layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
    this.tvRound = ViewBindings.findChildViewById(rootView, R.id.tvRound);
    this.tvCoursePar = ViewBindings.findChildViewById(rootView, R.id.tvCoursePar);
    this.viewCourseTv = ViewBindings.findChildViewById(rootView, R.id.viewCourseTv);
    this.thirdStat = ViewBindings.findChildViewById(rootView, R.id.thirdStat);
    this.secondStat = ViewBindings.findChildViewById(rootView, R.id.secondStat);
    this.averageStats = ViewBindings.findChildViewById(rootView, R.id.averageStats);
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  /** The root must be a RoundedConstraintLayout; the children are looked up by id. */
  @NonNull
  public static PlayedCourseCardBinding bind(@NonNull View rootView) {
    // If the root is of any other type, this cast throws ClassCastException before any child is
    // looked up.
    return new PlayedCourseCardBinding((RoundedConstraintLayout) rootView);
  }
}

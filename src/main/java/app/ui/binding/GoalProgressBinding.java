/*
 * Wraps a LinearLayout-rooted view tree and exposes its children as fields, so callers can skip
 * repeated lookups. Callers get an instance from inflate, which creates the tree and hands it to
 * bind, or by calling bind on a tree that already exists. bind confirms that twelve ids are
 * present and fails fast on the first absent one. The constructor then looks up eight more ids
 * itself, without that check. Fields are final and set once, so the binding reflects the tree as
 * it was when bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView;
import com.raldalin.i8birdies.scoring.scorecard.NestedScrollingView;
import com.raldalin.i8birdies.R;

/**
 * Instances come only from the private constructor, which is reached through bind, so no binding
 * exists for a tree missing any of the twelve checked children.
 */
public final class GoalProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TargetProgressView albatrossProgress;

  @NonNull
  public final TextView berry;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView holeList;

  @NonNull
  public final View line;

  @NonNull
  public final TargetProgressView parProgress;

  @NonNull
  public final TargetProgressView pbProgress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TargetProgressView tbProgress;

  @NonNull
  public final NestedScrollingView scorecardScroller;

  @NonNull
  public final ConstraintLayout showGoal;

  @NonNull
  public final RecyclerView statList;

  @NonNull
  public final TargetProgressView birdieProgress;

  @NonNull
  public final TargetProgressView eagleProgress;

  @NonNull
  public final TargetProgressView goalProgress;

  @NonNull
  public final NestedScrollingView scrollView;

  @NonNull
  public final RecyclerView secondList;

  public final RecyclerView list;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Receives the twelve children that bind has already found and cast. The eight fields assigned
   * from ViewBindings.findChildViewById are searched under rootView here. bind does not check
   * those ids, so these fields hold whatever the lookup returns for this tree.
   */
  private GoalProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TargetProgressView albatrossProgress, @NonNull TextView berry,
      @NonNull LinearLayout container, @NonNull RecyclerView holeList, @NonNull View line,
      @NonNull TargetProgressView parProgress, @NonNull TargetProgressView pbProgress,
      @NonNull TextView progressText, @NonNull TargetProgressView tbProgress,
      @NonNull NestedScrollingView scorecardScroller, @NonNull ConstraintLayout showGoal,
      @NonNull RecyclerView statList) {
    this.rootView = rootView;
    this.birdieProgress = ViewBindings.findChildViewById(rootView, R.id.birdieProgress);
    this.eagleProgress = ViewBindings.findChildViewById(rootView, R.id.eagleProgress);
    this.goalProgress = ViewBindings.findChildViewById(rootView, R.id.goalProgress);
    this.scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    this.secondList = ViewBindings.findChildViewById(rootView, R.id.secondList);
    this.list = ViewBindings.findChildViewById(rootView, R.id.list);
    this.summary = ViewBindings.findChildViewById(rootView, R.id.summary);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.albatrossProgress = albatrossProgress;
    this.berry = berry;
    this.container = container;
    this.holeList = holeList;
    this.line = line;
    this.parProgress = parProgress;
    this.pbProgress = pbProgress;
    this.progressText = progressText;
    this.tbProgress = tbProgress;
    this.scorecardScroller = scorecardScroller;
    this.showGoal = showGoal;
    this.statList = statList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a tree whose root is a LinearLayout. The cast in the return runs after all twelve
   * lookups succeed, so a wrong root type shows up as ClassCastException rather than as the
   * missing-view error.
   */
  @NonNull
  public static GoalProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // set to the view just tried. For example, if berry is absent the walk stops there, and
    // container and the ids after it are never looked up.
    missingId: {
      id = R.id.albatross_progress;
      TargetProgressView albatrossProgress = (TargetProgressView) ViewBindings.findChildViewById(rootView, id);
      if (albatrossProgress == null) {
        break missingId;
      }

      id = R.id.berry;
      TextView berry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (berry == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hole_list;
      RecyclerView holeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (holeList == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.par_progress;
      TargetProgressView parProgress = (TargetProgressView) ViewBindings.findChildViewById(rootView, id);
      if (parProgress == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      TargetProgressView pbProgress = (TargetProgressView) ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tb_progress;
      TargetProgressView tbProgress = (TargetProgressView) ViewBindings.findChildViewById(rootView, id);
      if (tbProgress == null) {
        break missingId;
      }

      id = R.id.scorecard_scroller;
      NestedScrollingView scorecardScroller = (NestedScrollingView) ViewBindings.findChildViewById(rootView, id);
      if (scorecardScroller == null) {
        break missingId;
      }

      id = R.id.show_goal;
      ConstraintLayout showGoal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (showGoal == null) {
        break missingId;
      }

      id = R.id.stat_list;
      RecyclerView statList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (statList == null) {
        break missingId;
      }

      return new GoalProgressBinding((LinearLayout) rootView, albatrossProgress, berry, container,
          holeList, line, parProgress, pbProgress, progressText, tbProgress, scorecardScroller,
          showGoal, statList);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // shows a resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root, not parent;
   * parent, when given, still supplies layout parameters. When attachToParent is true, parent must
   * be non-null, because the root is added to it with addView before binding.
   */
  @NonNull
  public static GoalProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gestureless_scorecard_goal_prgress, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}

/*
 * Binds the tee-shot planner layout under a FrameLayout root. bind requires thirteen views,
 * checked one at a time, and throws a NullPointerException with the resource name of the first one
 * that is absent. The constructor then looks up fourteen more views itself, without that check, so
 * a layout can leave any of them out and still bind. inflate builds the layout detached from any
 * parent, attaches it only on request, then runs bind on the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.AutoRoundFrameLayout;
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class TeeShotPlannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonLock;

  @NonNull
  public final RelativeLayout compassFrame;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final FlexboxLayout layoutMore;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final AutoRoundFrameLayout frameLeft;

  @NonNull
  public final AutoRoundFrameLayout frameRight;

  /**
   * noClubFrame, defaultView and emptyView are all DefaultView instances under different ids. Only
   * noClubFrame is among the views bind requires.
   */
  @NonNull
  public final DefaultView noClubFrame;

  @NonNull
  public final ScrollView scrollView;

  /**
   * teeshotPlanner and teeShotPlannerView are separate fields filled from separate ids.
   * teeshotPlanner is required by bind; teeShotPlannerView comes from the unchecked constructor
   * lookup.
   */
  @NonNull
  public final TeeShotPlannerView teeshotPlanner;

  @NonNull
  public final TextView tvClubGreenDistance;

  @NonNull
  public final TextView tvWindHumid;

  @NonNull
  public final TextView tvWindHumidUnit;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View btnNextHole;

  @NonNull
  public final View btnPrevHole;

  @NonNull
  public final View btnUnlockPremium;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final FlexboxLayout layoutComparisonGroup;

  /**
   * rootLayout is a child found under rootView by its own id. It is a different view from the
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final View rootLayout;
  public final DefaultView emptyView;

  @NonNull
  public final View statsContainer;

  @NonNull
  public final TeeShotPlannerView teeShotPlannerView;

  @NonNull
  public final TextView tvNextHole;

  @NonNull
  public final TextView tvPremiumTitle;

  @NonNull
  public final TextView tvPrevHole;

  /**
   * Parameters follow the same order in which bind checks the views. Nine of the thirteen share a
   * type with another parameter (two AutoRoundFrameLayouts, two LinearLayouts and three TextViews
   * among them), so a swapped argument would compile and store the wrong view.
   */
  private TeeShotPlannerBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout compassFrame,
      @NonNull Button buttonLock, @NonNull AutoRoundFrameLayout frameLeft,
      @NonNull AutoRoundFrameLayout frameRight, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout layoutSecond, @NonNull FlexboxLayout layoutMore,
      @NonNull DefaultView noClubFrame, @NonNull ScrollView scrollView,
      @NonNull TeeShotPlannerView teeshotPlanner, @NonNull TextView tvClubGreenDistance,
      @NonNull TextView tvWindHumid, @NonNull TextView tvWindHumidUnit) {
    this.rootView = rootView;
    // These fourteen lookups use R.id inside the constructor, and each result is stored as it
    // comes back. bind's missing-view check does not cover any of them.
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.btnNextHole = ViewBindings.findChildViewById(rootView, R.id.btnNextHole);
    this.btnPrevHole = ViewBindings.findChildViewById(rootView, R.id.btnPrevHole);
    this.btnUnlockPremium = ViewBindings.findChildViewById(rootView, R.id.btnUnlockPremium);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.defaultView = ViewBindings.findChildViewById(rootView, R.id.defaultView);
    this.layoutComparisonGroup = ViewBindings.findChildViewById(rootView, R.id.layoutComparisonGroup);
    this.rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);
    this.emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
    this.statsContainer = ViewBindings.findChildViewById(rootView, R.id.statsContainer);
    this.teeShotPlannerView = ViewBindings.findChildViewById(rootView, R.id.teeShotPlannerView);
    this.tvNextHole = ViewBindings.findChildViewById(rootView, R.id.tvNextHole);
    this.tvPremiumTitle = ViewBindings.findChildViewById(rootView, R.id.tvPremiumTitle);
    this.tvPrevHole = ViewBindings.findChildViewById(rootView, R.id.tvPrevHole);
    this.compassFrame = compassFrame;
    this.buttonLock = buttonLock;
    this.frameLeft = frameLeft;
    this.frameRight = frameRight;
    this.firstLayout = firstLayout;
    this.layoutSecond = layoutSecond;
    this.layoutMore = layoutMore;
    this.noClubFrame = noClubFrame;
    this.scrollView = scrollView;
    this.teeshotPlanner = teeshotPlanner;
    this.tvClubGreenDistance = tvClubGreenDistance;
    this.tvWindHumid = tvWindHumid;
    this.tvWindHumidUnit = tvWindHumidUnit;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeeShotPlannerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The checks run from compassFrame to tvWindHumidUnit. For example, if frameRight and
    // scrollView are both absent, the message names frameRight and no later lookup runs.
    missingId: {
      id = ResourceIds.compassFrame;
      RelativeLayout compassFrame = ViewBindings.findChildViewById(rootView, id);
      if (compassFrame == null) {
        break missingId;
      }

      id = ResourceIds.buttonLock;
      Button buttonLock = ViewBindings.findChildViewById(rootView, id);
      if (buttonLock == null) {
        break missingId;
      }

      id = ResourceIds.frameLeft;
      AutoRoundFrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLeft == null) {
        break missingId;
      }

      id = ResourceIds.frameRight;
      AutoRoundFrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
      if (frameRight == null) {
        break missingId;
      }

      id = ResourceIds.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.layoutSecond;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.layoutMore;
      FlexboxLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = ResourceIds.noClubFrame;
      DefaultView noClubFrame = ViewBindings.findChildViewById(rootView, id);
      if (noClubFrame == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.teeshotPlanner;
      TeeShotPlannerView teeshotPlanner = ViewBindings.findChildViewById(rootView, id);
      if (teeshotPlanner == null) {
        break missingId;
      }

      id = ResourceIds.tvClubGreenDistance;
      TextView tvClubGreenDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvClubGreenDistance == null) {
        break missingId;
      }

      id = ResourceIds.tvWindHumid;
      TextView tvWindHumid = ViewBindings.findChildViewById(rootView, id);
      if (tvWindHumid == null) {
        break missingId;
      }

      id = ResourceIds.tvWindHumidUnit;
      TextView tvWindHumidUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWindHumidUnit == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all thirteen lookups succeed. A root of another type
      // fails with a ClassCastException instead of the missing-view message.
      return new TeeShotPlannerBinding((FrameLayout) rootView, compassFrame, buttonLock, frameLeft,
          frameRight, firstLayout, layoutSecond, layoutMore, noClubFrame, scrollView, teeshotPlanner,
          tvClubGreenDistance, tvWindHumid, tvWindHumidUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TeeShotPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached. The caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeeShotPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent is used only to build layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it before binding.
    View root = inflater.inflate(LayoutIds.teeShotPlanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

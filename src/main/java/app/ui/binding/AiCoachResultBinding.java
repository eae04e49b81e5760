/*
 * Binds the views of the fragment_ai_swing_coach_result layout to typed fields so callers can
 * reach them without repeated id lookups. inflate builds the view tree from the layout and hands
 * its root to bind. bind looks up each required child by id in a fixed order and fails on the
 * first one that is absent. It then passes the found views to the private constructor, which looks
 * up a further set of children itself without checking them. The root must be a FrameLayout,
 * because bind casts it to one for both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.improve.aicoach.main.PersonalPlanView;
import com.raldalin.i8birdies.improve.aicoach.result.SwingIntroContainerView;
import com.raldalin.i8birdies.improve.aicoach.result.SwingResultContainerView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.ShadowLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class AiCoachResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableCenterTextView centerTextView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final PtrFrameLayout refreshLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final PersonalPlanView planView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final SwingIntroContainerView introView;

  @NonNull
  public final SwingResultContainerView resultView;

  /**
   * Wraps the header child. It is built in bind only after the header view has been found, so
   * ImageOnlyBinding.bind always receives a non-null view for this field.
   */
  @NonNull
  public final ImageOnlyBinding headerBinding;

  @NonNull
  public final PtrFrameLayout layoutPtr;

  @NonNull
  public final ImageView redDotIm;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final com.raldalin.i8birdies.improve.aicoach.result.SwingIntroContainerView swingIntroView;

  @NonNull
  public final ImageOnlyBinding synchronizingLayout;

  private AiCoachResultBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableCenterTextView centerTextView, @NonNull TextView titleView,
      @NonNull ShadowLayout shadowLayout, @NonNull PtrFrameLayout refreshLayout,
      @NonNull FrameLayout contentLayout, @NonNull PersonalPlanView planView,
      @NonNull ImageView iconView, @NonNull DefaultView defaultView,
      @NonNull SwingIntroContainerView introView, @NonNull SwingResultContainerView resultView,
      @NonNull ImageOnlyBinding headerBinding) {
    this.rootView = rootView;
    // These four views and synchronizingLayout are looked up here rather than in bind, so bind
    // raises no missing-view error for their ids.
    this.layoutPtr = ViewBindings.findChildViewById(rootView, R.id.layoutPtr);
    this.redDotIm = ViewBindings.findChildViewById(rootView, R.id.redDotIm);
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.swingIntroView = ViewBindings.findChildViewById(rootView, R.id.swingIntroView);
    // Unlike the lines above, this uses the root's own findViewById and wraps the result in a
    // binding of its own.
    this.synchronizingLayout = ImageOnlyBinding.bind(rootView.findViewById(R.id.synchronizingLayout));
    this.centerTextView = centerTextView;
    this.titleView = titleView;
    this.shadowLayout = shadowLayout;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.planView = planView;
    this.iconView = iconView;
    this.defaultView = defaultView;
    this.introView = introView;
    this.resultView = resultView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
   * Attaching, when asked for, is done afterwards by addView, and bind always receives the
   * inflated layout's own root.
   */
  @NonNull
  public static AiCoachResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_swing_coach_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCoachResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is set before its lookup, so a break carries the id of the view that failed. For
    // example, if plan_view is absent, the four earlier lookups succeed and id still holds
    // R.id.plan_view when the block ends.
    missingId: {
      id = R.id.center_text_view;
      DrawableCenterTextView centerTextView = ViewBindings.findChildViewById(rootView, id);
      if (centerTextView == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.plan_view;
      PersonalPlanView planView = ViewBindings.findChildViewById(rootView, id);
      if (planView == null) {
        break missingId;
      }

      id = R.id.ic;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.intro_view;
      SwingIntroContainerView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.result_view;
      SwingResultContainerView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ImageOnlyBinding headerBinding = ImageOnlyBinding.bind(headerView);

      return new AiCoachResultBinding((FrameLayout) rootView, centerTextView, titleView, shadowLayout,
          refreshLayout, contentLayout, planView, iconView, defaultView, introView, resultView,
          headerBinding);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

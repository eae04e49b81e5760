/*
 * Binds a loading-screen layout with a ConstraintLayout root, several Lottie animation views and a
 * TitleView. Either inflate overload creates the root and sends it through bind. bind demands ten
 * views in a fixed order and reports the first one missing. The constructor then stores those ten
 * and looks up six more without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;

public final class ScreenLoadingBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout once all ten lookups succeed, so a different root type
   * throws ClassCastException and no binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LottieAnimationView lottieAnimationView3;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RoundedTextView actionButton;

  /**
   * Typed as plain View, so whatever class the layout uses for this id is accepted without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final LottieAnimationView addDrive;

  @NonNull
  public final View content;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final LottieAnimationView firework;

  @NonNull
  public final View reviewMyBag;

  @NonNull
  public final TextView subtitleText;

  private ScreenLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull LinearLayout footerLayout,
      @NonNull TextView textView, @NonNull LinearLayout mainLayout,
      @NonNull LottieAnimationView lottieAnimationView3, @NonNull Space spacer,
      @NonNull RoundedTextView actionButton, @NonNull View divider1, @NonNull TextView textView5,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    // Unchecked lookups: each of these six fields is null when the layout has no view with that
    // id; content, contentLayout and reviewMyBag are plain View and cannot throw
    // ClassCastException, while addDrive, firework and subtitleText are cast to their declared
    // types.
    this.addDrive = ViewBindings.findChildViewById(rootView, R.id.addDrive);
    this.content = ViewBindings.findChildViewById(rootView, R.id.content);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.firework = ViewBindings.findChildViewById(rootView, R.id.firework);
    this.reviewMyBag = ViewBindings.findChildViewById(rootView, R.id.reviewMyBag);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.loadingView = loadingView;
    this.footerLayout = footerLayout;
    this.textView = textView;
    this.mainLayout = mainLayout;
    this.lottieAnimationView3 = lottieAnimationView3;
    this.spacer = spacer;
    this.actionButton = actionButton;
    this.divider1 = divider1;
    this.textView5 = textView5;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and attachToParent false
    // keeps addView from being called on that null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the view returned is the new root rather
    // than parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.screenLoadingLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and write id first, so a layout missing both spacer and
    // titleView fails on spacer, with spacerId in the message, and titleView is never searched.
    missingId: {
      id = ResourceIds2.loadingViewId;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIds2.footerLayoutId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds2.textViewId;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds2.mainLayoutId;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = ResourceIds2.lottieAnimationView3Id;
      LottieAnimationView lottieAnimationView3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView3 == null) {
        break missingId;
      }

      id = ResourceIds2.spacerId;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds2.actionButtonId;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.divider1Id;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ResourceIds2.textView5Id;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIds2.titleViewId;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ScreenLoadingBinding((ConstraintLayout) rootView, loadingView, footerLayout,
          textView, mainLayout, lottieAnimationView3, spacer, actionButton, divider1, textView5,
          titleView);
    }
    // getResourceName gives the id's full resource name for the message, and the failure is a
    // NullPointerException, so no binding with a missing required view is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

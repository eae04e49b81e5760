/*
 * Wraps an inflated round_self_target view tree rooted in a FrameLayout. Both inflate overloads
 * end in bind, which walks fourteen required children in a fixed order. bind throws
 * NullPointerException naming the first absent id. When all fourteen are found, the private
 * constructor stores them and also looks up nine more children by id, storing those without a
 * check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;

import com.raldalin.i8birdies.R;
import android.widget.TextView;
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Holds the views of R.layout.round_self_target. bind checks every one before the private
 * constructor runs, so no field is ever null and none changes after construction.
 */
public final class RoundSelfTargetBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the inflated root to FrameLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound to R.id.content, not to an id named after the field.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RemoteImageView image;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RoundedTextView subtitleText;

  @NonNull
  public final RoundedTextView valueText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final RoundedTextView label;

  @NonNull
  public final RoundProgressView progress;

  @NonNull
  public final RoundedTextView captionText;

  @NonNull
  public final RoundedTextView footerText;

  @NonNull
  public final RoundedTextView badgeText;

  /**
   * coverIm and the eight fields after it are filled by the constructor's own lookups, outside
   * bind's missing-view check.
   */
  @NonNull
  public final ImageView coverIm;

  @NonNull
  public final RemoteImageView firstPlanCoverIm;

  @NonNull
  public final View firstPlanLayout;

  @NonNull
  public final TextView firstPlanTitleTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout otherPlansLayout;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final RoundedLinearLayout progressLayout;

  @NonNull
  public final TextView title5Tv;

  /**
   * Takes the fourteen children in the order bind finds them. Several share the type
   * RoundedTextView, so a swap between this parameter list and the call in bind would still
   * compile and bind the wrong views.
   */
  private RoundSelfTargetBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView scrollView,
      @NonNull RemoteImageView image, @NonNull RoundedTextView titleText,
      @NonNull FrameLayout container, @NonNull RoundedTextView subtitleText,
      @NonNull RoundedTextView valueText, @NonNull LinearLayout infoRow,
      @NonNull ImageView icon, @NonNull ConstraintLayout actionBar,
      @NonNull RoundedTextView label, @NonNull RoundProgressView progress,
      @NonNull RoundedTextView captionText, @NonNull RoundedTextView footerText,
      @NonNull RoundedTextView badgeText) {
    this.rootView = rootView;
    // Each call searches rootView for one id and stores what it returns, with no fallback.
    this.coverIm = ViewBindings.findChildViewById(rootView, R.id.coverIm);
    this.firstPlanCoverIm = ViewBindings.findChildViewById(rootView, R.id.firstPlanCoverIm);
    this.firstPlanLayout = ViewBindings.findChildViewById(rootView, R.id.firstPlanLayout);
    this.firstPlanTitleTv = ViewBindings.findChildViewById(rootView, R.id.firstPlanTitleTv);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.otherPlansLayout = ViewBindings.findChildViewById(rootView, R.id.otherPlansLayout);
    this.prevIm = ViewBindings.findChildViewById(rootView, R.id.prevIm);
    this.progressLayout = ViewBindings.findChildViewById(rootView, R.id.progressLayout);
    this.title5Tv = ViewBindings.findChildViewById(rootView, R.id.title5Tv);
    // The checked children are stored after the unchecked lookups; no assignment depends on
    // another, so their order is free.
    this.scrollView = scrollView;
    this.image = image;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.infoRow = infoRow;
    this.icon = icon;
    this.actionBar = actionBar;
    this.label = label;
    this.progress = progress;
    this.captionText = captionText;
    this.footerText = footerText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSelfTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from one, and attachToParent false
    // keeps the next overload from calling addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundSelfTargetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the round_self_target root. The attach, if
    // requested, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.round_self_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundSelfTargetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: every failed lookup breaks to the throw below, carrying the id just tried.
    missingId: {
      id = R.id.content;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.image;
      RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Seven of the children checked here are RoundedTextView and the compiler cannot tell them
      // apart, so each id must stay paired with its own variable.
      id = R.id.title_text;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      RoundedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.label;
      RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to RoundProgressView at this assignment, so a
      // view of another type under R.id.progress throws ClassCastException instead of the
      // missing-view error.
      id = R.id.progress;
      RoundProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.caption_text;
      RoundedTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      RoundedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly.
      return new RoundSelfTargetBinding((FrameLayout) rootView, scrollView, image, titleText,
          container, subtitleText, valueText, infoRow, icon, actionBar, label, progress,
          captionText, footerText, badgeText);
    }
    // Example: with content present but image missing, id is R.id.image and the message carries
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

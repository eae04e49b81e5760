/*
 * Binds the rounded_constraint layout, whose root is a RoundedConstraintLayout, to ten typed
 * fields. Inflation always creates the layout detached, optionally adds it to a parent, and then
 * calls bind. bind insists on seven children in order and throws, naming the first missing one.
 * The constructor looks up three further views without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedConstraintBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView labelView;

  /**
   * Found by R.id.caption_text; other bindings in this package map the same id to other field
   * names.
   */
  @NonNull
  public final TextView captionView;

  @NonNull
  public final DrawableCenterTextView unitText;

  @NonNull
  public final RoundedTextView badgeText;

  /**
   * This field, tryAICoach and viewAllDrill come from constructor lookups, so a layout without
   * these ids still gets through bind.
   */
  @NonNull
  public final TextView notNowTv;

  @NonNull
  public final View tryAICoach;

  @NonNull
  public final View viewAllDrill;

  private RoundedConstraintBinding2(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView valueView,
      @NonNull TextView labelView, @NonNull TextView captionView,
      @NonNull DrawableCenterTextView unitText, @NonNull RoundedTextView badgeText) {
    this.rootView = rootView;
    // Searched from the root passed to bind, after bind has confirmed the seven required views.
    this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
    this.tryAICoach = ViewBindings.findChildViewById(rootView, R.id.tryAICoach);
    this.viewAllDrill = ViewBindings.findChildViewById(rootView, R.id.viewAllDrill);
    this.iconView = iconView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.labelView = labelView;
    this.captionView = captionView;
    this.unitText = unitText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedConstraintBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedConstraintBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root, which bind casts. Attaching
    // happens afterwards through addView, only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.rounded_constraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedConstraintBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the view that
    // failed. A layout with icon_view and title_view but no value_view reports value_view.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.unit_text;
      DrawableCenterTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The root cast requires a RoundedConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new RoundedConstraintBinding2((RoundedConstraintLayout) rootView, iconView, titleView,
          valueView, labelView, captionView, unitText, badgeText);
    }
    // getResourceName yields the full readable name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the caption_card layout and holds typed references to its child views. Both
 * inflate overloads end in bind, which checks five required views in a fixed order and throws if
 * one is absent. The private constructor then fills the five remaining fields with unchecked
 * lookups. Because the constructor is private, instances come only from these static methods.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;

import com.raldalin.i8birdies.R;

public final class CaptionCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it as RoundedConstraintLayout, so callers need no
   * cast.
   */
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView title;
  public final TextView value;

  private CaptionCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView iconView, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    // These five lookups search the root that bind already checked, but nothing here checks them.
    // findChildViewById returns null for an absent id, so change, image, tipContent, title and
    // value stay null when caption_card lacks them.
    this.change = ViewBindings.findChildViewById(rootView, R.id.change);
    this.image = ViewBindings.findChildViewById(rootView, R.id.image);
    this.tipContent = ViewBindings.findChildViewById(rootView, R.id.tipContent);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.value = ViewBindings.findChildViewById(rootView, R.id.value);
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller has to add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root itself; a non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.caption_card, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id still set to that view's id, skipping the
    // return. For example, if caption_icon and caption_text are both absent, the search stops at
    // caption_icon and only that id is reported.
    missingId: {
      id = R.id.caption_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.caption_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast expects a RoundedConstraintLayout root; a root of another class throws
      // ClassCastException even after all five lookups succeed.
      return new CaptionCardBinding((RoundedConstraintLayout) rootView, titleText, iconView,
          subtitleText, captionText, actionText);
    }
    // getResourceName turns the int id into a package:id/name string such as …:id/caption_icon, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the banner header layout to typed fields. inflate creates the layout, adds it
 * to a parent only on request, and hands the new view to bind. bind looks up eight required
 * children in a fixed order and throws on the first one that is absent. The constructor then
 * searches the root again for seven more views and stores whatever those lookups return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.raldalin.i8birdies.R;

public final class BannerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView label;

  @NonNull
  public final DrawableCenterTextView actionButton;

  /**
   * Found with the same ID as indicator, R.id.bannerIndicator, under the same root, so both fields
   * refer to the same view.
   */
  @NonNull
  public final CircleIndicator bannerIndicator;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final View meetCoach;

  @NonNull
  public final View viewSample;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final TextView content;

  private BannerHeaderBinding(@NonNull ConstraintLayout root, @NonNull CircleIndicator indicator,
      @NonNull Banner banner, @NonNull ImageView image, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView caption, @NonNull TextView label,
      @NonNull DrawableCenterTextView actionButton) {
    this.root = root;
    // These lookups run on the root after the required views have been resolved. Only
    // R.id.bannerIndicator is also verified by bind; the other six IDs are never checked, so
    // whether they resolve depends on the layout alone.
    this.bannerIndicator = ViewBindings.findChildViewById(root, R.id.bannerIndicator);
    this.bannerView = ViewBindings.findChildViewById(root, R.id.bannerView);
    this.meetCoach = ViewBindings.findChildViewById(root, R.id.meetCoach);
    this.viewSample = ViewBindings.findChildViewById(root, R.id.viewSample);
    this.price = ViewBindings.findChildViewById(root, R.id.price);
    this.discountTitle = ViewBindings.findChildViewById(root, R.id.discountTitle);
    this.content = ViewBindings.findChildViewById(root, R.id.content);
    this.indicator = indicator;
    this.banner = banner;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.label = label;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from the parent
    // while leaving the adding to the check below. If attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.bannerHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerIndicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.bannerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.bannerCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The view stored in the label field is the one with ID R.id.footer.
      id = R.id.footer;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.actionButton;
      DrawableCenterTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here, after every required view has already been found.
      return new BannerHeaderBinding((ConstraintLayout) rootView, indicator, banner, image, title,
          subtitle, caption, label, actionButton);
    }
    // Reached only through a break, while id still holds the first missing ID. For example, if the
    // title is absent, the message names R.id.bannerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

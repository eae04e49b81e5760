/*
 * Binds the pager card layout. inflate builds it from R.layout.view_pager and hands the root to
 * bind, which resolves ten children by ID. One of those children is an included layout wrapped in
 * its own ActionButtonsBinding. Each lookup must succeed before the next runs. The instance is
 * built only after all ten pass, with the root cast to RoundedLinearLayout last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.WrapContentViewPager;

import com.raldalin.i8birdies.R;

/**
 * Binding for R.layout.view_pager, whose root is a RoundedLinearLayout held as rootLayout. There is
 * no one-argument inflate here, so callers always pass parent explicitly.
 */
public final class ViewPagerBinding implements ViewBinding {
  /**
   * Not found by ID: this is the view handed to bind, and getRoot returns it with its concrete
   * type.
   */
  @NonNull
  private final RoundedLinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView actionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final LinearLayout tabRow;

  @NonNull
  public final RoundedImageView logoImage;

  @NonNull
  public final TextView captionText;

  /**
   * A nested binding rather than a view, produced by ActionButtonsBinding.bind from the view found
   * under included_panel.
   */
  @NonNull
  public final ActionButtonsBinding includedPanel;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The last child looked up in bind; a binding exists only if this view was found as a
   * WrapContentViewPager.
   */
  @NonNull
  public final WrapContentViewPager viewPager;

  /**
   * Private and only called at the end of bind with every argument non-null. The argument order
   * must match that call, since several parameters share a type and a swap would still compile.
   */
  private ViewPagerBinding(@NonNull RoundedLinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull RoundedTextView actionText, @NonNull TextView subtitleText,
      @NonNull RoundedImageView coverImage, @NonNull LinearLayout tabRow,
      @NonNull RoundedImageView logoImage, @NonNull TextView captionText,
      @NonNull ActionButtonsBinding includedPanel, @NonNull FrameLayout contentFrame,
      @NonNull WrapContentViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.coverImage = coverImage;
    this.tabRow = tabRow;
    this.logoImage = logoImage;
    this.captionText = captionText;
    this.includedPanel = includedPanel;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type so callers get a RoundedLinearLayout without casting.
   */
  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false, but must be non-null when it is true
    // because addView is called on it. attachToRoot stays false so inflate returns the pager root,
    // which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A failed lookup therefore throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last ID looked up is reported.
    int id;
    missingId: {
      id = R.id.pager_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The generic lookup's cast occurs at this assignment, so a view of another class under
      // action_text throws ClassCastException instead of the missing-view message.
      id = R.id.action_text;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.pager_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tab_row;
      LinearLayout tabRow = ViewBindings.findChildViewById(rootView, id);
      if (tabRow == null) {
        break missingId;
      }

      id = R.id.logo_image;
      RoundedImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The included layout's root is null-checked first and only then passed to
      // ActionButtonsBinding.bind. Any exception from that call escapes bind directly, bypassing
      // the missing-ID message.
      id = R.id.included_panel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      ActionButtonsBinding binding_includedPanel = ActionButtonsBinding.bind(includedPanel);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.view_pager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups. A wrong root class is therefore reported as
      // ClassCastException only when every child is present.
      return new ViewPagerBinding((RoundedLinearLayout) rootView, titleText, actionText,
          subtitleText, coverImage, tabRow, logoImage, captionText, binding_includedPanel,
          contentFrame, viewPager);
    }
    // Example: if content_frame is absent, the ActionButtonsBinding built just before is dropped,
    // id holds R.id.content_frame, and view_pager is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

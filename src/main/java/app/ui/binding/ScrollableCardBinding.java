/*
 * Binds the scrollable_card layout, a ConstraintLayout root, and exposes its children as typed
 * fields. bind resolves eleven required children in order, from cover_image through second_label,
 * throws naming the first missing id, and passes the views it found to the private constructor.
 * The constructor adds six more children, among them blurIv, closeIm and skipTv, looked up by id
 * without any check. overlayFrame is bound to the child with id scroll_view, so code using
 * overlayFrame acts on that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;

import com.raldalin.i8birdies.R;

public final class ScrollableCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RemoteImageView coverImage;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the view with id scroll_view, which must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * This field and the five after it come from lookups in the constructor, not from bind, so bind
   * never fails when they are absent.
   */
  @NonNull
  public final RemoteImageView blurIv;

  @NonNull
  public final LinearLayout channelLayout1;

  @NonNull
  public final LinearLayout channelLayout2;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView skipTv;

  private ScrollableCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RemoteImageView coverImage, @NonNull RoundedConstraintLayout cardLayout,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull ImageView iconImage, @NonNull FrameLayout overlayFrame, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull HorizontalScrollView tabScroll,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootLayout = rootLayout;
    // Each of these six lookups searches below the root for a view with the id, and the generic
    // result is cast to the field's type. A view of another class under one of these ids throws
    // ClassCastException during construction.
    this.blurIv = ViewBindings.findChildViewById(rootLayout, R.id.blurIv);
    this.channelLayout1 = ViewBindings.findChildViewById(rootLayout, R.id.channelLayout1);
    this.channelLayout2 = ViewBindings.findChildViewById(rootLayout, R.id.channelLayout2);
    this.closeIm = ViewBindings.findChildViewById(rootLayout, R.id.closeIm);
    this.contentLayout = ViewBindings.findChildViewById(rootLayout, R.id.contentLayout);
    this.skipTv = ViewBindings.findChildViewById(rootLayout, R.id.skipTv);
    this.coverImage = coverImage;
    this.cardLayout = cardLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.iconImage = iconImage;
    this.overlayFrame = overlayFrame;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.tabScroll = tabScroll;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ScrollableCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.scrollable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.cover_image;
      RemoteImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.card_layout;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The scroll_view id is read as a FrameLayout; a ScrollView or HorizontalScrollView passes
      // this cast, since both extend FrameLayout.
      id = R.id.scroll_view;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // tab_scroll is checked separately from scroll_view and both must exist; whichever is absent
      // first in the order gets reported.
      id = R.id.tab_scroll;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root is cast only after all eleven checks, so a root of another type passes them and
      // then throws ClassCastException.
      return new ScrollableCardBinding((ConstraintLayout) rootView, coverImage, cardLayout,
          leftPanel, rightPanel, iconImage, overlayFrame, topDivider, bottomDivider, tabScroll,
          firstLabel, secondLabel);
    }
    // If right_panel is absent, cover_image, card_layout and left_panel are found first, id still
    // holds right_panel, and the message ends in id/right_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

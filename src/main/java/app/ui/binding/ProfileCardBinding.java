/*
 * Binds the profileCard layout, whose views are inflated straight into a parent that then serves
 * as the binding's root. bind demands eighteen children in a fixed order and wraps the summary
 * child in its own TextViewBinding. The constructor then looks up twenty-three further ids with no
 * check. The two-argument inflate needs a real parent. The other inflate forms create a
 * FrameLayout to host the views and, if asked, add that FrameLayout to the caller's parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public final class ProfileCardBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the views were inflated into, not a
   * view from the layout itself.
   */
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  /**
   * A nested binding rather than a view: bind wraps the found summary view through
   * TextViewBinding.bind.
   */
  @NonNull
  public final TextViewBinding summary;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final HorizontalScrollView tagScroll;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedImageView photoView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FlexboxLayout chipsLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final FlexboxLayout badgeList;

  @NonNull
  public final RoundedTextView closeButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View expandLayout;

  @NonNull
  public final TextView gameActionTv;

  @NonNull
  public final View gameDetailLayout;

  @NonNull
  public final TextView gameDetailTv;

  @NonNull
  public final TextView gamePartnerTv;

  @NonNull
  public final TextView gameStakeTv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final RoundedImageView logo;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView textEmailPermission;

  @NonNull
  public final LinearLayout titleGameLayout;

  @NonNull
  public final TextView titleLeftTv;

  @NonNull
  public final TextView titleRightTv;

  @NonNull
  public final TextView titleTotalRightTv;

  @NonNull
  public final TextView titleTotalTv;

  @NonNull
  public final RelativeLayout totalLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContinue;

  public final TextView scoringDefTitleTv;

  private ProfileCardBinding(@NonNull View root, @NonNull LinearLayout topRow,
      @NonNull TextView titleText, @NonNull LinearLayout infoRow,
      @NonNull TextView subtitleText, @NonNull ImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull TextViewBinding summary, @NonNull LinearLayout tagContainer,
      @NonNull HorizontalScrollView tagScroll, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull TextView countText, @NonNull TextView valueText,
      @NonNull RoundedImageView photoView, @NonNull TextView captionText,
      @NonNull FlexboxLayout chipsLayout, @NonNull RelativeLayout footerLayout) {
    this.root = root;
    // bind does not require any of these twenty-three ids. Each field simply takes the result of
    // findChildViewById, which is null for an id this tree lacks. Their order does not matter,
    // since each lookup only reads the tree.
    this.scoringDefTitleTv = ViewBindings.findChildViewById(root, R.id.scoringDefTitleTv);
    this.badgeList = ViewBindings.findChildViewById(root, R.id.badgeList);
    this.closeButton = ViewBindings.findChildViewById(root, R.id.closeButton);
    this.detailText = ViewBindings.findChildViewById(root, R.id.detailText);
    this.expandLayout = ViewBindings.findChildViewById(root, R.id.expandLayout);
    this.gameActionTv = ViewBindings.findChildViewById(root, R.id.gameActionTv);
    this.gameDetailLayout = ViewBindings.findChildViewById(root, R.id.gameDetailLayout);
    this.gameDetailTv = ViewBindings.findChildViewById(root, R.id.gameDetailTv);
    this.gamePartnerTv = ViewBindings.findChildViewById(root, R.id.gamePartnerTv);
    this.gameStakeTv = ViewBindings.findChildViewById(root, R.id.gameStakeTv);
    this.icon = ViewBindings.findChildViewById(root, R.id.icon);
    this.label = ViewBindings.findChildViewById(root, R.id.label);
    this.logo = ViewBindings.findChildViewById(root, R.id.logo);
    this.scrollView = ViewBindings.findChildViewById(root, R.id.scrollView);
    this.textEmailPermission = ViewBindings.findChildViewById(root, R.id.textEmailPermission);
    this.titleGameLayout = ViewBindings.findChildViewById(root, R.id.titleGameLayout);
    this.titleLeftTv = ViewBindings.findChildViewById(root, R.id.titleLeftTv);
    this.titleRightTv = ViewBindings.findChildViewById(root, R.id.titleRightTv);
    this.titleTotalRightTv = ViewBindings.findChildViewById(root, R.id.titleTotalRightTv);
    this.titleTotalTv = ViewBindings.findChildViewById(root, R.id.titleTotalTv);
    this.totalLayout = ViewBindings.findChildViewById(root, R.id.totalLayout);
    this.tvCancel = ViewBindings.findChildViewById(root, R.id.tvCancel);
    this.tvContinue = ViewBindings.findChildViewById(root, R.id.tvContinue);
    // Required views arrive here already checked by bind, so these assignments just store them.
    this.topRow = topRow;
    this.titleText = titleText;
    this.infoRow = infoRow;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.dateText = dateText;
    this.summary = summary;
    this.tagContainer = tagContainer;
    this.tagScroll = tagScroll;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.countText = countText;
    this.valueText = valueText;
    this.photoView = photoView;
    this.captionText = captionText;
    this.chipsLayout = chipsLayout;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent or FrameLayout that received the inflated views, whichever inflate or
    // bind was given.
    return root;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the views go into parent and parent becomes the root. A null here
    // fails with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent"); }
    // With a parent and no attachToRoot argument, inflate adds the views to parent. bind then
    // searches all of parent's children, including any it held before this call.
    inflater.inflate(R.layout.profileCard, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.topRow;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.profileTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.summary;
      // Fetched as a plain View, since only TextViewBinding needs its concrete type.
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // Built right after the null check, so the nested binding gets the same view that passed it.
      // The nested binding is passed to the constructor in place of a raw view.
      TextViewBinding binding_summary = TextViewBinding.bind(summary);

      id = R.id.tagContainer;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tagScroll;
      HorizontalScrollView tagScroll = ViewBindings.findChildViewById(rootView, id);
      if (tagScroll == null) {
        break missingId;
      }

      id = R.id.iconLeft;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.photoView;
      RoundedImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.chipsLayout;
      FlexboxLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View works as root. The nineteen arguments must follow
      // the constructor's parameter order: several share a type, so a swap would still compile.
      return new ProfileCardBinding(rootView, topRow, titleText, infoRow, subtitleText, avatarImage, nameText, dateText, binding_summary, tagContainer, tagScroll, iconLeft, iconRight, countText, valueText, photoView, captionText, chipsLayout, footerLayout);
    }
    // id holds the last id assigned, which names the first failed lookup. For example, if
    // photoView is absent, the message names photoView even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout's views attach to a parent, so the detached form gives them a new FrameLayout,
   * which becomes the root.
   */
  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a new FrameLayout routes through the null-checked form, so that check always passes
    // here.
    return inflate(inflater, new FrameLayout(inflater.getContext()));
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent plays no part in inflation: the views always go into a fresh FrameLayout. parent only
    // receives that FrameLayout when attachToParent is true.
    ProfileCardBinding binding = inflate(inflater);
    if (attachToParent) {
      // Adds the FrameLayout, not the layout's own views, so parent gains one child that wraps
      // them all. With attachToParent true, parent must not be null.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

/*
 * Gathers typed references to the views of the inflated AI coach result layout into one object.
 * inflate inflates the layout and passes its root to bind. bind looks up fifteen required children
 * in a fixed order, wraps the footer child in its own SwingResultItemBinding, and throws on the
 * first child that is absent. The private constructor stores those children and looks up nine more
 * by id without any presence check, so those nine fields hold whatever the lookup returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.aicoach.result.AnalysisDetailsView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

/**
 * Binding for the AI coach result layout, rooted at a RelativeLayout. The footer is held as a
 * nested SwingResultItemBinding rather than as a plain view.
 */
public final class AiCoachResultBinding2 implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout, which getRoot returns unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final AnalysisDetailsView detailsView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedTextView subtitleText;

  @NonNull
  public final RemoteImageView photoImage;

  @NonNull
  public final RoundedTextView captionText;

  @NonNull
  public final TextView labelPrimary;

  @NonNull
  public final TextView labelSecondary;

  @NonNull
  public final RemoteImageView avatarImage;

  @NonNull
  public final DefaultView emptyView;

  /**
   * Wraps the child with id footer. Its own child views are resolved by
   * SwingResultItemBinding.bind, not by this class.
   */
  @NonNull
  public final SwingResultItemBinding footerBinding;

  @NonNull
  public final RoundedTextView actionText;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * This field and the eight after it are filled in the constructor, not in bind. Each is null
   * when the layout has no view with that id, because findChildViewById returns null for an absent
   * id.
   */
  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final ImageView flawVideoThumbnailIm;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView proVideoThumbnailIm;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final TextView textLabelTertiary;

  @NonNull
  public final View thumbnailLayout;

  /**
   * Only bind calls this, and only after it has found every argument. The root is already cast, so
   * the nine lookups below search its children.
   */
  private AiCoachResultBinding2(@NonNull RelativeLayout rootView, @NonNull RoundedTextView titleText,
      @NonNull AnalysisDetailsView detailsView, @NonNull ImageView iconImage,
      @NonNull RoundedTextView subtitleText, @NonNull RemoteImageView photoImage,
      @NonNull RoundedTextView captionText, @NonNull TextView labelPrimary,
      @NonNull TextView labelSecondary, @NonNull RemoteImageView avatarImage,
      @NonNull DefaultView emptyView, @NonNull SwingResultItemBinding footerBinding,
      @NonNull RoundedTextView actionText, @NonNull LinearLayout contentRow,
      @NonNull TextView valueText, @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    // These nine lookups are not checked for null, so an absent id never throws here.
    this.aboutTv = ViewBindings.findChildViewById(rootView, R.id.aboutTv);
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.flawVideoThumbnailIm = ViewBindings.findChildViewById(rootView, R.id.flawVideoThumbnailIm);
    this.hintLabel = ViewBindings.findChildViewById(rootView, R.id.hintLabel);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.proVideoThumbnailIm = ViewBindings.findChildViewById(rootView, R.id.proVideoThumbnailIm);
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.textLabelTertiary = ViewBindings.findChildViewById(rootView, R.id.textLabelTertiary);
    this.thumbnailLayout = ViewBindings.findChildViewById(rootView, R.id.thumbnailLayout);
    this.titleText = titleText;
    this.detailsView = detailsView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.photoImage = photoImage;
    this.captionText = captionText;
    this.labelPrimary = labelPrimary;
    this.labelSecondary = labelSecondary;
    this.avatarImage = avatarImage;
    this.emptyView = emptyView;
    this.footerBinding = footerBinding;
    this.actionText = actionText;
    this.contentRow = contentRow;
    this.valueText = valueText;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static AiCoachResultBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCoachResultBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attaching is done by hand below, because inflate with true would return parent
    // rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.aiCoachResult, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in declaration order and stops at the first absent one, so only that
   * id is reported. For example, if iconImage and actionText are both absent, id still holds
   * R.id.iconImage when the block is left. A view of the wrong class under a checked id fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static AiCoachResultBinding2 bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.titleText;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailsView;
      AnalysisDetailsView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.photoImage;
      RemoteImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.captionText;
      RoundedTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.labelPrimary;
      TextView labelPrimary = ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = R.id.labelSecondary;
      TextView labelSecondary = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RemoteImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.emptyView;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.footer;
      // The footer is fetched as a plain View and only given a type through
      // SwingResultItemBinding.bind.
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Any exception from SwingResultItemBinding.bind propagates as is and bypasses the missing-id
      // message below. It also runs before actionText and later ids are checked.
      SwingResultItemBinding binding_footerBinding = SwingResultItemBinding.bind(footerBinding);

      id = R.id.actionText;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. The nine unchecked lookups
      // run inside this constructor.
      return new AiCoachResultBinding2((RelativeLayout) rootView, titleText, detailsView, iconImage,
          subtitleText, photoImage, captionText, labelPrimary, labelSecondary, avatarImage,
          emptyView, binding_footerBinding, actionText, contentRow, valueText, footerRow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

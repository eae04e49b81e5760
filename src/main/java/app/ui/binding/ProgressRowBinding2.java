/*
 * Binds the resIdProgressRow2 layout, rooted in a ConstraintLayout, to twenty typed child views,
 * including a progress bar, a refresh layout and an empty-state view. Every field here is
 * required: bind finds all twenty in a fixed order and passes them to a constructor that only
 * stores them, with no lookups of its own. inflate creates the tree detached, optionally adds it
 * to the parent, and delegates to bind, which throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Unlike the other bindings in this package, no field here is looked up in the constructor, so
 * bind's check covers every view it exposes.
 */
public final class ProgressRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Typed only as View, so the progressDivider view in the layout may be of any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RemoteImageView photo;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RoundedLinearLayout actionButton;

  /**
   * Typed as SmartRefreshLayout, so the progressRefreshLayout view must be that class or a
   * subclass, or the lookup's result will not fit this field.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RoundedLinearLayout actionsLayout;

  @NonNull
  public final RoundedTextView tagText;

  @NonNull
  public final TextView valueText;

  /**
   * Stores the twenty views exactly as bind found them, in the same order as the parameter list.
   */
  private ProgressRowBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull View divider, @NonNull TextView subtitleText, @NonNull RemoteImageView photo,
      @NonNull RoundedConstraintLayout cardLayout, @NonNull TextView labelText,
      @NonNull TextView dateText, @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar, @NonNull TextView countText, @NonNull TextView hintText,
      @NonNull TextView footerText, @NonNull TextView descriptionText,
      @NonNull RoundedLinearLayout actionButton, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView emptyView, @NonNull TextView statusText,
      @NonNull RoundedLinearLayout actionsLayout, @NonNull RoundedTextView tagText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.photo = photo;
    this.cardLayout = cardLayout;
    this.labelText = labelText;
    this.dateText = dateText;
    this.container = container;
    this.progressBar = progressBar;
    this.countText = countText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.statusText = statusText;
    this.actionsLayout = actionsLayout;
    this.tagText = tagText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached first so the parent can supply layout params, then attaches only when
   * attachToParent is true.
   */
  @NonNull
  public static ProgressRowBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.resIdProgressRow2, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRowBinding2 bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // Lookups run top to bottom and stop at the first miss; if progressPhoto and progressBar are
    // both absent, id is progressPhoto when the block is left.
    missingId: {
      // Assigned before each lookup so that, after a break, id always names the view that was just
      // searched for.
      id = R.id.progressTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progressPhoto;
      RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progressCardLayout;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.progressLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.progressDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCountText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.progressHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.progressFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.progressDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.progressActionButton;
      RoundedLinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progressRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.progressEmptyView;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progressActionsLayout;
      RoundedLinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.progressTagText;
      RoundedTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // This id carries no progress prefix, unlike every other id bind checks, so edits to the
      // layout must keep a view named valueText.
      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the layout's root to be
      // a ConstraintLayout.
      return new ProgressRowBinding2((ConstraintLayout) rootView, titleText, divider,
          subtitleText, photo, cardLayout, labelText, dateText, container, progressBar,
          countText, hintText, footerText, descriptionText, actionButton, refreshLayout,
          emptyView, statusText, actionsLayout, tagText, valueText);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception propagates out of bind and, through it, out of inflate, with no
    // throws clause needed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

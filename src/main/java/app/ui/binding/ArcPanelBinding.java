/*
 * Gives typed access to the views of the resIdArcPanel layout, so callers skip repeated id
 * lookups. inflate builds the tree detached, optionally adds it to the parent, and passes the root
 * to bind. bind looks up twenty-two required children in a fixed order and either hands them all
 * to the private constructor or throws on the first one absent. The constructor then resolves
 * eighteen more views by id from the root itself, outside bind's check. The layout root must be a
 * FrameLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ArcsView;
import com.raldalin.i8birdies.scoring.widget.ArcControlView;
import android.widget.LinearLayout;

/**
 * Instances exist only through bind, directly or via inflate, so every field set from a
 * constructor parameter was found before the object was built.
 */
public final class ArcPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind searched, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the view with id arcAction, so when editing the layout search for arcAction, not
   * action; most parameter-backed fields here follow this arc-prefixed pattern.
   */
  @NonNull
  public final View action;

  @NonNull
  public final ArcControlView arcControl;

  @NonNull
  public final ArcsView arcsView;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final RoundedTextView leftButton;

  @NonNull
  public final RoundedTextView caption;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedLinearLayout infoLayout;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final RoundedTextView centerButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView labelText;

  /**
   * This field and the seventeen after it are found by the constructor rather than by bind, so
   * bind's missing-view check does not cover them and their ids carry no arc prefix.
   */
  @NonNull
  public final View aimOffsetSample;

  @NonNull
  public final RoundedTextView closeButton;

  @NonNull
  public final View editPin;

  @NonNull
  public final View green3D;

  @NonNull
  public final View greenHeatMap;

  @NonNull
  public final View greenMapsLayout;

  @NonNull
  public final View layoutArcC;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final View playsLikeViews;

  @NonNull
  public final TextView premiumBtn;

  @NonNull
  public final TextView tvArcC;

  @NonNull
  public final TextView tvArcCenter;

  @NonNull
  public final TextView tvArcM1;

  @NonNull
  public final TextView tvArcM2;

  @NonNull
  public final TextView tvArcP1;

  @NonNull
  public final TextView tvArcP2;

  @NonNull
  public final TextView tvPre1;

  @NonNull
  public final TextView tvPre2;

  /**
   * Stores every parameter as given and does not check them again, relying on bind having already
   * confirmed each one.
   */
  private ArcPanelBinding(@NonNull FrameLayout rootView, @NonNull View action,
      @NonNull ArcControlView arcControl, @NonNull ArcsView arcsView,
      @NonNull RoundedTextView badgeText, @NonNull RoundedTextView leftButton,
      @NonNull RoundedTextView caption, @NonNull RelativeLayout cardLayout,
      @NonNull ImageView image, @NonNull ConstraintLayout contentLayout,
      @NonNull RoundedLinearLayout infoLayout, @NonNull FrameLayout overlayFrame,
      @NonNull Group detailsGroup, @NonNull RoundedTextView centerButton,
      @NonNull TextView summaryText, @NonNull RoundedTextView titleText,
      @NonNull TextView totalText, @NonNull TextView subtitle, @NonNull TextView description,
      @NonNull TextView noteText, @NonNull TextView valueText, @NonNull TextView unitText,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    // findChildViewById searches the root's children and their subtrees, not the root view itself,
    // so an id placed on the root would not be found here.
    this.aimOffsetSample = ViewBindings.findChildViewById(rootView, R.id.aimOffsetSample);
    this.closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
    this.editPin = ViewBindings.findChildViewById(rootView, R.id.editPin);
    this.green3D = ViewBindings.findChildViewById(rootView, R.id.green3D);
    this.greenHeatMap = ViewBindings.findChildViewById(rootView, R.id.greenHeatMap);
    this.greenMapsLayout = ViewBindings.findChildViewById(rootView, R.id.greenMapsLayout);
    this.layoutArcC = ViewBindings.findChildViewById(rootView, R.id.layoutArcC);
    this.leftLayout = ViewBindings.findChildViewById(rootView, R.id.leftLayout);
    this.playsLikeViews = ViewBindings.findChildViewById(rootView, R.id.playsLikeViews);
    this.premiumBtn = ViewBindings.findChildViewById(rootView, R.id.premiumBtn);
    this.tvArcC = ViewBindings.findChildViewById(rootView, R.id.tvArcC);
    this.tvArcCenter = ViewBindings.findChildViewById(rootView, R.id.tvArcCenter);
    this.tvArcM1 = ViewBindings.findChildViewById(rootView, R.id.tvArcM1);
    this.tvArcM2 = ViewBindings.findChildViewById(rootView, R.id.tvArcM2);
    this.tvArcP1 = ViewBindings.findChildViewById(rootView, R.id.tvArcP1);
    this.tvArcP2 = ViewBindings.findChildViewById(rootView, R.id.tvArcP2);
    this.tvPre1 = ViewBindings.findChildViewById(rootView, R.id.tvPre1);
    this.tvPre2 = ViewBindings.findChildViewById(rootView, R.id.tvPre2);
    // The parameter-backed fields are assigned after the constructor's own lookups; the order has
    // no effect, because each lookup reads the rootView parameter, not a field.
    this.action = action;
    this.arcControl = arcControl;
    this.arcsView = arcsView;
    this.badgeText = badgeText;
    this.leftButton = leftButton;
    this.caption = caption;
    this.cardLayout = cardLayout;
    this.image = image;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.overlayFrame = overlayFrame;
    this.detailsGroup = detailsGroup;
    this.centerButton = centerButton;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.totalText = totalText;
    this.subtitle = subtitle;
    this.description = description;
    this.noteText = noteText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Gives the same FrameLayout that bind cast, so callers can add it to a container or set it as
    // content.
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent can still supply layout params to the root
   * while the add stays under this method's control. A layout lacking any required id therefore
   * fails later in bind, after inflation has finished.
   */
  @NonNull
  public static ArcPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.resIdArcPanel, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then needs a non-null parent, because
      // addView is called on it directly.
      parent.addView(root);
    }
    // bind does the lookups, so inflate and a direct call to bind on an existing view yield the
    // same checks and the same exception.
    return bind(root);
  }

  @NonNull
  public static ArcPanelBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // The labeled block acts as a forward jump: a failed lookup breaks out with id still holding
    // that lookup's id and skips the return. For example, if both arcsView and arcCaption are
    // absent, the break happens at arcsView, since lookups run in the listed order and stop at the
    // first miss.
    missingId: {
      // id is assigned before each lookup, so after a break it always names the view that was just
      // searched for.
      id = R.id.arcAction;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.arcControl;
      ArcControlView arcControl = ViewBindings.findChildViewById(rootView, id);
      if (arcControl == null) {
        break missingId;
      }

      id = R.id.arcsView;
      ArcsView arcsView = ViewBindings.findChildViewById(rootView, id);
      if (arcsView == null) {
        break missingId;
      }

      id = R.id.arcBadgeText;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.arcLeftButton;
      RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.arcCaption;
      RoundedTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.arcCardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.arcImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.arcContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.arcInfoLayout;
      RoundedLinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.arcOverlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.arcDetailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.arcCenterButton;
      RoundedTextView centerButton = ViewBindings.findChildViewById(rootView, id);
      if (centerButton == null) {
        break missingId;
      }

      id = R.id.arcSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.arcTitleText;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.arcTotalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.arcSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.arcDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.arcNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.arcValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.arcUnitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.arcLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast assumes the layout's root is
      // a FrameLayout and throws ClassCastException otherwise.
      return new ArcPanelBinding((FrameLayout) rootView, action, arcControl, arcsView, badgeText,
          leftButton, caption, cardLayout, image, contentLayout, infoLayout, overlayFrame,
          detailsGroup, centerButton, summaryText, titleText, totalText, subtitle, description,
          noteText, valueText, unitText, labelText);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable view id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Using an unchecked exception means callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

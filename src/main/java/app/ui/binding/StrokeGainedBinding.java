/*
 * Binds the stroke_gained layout, rooted in a FrameLayout, to typed fields in two phases. bind
 * checks nineteen ids in order and throws NullPointerException naming the first one missing. The
 * private constructor then stores those nineteen and looks up twenty-seven more fields itself, two
 * of which are nested bindings built by ConfirmPinLocationBinding and HoleOutBinding. Callers
 * obtain instances only through inflate or bind because the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.strokegained.widget.HoleSelectorView;
import com.raldalin.i8birdies.scoring.strokegained.widget.StrokeGainedTitleView;
import com.raldalin.i8birdies.scoring.strokegained.widget.WindControlView;

import com.raldalin.i8birdies.R;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class StrokeGainedBinding implements ViewBinding {
  /**
   * The top element of stroke_gained. bind's cast requires the layout's root to be a FrameLayout,
   * and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedTextView headerButton;

  @NonNull
  public final LinearLayout holderLayout;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final FrameLayout containerOne;

  @NonNull
  public final FrameLayout containerTwo;

  @NonNull
  public final FrameLayout containerThree;

  @NonNull
  public final RoundedLinearLayout panelLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RoundedTextView leftButton;

  @NonNull
  public final RoundedTextView rightButton;

  /**
   * Filled from R.id.stroke_icon_image, not an id named icon_image. Renaming either side means
   * changing the lookup in bind.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final HoleSelectorView holeSelector;

  @NonNull
  public final DrawableCenterTextView centerText;

  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final StrokeGainedTitleView titleView;

  @NonNull
  public final WindControlView windControl;

  @NonNull
  public final RoundedImageView bannerImage;

  /**
   * This field and the following ones through zoomView, plus strokeMarkerImageView, are assigned
   * by the constructor's own lookups rather than by bind's checked sequence. They use camelCase
   * ids such as R.id.addPuttTv, unlike bind's snake_case ids.
   */
  @NonNull
  public final TextView addPuttTv;

  @NonNull
  public final TextView addShotTv;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final ImageView closeIm;

  /**
   * Typed only as View, like contentLayout, controllerLayout and dialogLayout, so callers cast
   * before using any subclass methods.
   */
  @NonNull
  public final View collection;

  /**
   * A nested binding: the view with id confirmPinLocationLayout is passed to
   * ConfirmPinLocationBinding.bind, so its inner views are reached through this field.
   */
  @NonNull
  public final ConfirmPinLocationBinding confirmPinLocationLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View controllerContentLayout;

  @NonNull
  public final View controllerLayout;

  @NonNull
  public final View dialogLayout;

  @NonNull
  public final View distanceToPinLayout;

  @NonNull
  public final TextView distanceToPinTv;

  @NonNull
  public final TextView dragMapTipTv;

  @NonNull
  public final TextView editPinTv;

  @NonNull
  public final TextView goToNextHoleTv;

  @NonNull
  public final View greenMarkerView;

  @NonNull
  public final HoleOutBinding holeOutLayout;

  @NonNull
  public final TextView holeOutTv;

  @NonNull
  public final TextView holeTitleTv;

  @NonNull
  public final TextView puttsTv;

  @NonNull
  public final TextView revertPinTv;

  @NonNull
  public final ImageView shotListIm;

  @NonNull
  public final TextView shotsTv;

  /**
   * Filled from R.id.titleLayout in the constructor. It is distinct from titleView, which bind
   * finds under title_view.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView zoomIm;

  @NonNull
  public final ImageView zoomView;

  /**
   * Filled by the constructor's first lookup, from R.id.strokeMarkerImageView. This field carries
   * no nullness annotation.
   */
  public final ImageView strokeMarkerImageView;

  /**
   * Receives bind's nineteen views in parameter order but resolves the remaining fields itself, so
   * those lookups run only after every bind-checked view was found.
   */
  private StrokeGainedBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedTextView headerButton, @NonNull LinearLayout holderLayout,
      @NonNull RoundedConstraintLayout cardLayout, @NonNull FrameLayout containerOne,
      @NonNull FrameLayout containerTwo, @NonNull FrameLayout containerThree,
      @NonNull RoundedLinearLayout panelLayout, @NonNull TextView labelText,
      @NonNull RoundedTextView leftButton, @NonNull RoundedTextView rightButton,
      @NonNull ImageView iconImage, @NonNull HoleSelectorView holeSelector,
      @NonNull DrawableCenterTextView centerText, @NonNull RoundedImageView photoImage,
      @NonNull FrameLayout photoContainer, @NonNull ImageView arrowImage,
      @NonNull StrokeGainedTitleView titleView, @NonNull WindControlView windControl,
      @NonNull RoundedImageView bannerImage) {
    this.rootView = rootView;
    // bind's missing-id handling does not cover these assignments. Each one stores whatever
    // findChildViewById returns for its id, cast to the field's type.
    this.strokeMarkerImageView = ViewBindings.findChildViewById(rootView, R.id.strokeMarkerImageView);
    this.addPuttTv = ViewBindings.findChildViewById(rootView, R.id.addPuttTv);
    this.addShotTv = ViewBindings.findChildViewById(rootView, R.id.addShotTv);
    this.backTv = ViewBindings.findChildViewById(rootView, R.id.backTv);
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.collection = ViewBindings.findChildViewById(rootView, R.id.collection);
    // rootView.findViewById also matches the root itself, unlike findChildViewById, which searches
    // only below it. The view found is handed straight to the nested bind.
    this.confirmPinLocationLayout = ConfirmPinLocationBinding.bind(rootView.findViewById(R.id.confirmPinLocationLayout));
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.controllerContentLayout = ViewBindings.findChildViewById(rootView, R.id.controllerContentLayout);
    this.controllerLayout = ViewBindings.findChildViewById(rootView, R.id.controllerLayout);
    this.dialogLayout = ViewBindings.findChildViewById(rootView, R.id.dialogLayout);
    this.distanceToPinLayout = ViewBindings.findChildViewById(rootView, R.id.distanceToPinLayout);
    this.distanceToPinTv = ViewBindings.findChildViewById(rootView, R.id.distanceToPinTv);
    this.dragMapTipTv = ViewBindings.findChildViewById(rootView, R.id.dragMapTipTv);
    this.editPinTv = ViewBindings.findChildViewById(rootView, R.id.editPinTv);
    this.goToNextHoleTv = ViewBindings.findChildViewById(rootView, R.id.goToNextHoleTv);
    this.greenMarkerView = ViewBindings.findChildViewById(rootView, R.id.greenMarkerView);
    // Follows the same pattern as confirmPinLocationLayout, passing the view with id holeOutLayout
    // to HoleOutBinding.bind.
    this.holeOutLayout = HoleOutBinding.bind(rootView.findViewById(R.id.holeOutLayout));
    this.holeOutTv = ViewBindings.findChildViewById(rootView, R.id.holeOutTv);
    this.holeTitleTv = ViewBindings.findChildViewById(rootView, R.id.holeTitleTv);
    this.puttsTv = ViewBindings.findChildViewById(rootView, R.id.puttsTv);
    this.revertPinTv = ViewBindings.findChildViewById(rootView, R.id.revertPinTv);
    this.shotListIm = ViewBindings.findChildViewById(rootView, R.id.shotListIm);
    this.shotsTv = ViewBindings.findChildViewById(rootView, R.id.shotsTv);
    this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
    this.zoomIm = ViewBindings.findChildViewById(rootView, R.id.zoomIm);
    this.zoomView = ViewBindings.findChildViewById(rootView, R.id.zoomView);
    // The nineteen parameters from bind are stored as is, and their order among these plain
    // assignments has no effect.
    this.headerButton = headerButton;
    this.holderLayout = holderLayout;
    this.cardLayout = cardLayout;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.panelLayout = panelLayout;
    this.labelText = labelText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.iconImage = iconImage;
    this.holeSelector = holeSelector;
    this.centerText = centerText;
    this.photoImage = photoImage;
    this.photoContainer = photoContainer;
    this.arrowImage = arrowImage;
    this.titleView = titleView;
    this.windControl = windControl;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeGainedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the FrameLayout root that bind casts rather than the
    // parent. With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.stroke_gained, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeGainedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the failure. For example, if
    // hole_selector is missing, the eleven views before it were found, id equals
    // R.id.hole_selector, and center_text onward are never searched. The constructor's own lookups
    // never run in that case.
    missingId: {
      id = R.id.header_button;
      RoundedTextView headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.holder_layout;
      LinearLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.card_layout;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.container_one;
      FrameLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.container_two;
      FrameLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.container_three;
      FrameLayout containerThree = ViewBindings.findChildViewById(rootView, id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      RoundedLinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.left_button;
      RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      RoundedTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.stroke_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.hole_selector;
      HoleSelectorView holeSelector = ViewBindings.findChildViewById(rootView, id);
      if (holeSelector == null) {
        break missingId;
      }

      id = R.id.center_text;
      DrawableCenterTextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.photo_image;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photo_container;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // title_view is shared through R with other layouts, but here the view must be a
      // StrokeGainedTitleView. Any other class throws ClassCastException at this assignment.
      id = R.id.title_view;
      StrokeGainedTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.wind_control;
      WindControlView windControl = ViewBindings.findChildViewById(rootView, id);
      if (windControl == null) {
        break missingId;
      }

      id = R.id.banner_image;
      RoundedImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. containerOne through containerThree are all
      // FrameLayouts, headerButton, leftButton and rightButton are all RoundedTextViews, and
      // photoImage and bannerImage are both RoundedImageViews, so argument order must be kept by
      // hand because the compiler cannot catch swaps among them.
      return new StrokeGainedBinding((FrameLayout) rootView, headerButton, holderLayout, cardLayout,
          containerOne, containerTwo, containerThree, panelLayout, labelText, leftButton,
          rightButton, iconImage, holeSelector, centerText, photoImage, photoContainer, arrowImage,
          titleView, windControl, bannerImage);
    }
    // Reached only by a break. getResourceName gives the failing id in package:type/entry form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_stick_bag_i8 layout, whose root must be a LinearLayout, to typed fields.
 * inflate builds the tree and passes the root to bind, which checks sixteen children in a fixed
 * order and throws on the first one absent. When all sixteen are present, bind calls the
 * constructor, which stores them and also looks up eight more views of its own without checks.
 * Field names here do not follow the ids: valueView holds footer, and footerView holds
 * tv_four_iron_one_take.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.bag.StickBagView;
import com.raldalin.i8birdies.ui.view.SelectConstraintLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalin.i8birdies.ui.view.TitleView;

/**
 * Holds only view references and adds no behaviour beyond getRoot, so a new instance comes only
 * from bind.
 */
public final class StickBagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StickBagView stickBagView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final SelectConstraintLayout leftSelector;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final RoundedTextView roundedLabel;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView captionIcon;

  @NonNull
  public final SelectConstraintLayout rightSelector;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView summaryView;

  /**
   * dataLayout and the following views down to trueDistanceTitle are the eight set by the
   * constructor's own lookups rather than by bind.
   */
  @NonNull
  public final View dataLayout;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final View premiumLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final View trueDistance;

  @NonNull
  public final View trueDistanceLayout;

  @NonNull
  public final View trueDistanceOn;

  @NonNull
  public final TextView trueDistanceTitle;

  private StickBagBinding(@NonNull LinearLayout rootView, @NonNull StickBagView stickBagView,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull TitleView titleView, @NonNull ImageView iconView,
      @NonNull SelectConstraintLayout leftSelector, @NonNull TextView leftLabel,
      @NonNull RoundedTextView roundedLabel, @NonNull TextView valueView,
      @NonNull LinearLayout panelOne, @NonNull LinearLayout panelTwo,
      @NonNull TextView captionView, @NonNull ImageView captionIcon,
      @NonNull SelectConstraintLayout rightSelector, @NonNull TextView footerView,
      @NonNull TextView summaryView) {
    this.rootView = rootView;
    // These lookups are not guarded, so bind succeeds whether or not the layout has these ids.
    this.dataLayout = ViewBindings.findChildViewById(rootView, R.id.dataLayout);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.premiumLayout = ViewBindings.findChildViewById(rootView, R.id.premiumLayout);
    // The generic lookup is cast to ConstraintLayout on assignment, so a view of another type
    // under titleLayout would throw ClassCastException here.
    this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
    // The three trueDistance views are typed as plain View, while trueDistanceTitle is cast to
    // TextView when assigned.
    this.trueDistance = ViewBindings.findChildViewById(rootView, R.id.trueDistance);
    this.trueDistanceLayout = ViewBindings.findChildViewById(rootView, R.id.trueDistanceLayout);
    this.trueDistanceOn = ViewBindings.findChildViewById(rootView, R.id.trueDistanceOn);
    this.trueDistanceTitle = ViewBindings.findChildViewById(rootView, R.id.trueDistanceTitle);
    this.stickBagView = stickBagView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleView = titleView;
    this.iconView = iconView;
    this.leftSelector = leftSelector;
    this.leftLabel = leftLabel;
    this.roundedLabel = roundedLabel;
    this.valueView = valueView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.captionView = captionView;
    this.captionIcon = captionIcon;
    this.rightSelector = rightSelector;
    this.footerView = footerView;
    this.summaryView = summaryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, which is the same view that bind was
    // called with.
    return rootView;
  }

  @NonNull
  public static StickBagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters. Attaching is done by addView below, so that bind gets
    // the inflated root.
    View root = inflater.inflate(R.layout.fragment_stick_bag_i8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickBagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is set just before its lookup, so the break carries the id that failed. With sixteen
    // checks, a layout missing tv_left_take and tv_sand_wedge_take fails on tv_left_take, the
    // seventh.
    missingId: {
      id = R.id.stick_bag_view;
      StickBagView stickBagView = ViewBindings.findChildViewById(rootView, id);
      if (stickBagView == null) {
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

      id = R.id.tv_left_title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.cl_left_select;
      SelectConstraintLayout leftSelector = ViewBindings.findChildViewById(rootView, id);
      if (leftSelector == null) {
        break missingId;
      }

      id = R.id.tv_left_take;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.rtv_left_unit;
      RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundedLabel == null) {
        break missingId;
      }

      // The footer id fills valueView, not footerView; SlideButtonBinding6 binds the same id name.
      id = R.id.footer;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.ll_left_five_iron_content;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.ll_left_five_iron_content_two;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.tv_four_iron_one_value;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.iv_four_iron_one_arrow;
      ImageView captionIcon = ViewBindings.findChildViewById(rootView, id);
      if (captionIcon == null) {
        break missingId;
      }

      // rightSelector is the SelectConstraintLayout under cl_four_iron_one_select, paired with
      // leftSelector from cl_left_select; both are required.
      id = R.id.cl_four_iron_one_select;
      SelectConstraintLayout rightSelector = ViewBindings.findChildViewById(rootView, id);
      if (rightSelector == null) {
        break missingId;
      }

      id = R.id.tv_four_iron_one_take;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.tv_sand_wedge_take;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It runs only after all sixteen
      // children were found, so a wrong root type shows up as a ClassCastException rather than a
      // missing-view error.
      return new StickBagBinding((LinearLayout) rootView, stickBagView, leftPanel, rightPanel,
          titleView, iconView, leftSelector, leftLabel, roundedLabel, valueView, panelOne,
          panelTwo, captionView, captionIcon, rightSelector, footerView, summaryView);
    }
    // getResourceName turns the int id into its package:type/entry name, which ends the message,
    // for example for a missing right_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

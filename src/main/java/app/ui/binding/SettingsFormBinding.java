/*
 * Binds the settings_form layout, whose root is a ConstraintLayout. inflate inflates
 * LayoutIds.settings_form and hands the root to bind. bind checks thirty required child ids one
 * after another and either passes them all to the private constructor or throws
 * NullPointerException naming the first absent one. The constructor also searches the root for
 * nine more views by R.id, such as loadingLayout and titlebar, which bind never checks. getRoot
 * returns the root that bind cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.SelectImageView;
import com.raldalin.i8birdies.ui.view.SelectView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class SettingsFormBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast; the constructor's nine R.id lookups search beneath it.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * contentLayout through closeButton are the thirty views bind requires, declared in the same
   * order bind checks them.
   */
  @NonNull public final LinearLayout contentLayout;

  @NonNull public final ConstraintLayout panelLayout;

  /**
   * firstSelect and secondSelect are SelectView while the numbered icons are SelectImageView; bind
   * checks them interleaved, in the order first select, first icon, badge, second icon, second
   * select, then the third to sixth icons.
   */
  @NonNull public final SelectView firstSelect;

  @NonNull public final SelectImageView firstIcon;

  @NonNull public final ImageView badgeImage;

  @NonNull public final SelectImageView secondIcon;

  @NonNull public final SelectView secondSelect;

  @NonNull public final SelectImageView thirdIcon;

  @NonNull public final SelectImageView fourthIcon;

  @NonNull public final SelectImageView fifthIcon;

  @NonNull public final SelectImageView sixthIcon;

  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final SelectView optionOne;

  @NonNull public final SelectView optionTwo;

  @NonNull public final SelectView optionThree;

  /**
   * A Space takes up room in layout but draws nothing; its id is still required by bind.
   */
  @NonNull public final Space spacer;

  /**
   * Typed only as View, so bind accepts any widget that carries this id.
   */
  @NonNull public final View divider;

  @NonNull public final RoundedTextView actionButton;

  @NonNull public final ConstraintLayout footerLayout;

  /**
   * A LottieAnimationView from the Lottie library; bind only confirms it exists, and nothing here
   * configures or starts an animation.
   */
  @NonNull public final LottieAnimationView animationView;

  @NonNull public final TextView messageText;

  /**
   * inputField and remarks share the WithTipInputTextView type but are filled differently:
   * inputField is checked by bind, while remarks is only looked up in the constructor.
   */
  @NonNull public final WithTipInputTextView inputField;

  @NonNull public final ScrollView scrollView;

  @NonNull public final LinearLayout listLayout;

  @NonNull public final SelectImageView selectIconFirst;

  @NonNull public final SelectImageView pinIcon;

  @NonNull public final SelectImageView flagIcon;

  @NonNull public final LinearLayout notesLayout;

  /**
   * titleView and titlebar are both TitleView; titleView is the required
   * ViewIds.settings_form_title, while titlebar comes from R.id.titlebar in the constructor.
   */
  @NonNull public final TitleView titleView;

  @NonNull public final RoundedTextView closeButton;

  /**
   * heelIcon through upload are filled by the constructor's R.id lookups, not by bind, so a root
   * that passes bind is not shown to contain them.
   */
  @NonNull
  public final ImageView heelIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView loadingContent;

  /**
   * loadingLayout and upload are typed as plain View, so any widget with these ids fits.
   */
  @NonNull
  public final View loadingLayout;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final WithTipInputTextView remarks;

  @NonNull
  public final ImageView rightHandedIcon;

  @NonNull
  public final TitleView titlebar;

  @NonNull
  public final View upload;

  /**
   * Takes the thirty views in bind's order. Many parameters share a type, such as the six
   * SelectImageView icons and the four SelectView options, so a reordered argument would put a
   * view into the wrong field without a compile error.
   */
  private SettingsFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout panelLayout,
      @NonNull SelectView firstSelect, @NonNull SelectImageView firstIcon,
      @NonNull ImageView badgeImage, @NonNull SelectImageView secondIcon,
      @NonNull SelectView secondSelect, @NonNull SelectImageView thirdIcon,
      @NonNull SelectImageView fourthIcon, @NonNull SelectImageView fifthIcon,
      @NonNull SelectImageView sixthIcon, @NonNull LinearLayout optionsLayout,
      @NonNull SelectView optionOne, @NonNull SelectView optionTwo, @NonNull SelectView optionThree,
      @NonNull Space spacer, @NonNull View divider, @NonNull RoundedTextView actionButton,
      @NonNull ConstraintLayout footerLayout, @NonNull LottieAnimationView animationView,
      @NonNull TextView messageText, @NonNull WithTipInputTextView inputField,
      @NonNull ScrollView scrollView, @NonNull LinearLayout listLayout,
      @NonNull SelectImageView selectIconFirst, @NonNull SelectImageView pinIcon,
      @NonNull SelectImageView flagIcon, @NonNull LinearLayout notesLayout,
      @NonNull TitleView titleView, @NonNull RoundedTextView closeButton) {
    // The nine lookups run against the root given here, on every construction; each field stores
    // findChildViewById's result as is.
    this.rootView = rootView;
    this.heelIcon = ViewBindings.findChildViewById(rootView, R.id.heelIcon);
    this.leftIcon = ViewBindings.findChildViewById(rootView, R.id.leftIcon);
    this.loadingContent = ViewBindings.findChildViewById(rootView, R.id.loadingContent);
    this.loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loadingLayout);
    this.loadingTitle = ViewBindings.findChildViewById(rootView, R.id.loadingTitle);
    this.remarks = ViewBindings.findChildViewById(rootView, R.id.remarks);
    this.rightHandedIcon = ViewBindings.findChildViewById(rootView, R.id.rightHandedIcon);
    this.titlebar = ViewBindings.findChildViewById(rootView, R.id.titlebar);
    this.upload = ViewBindings.findChildViewById(rootView, R.id.upload);
    // The remaining assignments copy the views bind already verified, one per parameter.
    this.contentLayout = contentLayout;
    this.panelLayout = panelLayout;
    this.firstSelect = firstSelect;
    this.firstIcon = firstIcon;
    this.badgeImage = badgeImage;
    this.secondIcon = secondIcon;
    this.secondSelect = secondSelect;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.optionsLayout = optionsLayout;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.spacer = spacer;
    this.divider = divider;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.animationView = animationView;
    this.messageText = messageText;
    this.inputField = inputField;
    this.scrollView = scrollView;
    this.listLayout = listLayout;
    this.selectIconFirst = selectIconFirst;
    this.pinIcon = pinIcon;
    this.flagIcon = flagIcon;
    this.notesLayout = notesLayout;
    this.titleView = titleView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without adding the root yet, so
    // the root is added at most once, on the next branch.
    View root = inflater.inflate(LayoutIds.settings_form, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so at any break id names exactly the absent view and
   * later ids are never searched. Each result is assigned to a typed local, so a view of the wrong
   * class at an id fails with ClassCastException rather than NullPointerException.
   */
  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if a root contains contentLayout and panelLayout but no first select view, the
      // block exits on the third check with id equal to ViewIds.settings_form_first_select, and
      // the exception names that resource.
      id = ViewIds.settings_form_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.settings_form_panel;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = ViewIds.settings_form_first_select;
      SelectView firstSelect = ViewBindings.findChildViewById(rootView, id);
      if (firstSelect == null) {
        break missingId;
      }

      id = ViewIds.settings_form_first_icon;
      SelectImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.settings_form_second_icon;
      SelectImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_second_select;
      SelectView secondSelect = ViewBindings.findChildViewById(rootView, id);
      if (secondSelect == null) {
        break missingId;
      }

      id = ViewIds.settings_form_third_icon;
      SelectImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_fourth_icon;
      SelectImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_fifth_icon;
      SelectImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_sixth_icon;
      SelectImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_options;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ViewIds.settings_form_option_one;
      SelectView optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = ViewIds.settings_form_option_two;
      SelectView optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = ViewIds.settings_form_option_three;
      SelectView optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = ViewIds.settings_form_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.settings_form_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.settings_form_action_button;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.settings_form_footer;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Only presence and type are checked here; the animation view is handed to the constructor
      // unchanged.
      id = ViewIds.settings_form_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.settings_form_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.settings_form_input;
      WithTipInputTextView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // scrollView and the listLayout checked after it are separate required ids, so each must be
      // present at its own id for bind to pass.
      id = ViewIds.settings_form_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.settings_form_list;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.settings_form_select_icon_first;
      SelectImageView selectIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (selectIconFirst == null) {
        break missingId;
      }

      id = ViewIds.settings_form_pin_icon;
      SelectImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_flag_icon;
      SelectImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = ViewIds.settings_form_notes;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = ViewIds.settings_form_title;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.settings_form_close_button;
      RoundedTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null; the cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new SettingsFormBinding((ConstraintLayout) rootView, contentLayout, panelLayout,
          firstSelect, firstIcon, badgeImage, secondIcon, secondSelect, thirdIcon, fourthIcon,
          fifthIcon, sixthIcon, optionsLayout, optionOne, optionTwo, optionThree, spacer, divider,
          actionButton, footerLayout, animationView, messageText, inputField, scrollView,
          listLayout, selectIconFirst, pinIcon, flagIcon, notesLayout, titleView, closeButton);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name so the message shows which required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

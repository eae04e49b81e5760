/*
 * Collects the profile screen's views into one binding rooted at a ConstraintLayout. bind checks
 * fourteen required ids in a fixed order. Nine of them are row containers, and each row's found
 * view is handed to IconRowBinding.bind straight away, so the nested bindings are built during
 * this same call. The constructor adds thirteen more lookups that bind does not check. Both
 * inflate entry points create the tree and hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.TextView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final RoundedImageView background;

  @NonNull
  public final FrameLayout container;

  /**
   * Each settingRow field holds a nested binding rather than a view. It is built from the view
   * found under the matching settingRowNId.
   */
  @NonNull
  public final IconRowBinding settingRow1;

  @NonNull
  public final IconRowBinding settingRow2;

  @NonNull
  public final IconRowBinding settingRow3;

  @NonNull
  public final IconRowBinding settingRow4;

  @NonNull
  public final IconRowBinding settingRow5;

  @NonNull
  public final IconRowBinding settingRow6;

  @NonNull
  public final IconRowBinding settingRow7;

  @NonNull
  public final IconRowBinding settingRow8;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final IconRowBinding settingRow9;

  @NonNull
  public final TitleView titleView;

  /**
   * This field and the other layout, text and icon fields from here to title are filled by the
   * constructor rather than by bind.
   */
  @NonNull
  public final View avatarLayout;

  @NonNull
  public final View birthLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final View countryLayout;

  @NonNull
  public final View emailLayout;

  @NonNull
  public final View firstNameLayout;

  @NonNull
  public final View genderLayout;

  @NonNull
  public final View homeCourseLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View lastNameLayout;

  @NonNull
  public final View phoneLayout;

  @NonNull
  public final View shortBioLayout;

  @NonNull
  public final TextView title;

  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarImageView avatar,
      @NonNull RoundedImageView background, @NonNull FrameLayout container,
      @NonNull IconRowBinding settingRow1, @NonNull IconRowBinding settingRow2,
      @NonNull IconRowBinding settingRow3, @NonNull IconRowBinding settingRow4,
      @NonNull IconRowBinding settingRow5, @NonNull IconRowBinding settingRow6,
      @NonNull IconRowBinding settingRow7, @NonNull IconRowBinding settingRow8,
      @NonNull LinearLayout buttonBar, @NonNull IconRowBinding settingRow9,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    // These thirteen lookups run against the root only after all fourteen of bind's checks have
    // passed. Their results are stored as returned, so they play no part in whether binding
    // succeeds.
    this.avatarLayout = ViewBindings.findChildViewById(rootView, R.id.avatarLayout);
    this.birthLayout = ViewBindings.findChildViewById(rootView, R.id.birthLayout);
    this.content = ViewBindings.findChildViewById(rootView, R.id.content);
    this.countryLayout = ViewBindings.findChildViewById(rootView, R.id.countryLayout);
    this.emailLayout = ViewBindings.findChildViewById(rootView, R.id.emailLayout);
    this.firstNameLayout = ViewBindings.findChildViewById(rootView, R.id.firstNameLayout);
    this.genderLayout = ViewBindings.findChildViewById(rootView, R.id.genderLayout);
    this.homeCourseLayout = ViewBindings.findChildViewById(rootView, R.id.homeCourseLayout);
    this.iconView = ViewBindings.findChildViewById(rootView, R.id.iconView);
    this.lastNameLayout = ViewBindings.findChildViewById(rootView, R.id.lastNameLayout);
    this.phoneLayout = ViewBindings.findChildViewById(rootView, R.id.phoneLayout);
    this.shortBioLayout = ViewBindings.findChildViewById(rootView, R.id.shortBioLayout);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.avatar = avatar;
    this.background = background;
    this.container = container;
    this.settingRow1 = settingRow1;
    this.settingRow2 = settingRow2;
    this.settingRow3 = settingRow3;
    this.settingRow4 = settingRow4;
    this.settingRow5 = settingRow5;
    this.settingRow6 = settingRow6;
    this.settingRow7 = settingRow7;
    this.settingRow8 = settingRow8;
    this.buttonBar = buttonBar;
    this.settingRow9 = settingRow9;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the tree is built with no parent to attach to. LayoutInflater also then
    // has no parent from which to create LayoutParams for the root.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached, then adding the view by hand, keeps root as the ConstraintLayout that
    // bind casts. Passing attachToParent as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.resIdProfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The fourteen checks run in this order: avatar, background, container, rows one to eight,
      // button bar, row nine, title. Only the first missing id is reported.
      id = R.id.avatarId;
      AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backgroundId;
      RoundedImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.profileContainerId;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Each row is found as a plain View and null-checked here before IconRowBinding.bind is
      // called. As a result, an absent row is reported under the row's own id.
      id = R.id.settingRow1Id;
      View settingRow1 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow1 == null) {
        break missingId;
      }
      // The row is bound at once rather than at the end. Its nested bind therefore runs even when
      // a view checked later turns out to be missing and this call throws.
      IconRowBinding binding_settingRow1 = IconRowBinding.bind(settingRow1);

      id = R.id.settingRow2Id;
      View settingRow2 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow2 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow2 = IconRowBinding.bind(settingRow2);

      id = R.id.settingRow3Id;
      View settingRow3 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow3 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow3 = IconRowBinding.bind(settingRow3);

      id = R.id.settingRow4Id;
      View settingRow4 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow4 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow4 = IconRowBinding.bind(settingRow4);

      id = R.id.settingRow5Id;
      View settingRow5 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow5 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow5 = IconRowBinding.bind(settingRow5);

      id = R.id.settingRow6Id;
      View settingRow6 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow6 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow6 = IconRowBinding.bind(settingRow6);

      id = R.id.settingRow7Id;
      View settingRow7 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow7 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow7 = IconRowBinding.bind(settingRow7);

      id = R.id.settingRow8Id;
      View settingRow8 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow8 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow8 = IconRowBinding.bind(settingRow8);

      // The button bar is checked between rows eight and nine. If the bar and row nine are both
      // missing, the bar's id is the one reported.
      id = R.id.buttonBarId;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.settingRow9Id;
      View settingRow9 = ViewBindings.findChildViewById(rootView, id);
      if (settingRow9 == null) {
        break missingId;
      }
      IconRowBinding binding_settingRow9 = IconRowBinding.bind(settingRow9);

      // The declared type must match the view this layout places under this id.
      // findChildViewById's result is cast on assignment, so a mismatch throws ClassCastException.
      // SearchListBinding2 binds the same id as a plain TextView.
      id = R.id.titleOrFooterTextId;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, and the nine nested row bindings are passed on in
      // place of the raw row views.
      return new ProfileBinding((ConstraintLayout) rootView, avatar, background, container,
          binding_settingRow1, binding_settingRow2, binding_settingRow3, binding_settingRow4,
          binding_settingRow5, binding_settingRow6, binding_settingRow7, binding_settingRow8,
          buttonBar, binding_settingRow9, titleView);
    }
    // Example: with settingRow3Id missing, id is that resource when control reaches here. Rows one
    // and two have already been bound and are then discarded along with everything else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the profile_header layout, rooted in a ConstraintLayout. bind requires six views
 * (main_text, sub_text, badge_text, photo, detail_text and value_text) and throws on the first one
 * missing. The private constructor then looks up twelve further ids itself without checking the
 * results, so those fields are null when the layout lacks them. Field names differ from ids in
 * places: nameText comes from main_text and statText from detail_text.
 */
package app.ui.binding;

import com.raldalin.i8birdies.ui.view.TitleView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;
import com.selvoza.framework.view.RemoteImageView;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView statText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView clubAddress;

  @NonNull
  public final RemoteImageView clubAvatar;

  @NonNull
  public final TextView description;

  /**
   * A plain View, so callers can only use View methods such as visibility without a cast.
   */
  @NonNull
  public final View emptyService;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final View green3d;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout services;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TitleView titleView;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull RoundedTextView badgeText,
      @NonNull RoundedImageView photo, @NonNull TextView statText, @NonNull TextView valueText) {
    this.rootView = rootView;
    // These twelve lookups run against the root that bind already searched. Unlike the six
    // constructor arguments, none of them is checked for null.
    this.clubAddress = ViewBindings.findChildViewById(rootView, R.id.clubAddress);
    this.clubAvatar = ViewBindings.findChildViewById(rootView, R.id.clubAvatar);
    this.description = ViewBindings.findChildViewById(rootView, R.id.description);
    this.emptyService = ViewBindings.findChildViewById(rootView, R.id.emptyService);
    this.firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstLabel);
    this.green3d = ViewBindings.findChildViewById(rootView, R.id.green3d);
    this.handicapText = ViewBindings.findChildViewById(rootView, R.id.handicapText);
    this.scoreText = ViewBindings.findChildViewById(rootView, R.id.scoreText);
    this.secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondLabel);
    this.services = ViewBindings.findChildViewById(rootView, R.id.services);
    this.thirdLabel = ViewBindings.findChildViewById(rootView, R.id.thirdLabel);
    // The generic result is checked against the field's type on assignment. A view of another
    // class under titleView therefore throws ClassCastException while the binding is built.
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.badgeText = badgeText;
    this.photo = photo;
    this.statText = statText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ConstraintLayout root rather than parent, because attachToRoot is false.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checks run in the order main_text, sub_text, badge_text, photo, detail_text, value_text. If
    // sub_text and value_text were both absent, only sub_text would be reported.
    missingId: {
      id = R.id.main_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // photo must be a RoundedImageView here. RowItemBinding reads the same id name as an
      // ImageView, which works because each binding searches only its own inflated tree.
      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView statText = ViewBindings.findChildViewById(rootView, id);
      if (statText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The six checked views are stored as-is; the unchecked ones are looked up inside the
      // constructor after this call.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, nameText, subtitleText,
          badgeText, photo, statText, valueText);
    }
    // The id's resource name makes the exception point at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

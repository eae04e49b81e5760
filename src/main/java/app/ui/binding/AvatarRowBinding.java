package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for avatar_row. The name, the avatar and the subtitle are all required.
 */
public final class AvatarRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView nameText;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView capital;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final TextView handicap;

  @NonNull
  public final TextView handicapTv;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RemoteAvatarImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutGivingstroke;

  @NonNull
  public final View line;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleTv;

  private AvatarRowBinding(@NonNull LinearLayout root, @NonNull RoundedTextView nameText,
      @NonNull RoundedImageView avatarImage, @NonNull TextView subtitleText) {
    this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
    this.root = root;
    this.arrow = ViewBindings.findChildViewById(root, R.id.arrow);
    this.avatar = ViewBindings.findChildViewById(root, R.id.avatar);
    this.capital = ViewBindings.findChildViewById(root, R.id.capital);
    this.checkedIcon = ViewBindings.findChildViewById(root, R.id.checkedIcon);
    this.handicap = ViewBindings.findChildViewById(root, R.id.handicap);
    this.handicapTv = ViewBindings.findChildViewById(root, R.id.handicapTv);
    this.iconIm = ViewBindings.findChildViewById(root, R.id.iconIm);
    this.image = ViewBindings.findChildViewById(root, R.id.image);
    this.ivAvatar = ViewBindings.findChildViewById(root, R.id.ivAvatar);
    this.layoutGivingstroke = ViewBindings.findChildViewById(root, R.id.layoutGivingstroke);
    this.line = ViewBindings.findChildViewById(root, R.id.line);
    this.status = ViewBindings.findChildViewById(root, R.id.status);
    this.valueText = ViewBindings.findChildViewById(root, R.id.valueText);
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row itself is returned. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.avatar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.nameText;
      RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Ids are searched only under rootView, so reusing the imageView and textValue ids that
      // ItemCardBinding2 also looks up causes no clash. Here they must be a RoundedImageView and a
      // TextView.
      id = R.id.imageView;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.textValue;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the avatar_row root is a LinearLayout.
      return new AvatarRowBinding((LinearLayout) rootView, nameText, avatarImage, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

  private AvatarRowBinding(@NonNull LinearLayout root, @NonNull RoundedTextView nameText,
      @NonNull RoundedImageView avatarImage, @NonNull TextView subtitleText) {
    this.root = root;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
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

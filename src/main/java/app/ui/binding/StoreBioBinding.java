/*
 * Binds the store_bio layout to five child views, among them a RemoteImageView, two text views, an
 * image view and a plain view, looked up once so callers can use fields. inflate produces the root
 * and passes it to bind. bind either returns a binding with every field non-null or throws, naming
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;

/**
 * Binding for the store_bio layout, with the views its callers read.
 */
public final class StoreBioBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Must be a RemoteImageView in the layout; the assignment in bind casts it and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final RemoteImageView avatarImage;

  @NonNull
  public final TextView descText;

  /**
   * Held as plain View, so the layout can use any view class for this id.
   */
  @NonNull
  public final View emailButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView phoneIcon;

  private StoreBioBinding(@NonNull View rootView, @NonNull RemoteImageView avatarImage, @NonNull TextView descText, @NonNull View emailButton, @NonNull TextView nameText, @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.descText = descText;
    this.emailButton = emailButton;
    this.nameText = nameText;
    this.phoneIcon = phoneIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and false, so the root is not
   * attached anywhere.
   */
  @NonNull
  public static StoreBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks avatarImage first and phoneIcon last; if only phoneIcon is missing, all earlier lookups
   * succeed and the message names phoneIcon.
   */
  @NonNull
  public static StoreBioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarImage;
      RemoteImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.emailButton;
      View emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      return new StoreBioBinding(rootView, avatarImage, descText, emailButton, nameText, phoneIcon);
    }
    // Turns the numeric id into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the six views of a chat message row (avatar, content box, name text, score text, stats
 * group and message text) under a chat_message_item tree and keeps them in final fields. Both
 * inflate variants build that tree and hand it to bind. bind looks the views up in a fixed order
 * and throws a NullPointerException naming the first one it cannot find, so a binding is only
 * built when all six are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;

/**
 * Binding for the chat_message_item layout, with the views its callers read.
 */
public final class ChatMessageItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers get the top of the tree that was inflated or
   * passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final ShadowLayout content;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final Group statsGroup;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ChatMessageItemBinding(@NonNull View rootView, @NonNull RemoteAvatarImageView avatarImage, @NonNull ShadowLayout content, @NonNull TextView nameText, @NonNull TextView scoreText, @NonNull Group statsGroup, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.content = content;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.statsGroup = statsGroup;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters without adding the view, which
    // the addView below does instead. With attachToParent true and a null parent, parent.addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, so the code
    // after it reports the first missing view, while a full pass returns from inside. For example,
    // if nameText is absent but avatarImage and content are found, id is left at R.id.nameText and
    // the error names it.
    missingId: {
      id = R.id.avatarImage;
      RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content;
      ShadowLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.statsGroup;
      Group statsGroup = ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ChatMessageItemBinding(rootView, avatarImage, content, nameText, scoreText, statsGroup, tvText);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the row to the given parent, so parent must not be null here.
    return inflate(inflater, parent, true);
  }
}

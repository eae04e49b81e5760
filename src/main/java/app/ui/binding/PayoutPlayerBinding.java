/*
 * Wraps the payout_player layout: card is kept as a plain View, tagText and nameText as text
 * views, and avatar as a RemoteAvatarImageView. bind looks them up in that order and either
 * returns a full holder or throws with the first missing id; both inflate overloads route through
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for the payout_player layout, with the views its callers read.
 */
public final class PayoutPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View card;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RemoteAvatarImageView avatar;

  private PayoutPlayerBinding(@NonNull View rootView, @NonNull View card, @NonNull TextView tagText, @NonNull TextView nameText, @NonNull RemoteAvatarImageView avatar) {
    this.rootView = rootView;
    this.card = card;
    this.tagText = tagText;
    this.nameText = nameText;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayoutPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayoutPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams since attachToRoot is false; attaching happens below
    // and fails at addView if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.payout_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayoutPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing card stops the scan before any text view is looked up, so fixing one missing id
    // can reveal the next on the following run.
    missingId: {
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      return new PayoutPlayerBinding(rootView, card, tagText, nameText, avatar);
    }
    // Turns the numeric id into its resource entry, such as one ending in id/avatar, which is what
    // the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

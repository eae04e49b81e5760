/*
 * Binds the rounded_card_roundedcard7 layout to a card container, a tag text, an avatar and a name
 * text. The inflate methods create the tree, and bind checks the four children before the private
 * constructor stores them. Every public path therefore yields a binding with all four fields
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for R.layout.rounded_card_roundedcard7. card is a RoundedRelativeLayout found by id and is separate
 * from the RelativeLayout root.
 */
public final class RoundedCardBinding7 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final RoundedRelativeLayout card;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedTextView tagText;

  private RoundedCardBinding7(@NonNull RelativeLayout rootView,
      @NonNull RemoteAvatarImageView avatar, @NonNull RoundedRelativeLayout card,
      @NonNull TextView nameText, @NonNull RoundedTextView tagText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.nameText = nameText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding7 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only provides layout parameters. attachToParent true
    // then adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.rounded_card_roundedcard7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding7 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // The card is checked first, then tag_text, card_avatar and card_name_text. When card_avatar
    // alone is absent, the first two lookups succeed and id is left at card_avatar for the
    // message.
    missingId: {
      id = R.id.card;
      RoundedRelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.tag_text;
      RoundedTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.card_avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Constructor arguments are ordered avatar, card, nameText, tagText, unlike the lookup
      // order. The root cast requires a RelativeLayout.
      return new RoundedCardBinding7((RelativeLayout) rootView, avatar, card, nameText, tagText);
    }
    // getResourceName converts the stored int id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the four required views of the list_item_player layout: an avatar, two text views and a
 * selector view. inflate creates the layout and passes its root to bind. bind finds each view by
 * id in order and returns a binding only when all four exist, throwing otherwise with the name of
 * the first missing id.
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
 * Binding for the list_item_player layout, with the views its callers read.
 */
public final class ListItemPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView firstText;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View listItemPlayerSelector;

  @NonNull
  public final TextView secondText;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ListItemPlayerBinding(@NonNull View rootView, @NonNull RemoteAvatarImageView avatar, @NonNull TextView firstText, @NonNull View listItemPlayerSelector, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.firstText = firstText;
    this.listItemPlayerSelector = listItemPlayerSelector;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params but not attached; the addView below decides
    // attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With avatar and firstText present but listItemPlayerSelector missing, the break leaves id as
    // R.id.listItemPlayerSelector, and secondText is never looked up.
    missingId: {
      id = R.id.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.listItemPlayerSelector;
      View listItemPlayerSelector = ViewBindings.findChildViewById(rootView, id);
      if (listItemPlayerSelector == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ListItemPlayerBinding(rootView, avatar, firstText, listItemPlayerSelector, secondText);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the avatar_card2 layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands its root to bind. bind finds each required
 * child by ID in a fixed order. It either returns a binding holding all six views or throws,
 * naming the first ID it could not find. Every field is final and is set only in the private
 * constructor, so a binding can be had only through bind or inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView primaryAction;

  @NonNull
  public final RoundedTextView secondaryAction;

  @NonNull
  public final View divider;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;


  private AvatarCardBinding2(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView primaryAction,
      @NonNull RoundedTextView secondaryAction, @NonNull View divider, @NonNull RemoteAvatarImageView avatar,
      @NonNull TextView nameText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.divider = divider;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater take layout params from
    // parent without adding the view to it; adding happens only on request below.
    View root = inflater.inflate(R.layout.avatar_card2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all six required views are found; otherwise it throws before any
   * binding exists.
   */
  @NonNull
  public static AvatarCardBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
PROCESS:
    {
      id = R.id.primary_action;
      RoundedTextView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break PROCESS;
      }

      id = R.id.secondary_action;
      RoundedTextView secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break PROCESS;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break PROCESS;
      }

      id = R.id.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break PROCESS;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break PROCESS;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break PROCESS;
      }

      // The cast needs the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after every lookup has succeeded.
      return new AvatarCardBinding2((ConstraintLayout) rootView, primaryAction, secondaryAction, divider,
          avatar, nameText, detailText);
    }
    // id still holds the ID that failed. For example, if primary_action and secondary_action are
    // found but divider is not, the message ends with the resource name of R.id.divider, in the
    // package:id/divider form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

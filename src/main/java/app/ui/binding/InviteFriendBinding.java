/*
 * Holds typed references to the views of an invite-friend layout with a LinearLayout root. The
 * inflate overloads create the layout, optionally add it to a parent, and pass it to bind. bind
 * checks twelve required views in a fixed order and throws, naming the first missing one. The
 * private constructor stores those twelve and adds eight unchecked lookups, which are null when
 * their ids are absent. Lookups run once, so views added or replaced later are not reflected in
 * the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.invite.InviteFriendFloatView;
import com.google.android.material.tabs.TabLayout;

public final class InviteFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView buttonCancel;

  /**
   * bind looks this up by R.id.contentLayout, so it is the same view that the constructor stores
   * in contentLayout.
   */
  @NonNull
  public final RoundedLinearLayout contentViewsLayout;

  @NonNull
  public final RoundedTextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final RoundedTextView friendEmail;

  @NonNull
  public final ImageView friendPicture;

  @NonNull
  public final LinearLayout friendsLoginInfo;

  @NonNull
  public final TextView friendsName;

  @NonNull
  public final ImageView inviteImage;

  @NonNull
  public final InviteFriendFloatView inviteImageLayout;

  @NonNull
  public final LinearLayout inviteImageViewsContainer;

  @NonNull
  public final RoundedTextView title;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View emptyFeedLayout;

  @NonNull
  public final View explorePremiumLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final InviteFriendFloatView inviteFriendFloatView;

  @NonNull
  public final TextView sendButton;

  /**
   * The lookup's generic result is cast to LinearLayout on assignment. A view with this id of any
   * other type throws ClassCastException in the constructor.
   */
  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Stores the twelve views that bind verified and resolves eight more itself. Being private, it
   * is reached only through bind.
   */
  private InviteFriendBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView buttonCancel,
      @NonNull RoundedLinearLayout contentViewsLayout, @NonNull RoundedTextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull RoundedTextView friendEmail,
      @NonNull ImageView friendPicture, @NonNull LinearLayout friendsLoginInfo,
      @NonNull TextView friendsName, @NonNull ImageView inviteImage,
      @NonNull InviteFriendFloatView inviteImageLayout, @NonNull LinearLayout inviteImageViewsContainer,
      @NonNull RoundedTextView title) {
    this.rootView = rootView;
    // These eight are unchecked. Any of them may be null, and bind never reports them.
    this.actionTv = ViewBindings.findChildViewById(rootView, R.id.actionTv);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.emptyFeedLayout = ViewBindings.findChildViewById(rootView, R.id.emptyFeedLayout);
    this.explorePremiumLayout = ViewBindings.findChildViewById(rootView, R.id.explorePremiumLayout);
    this.iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
    this.inviteFriendFloatView = ViewBindings.findChildViewById(rootView, R.id.inviteFriendFloatView);
    this.sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
    this.tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
    this.buttonCancel = buttonCancel;
    this.contentViewsLayout = contentViewsLayout;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.friendEmail = friendEmail;
    this.friendPicture = friendPicture;
    this.friendsLoginInfo = friendsLoginInfo;
    this.friendsName = friendsName;
    this.inviteImage = inviteImage;
    this.inviteImageLayout = inviteImageLayout;
    this.inviteImageViewsContainer = inviteImageViewsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if buttonCancel, contentLayout and description are present but descriptionLayout is
   * absent, the exception names descriptionLayout and no binding is built.
   */
  @NonNull
  public static InviteFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      RoundedTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RoundedLinearLayout contentViewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentViewsLayout == null) {
        break missingId;
      }

      id = R.id.description;
      RoundedTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.friendEmail;
      RoundedTextView friendEmail = ViewBindings.findChildViewById(rootView, id);
      if (friendEmail == null) {
        break missingId;
      }

      id = R.id.friendPicture;
      ImageView friendPicture = ViewBindings.findChildViewById(rootView, id);
      if (friendPicture == null) {
        break missingId;
      }

      id = R.id.friendsLoginInfo;
      LinearLayout friendsLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (friendsLoginInfo == null) {
        break missingId;
      }

      id = R.id.friendsName;
      TextView friendsName = ViewBindings.findChildViewById(rootView, id);
      if (friendsName == null) {
        break missingId;
      }

      id = R.id.inviteImage;
      ImageView inviteImage = ViewBindings.findChildViewById(rootView, id);
      if (inviteImage == null) {
        break missingId;
      }

      id = R.id.inviteImageLayout;
      InviteFriendFloatView inviteImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteImageLayout == null) {
        break missingId;
      }

      id = R.id.inviteImageViewsContainer;
      LinearLayout inviteImageViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteImageViewsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      RoundedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other type throws ClassCastException
      // here, after all twelve checks have passed.
      return new InviteFriendBinding((LinearLayout) rootView, buttonCancel, contentViewsLayout,
          description, descriptionLayout, friendEmail, friendPicture, friendsLoginInfo, friendsName,
          inviteImage, inviteImageLayout, inviteImageViewsContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout file are not applied and
   * nothing is attached.
   */
  @NonNull
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false still lets parent supply layout params for the root.
   * Attaching separately means the inflated root, not parent, is what gets bound.
   */
  @NonNull
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inviteFriend, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so getRoot returns it whether or not it was attached.
    return bind(root);
  }
}

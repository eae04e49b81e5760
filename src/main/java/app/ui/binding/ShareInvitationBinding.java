/*
 * Binds the share_invitation layout, whose root is a RoundedLinearLayout. bind checks four
 * children that it keeps, then tests four more only for presence, throwing a NullPointerException
 * that names the first absent id. The constructor looks up those last four again and stores them
 * in fields, so every id that bind tests ends up in a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.addfriends.view.ShareRoundInvitationLinkView;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShareInvitationBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RoundedTextView inviteButton;

  @NonNull
  public final RecyclerView friendList;

  @NonNull
  public final ShareRoundInvitationLinkView shareLinkView;

  /**
   * This field and the three after it are found again by id in the constructor, after bind has
   * confirmed that each one exists.
   */
  @NonNull
  public final LinearLayout llAddPlayer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final ImageView playerAvatarIm;

  private ShareInvitationBinding(@NonNull RoundedLinearLayout rootLayout,
      @NonNull LinearLayout headerLayout, @NonNull RoundedTextView inviteButton,
      @NonNull RecyclerView friendList, @NonNull ShareRoundInvitationLinkView shareLinkView) {
    this.rootLayout = rootLayout;
    // The constructor is private and runs only after bind's loop passes, so these four lookups
    // find views the loop already located.
    this.llAddPlayer = ViewBindings.findChildViewById(rootLayout, R.id.llAddPlayer);
    this.nameText = ViewBindings.findChildViewById(rootLayout, R.id.nameText);
    this.playTv = ViewBindings.findChildViewById(rootLayout, R.id.playTv);
    this.playerAvatarIm = ViewBindings.findChildViewById(rootLayout, R.id.playerAvatarIm);
    this.headerLayout = headerLayout;
    this.inviteButton = inviteButton;
    this.friendList = friendList;
    this.shareLinkView = shareLinkView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShareInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.share_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareInvitationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    // Required children are checked in order, and only the first missing one is reported.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.invite_button;
      RoundedTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.friend_list;
      RecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
      if (friendList == null) {
        break missingId;
      }

      id = R.id.share_link_view;
      // A view of another class under share_link_view throws ClassCastException at this assignment
      // instead of breaking out.
      ShareRoundInvitationLinkView shareLinkView = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkView == null) {
        break missingId;
      }

      // Each id is written into id before it is tested, so a break leaves id naming the one that
      // failed. For example, if nameText is absent, llAddPlayer passes, id becomes nameText and
      // the message names nameText.
      for (int childId : new int[] {R.id.llAddPlayer, R.id.nameText, R.id.playTv,
          R.id.playerAvatarIm}) {
        id = childId;
        if (ViewBindings.findChildViewById(rootView, id) == null) {
          break missingId;
        }
      }

      // The root is cast to RoundedLinearLayout only after all required children are found.
      return new ShareInvitationBinding((RoundedLinearLayout) rootView, headerLayout, inviteButton,
          friendList, shareLinkView);
    }
    // The resource name is looked up only on this failure path, so a successful bind does no
    // resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

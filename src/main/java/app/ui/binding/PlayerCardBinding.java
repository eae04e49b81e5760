/*
 * Binds a ConstraintLayout-rooted player card. It has ten required views: a name, an avatar, three
 * rounded action buttons, an inner rounded card layout, and detail, score, rank and age texts.
 * inflate builds the tree from a layout resource and passes it to bind, which resolves the
 * required views in order and throws on the first one missing. The private constructor stores them
 * and looks up thirteen further views by id without checks. Only the three-argument inflate
 * exists, so callers must always give a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import androidx.media3.ui.PlayerView;

public final class PlayerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final RoundedTextView actionOneView;

  @NonNull
  public final RoundedTextView actionTwoView;

  @NonNull
  public final RoundedTextView actionThreeView;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView finish;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView moreIm;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView rankingTv;

  @NonNull
  public final ImageView subscriptionIm;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView valueTv;

  @NonNull
  public final View youTagView;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  private PlayerCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView,
      @NonNull RemoteAvatarImageView avatarView, @NonNull RoundedTextView actionOneView,
      @NonNull RoundedTextView actionTwoView, @NonNull RoundedTextView actionThreeView,
      @NonNull RoundedConstraintLayout cardLayout, @NonNull TextView detailView,
      @NonNull TextView scoreView, @NonNull TextView rankView, @NonNull TextView ageView) {
    this.rootView = rootView;
    // These thirteen lookups are optional. Each field is null when the inflated layout lacks that
    // id, and none of them can make bind fail. The same binding therefore serves layouts that
    // carry only some of these views, such as the media PlayerView or the second avatar image.
    this.captionText = ViewBindings.findChildViewById(rootView, R.id.captionText);
    this.finish = ViewBindings.findChildViewById(rootView, R.id.finish);
    this.imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
    this.moreIm = ViewBindings.findChildViewById(rootView, R.id.moreIm);
    this.nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    this.playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
    this.preview = ViewBindings.findChildViewById(rootView, R.id.preview);
    this.rankingTv = ViewBindings.findChildViewById(rootView, R.id.rankingTv);
    this.subscriptionIm = ViewBindings.findChildViewById(rootView, R.id.subscriptionIm);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    this.valueTv = ViewBindings.findChildViewById(rootView, R.id.valueTv);
    this.youTagView = ViewBindings.findChildViewById(rootView, R.id.youTagView);
    this.avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatarImage);
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.actionOneView = actionOneView;
    this.actionTwoView = actionTwoView;
    this.actionThreeView = actionThreeView;
    this.cardLayout = cardLayout;
    this.detailView = detailView;
    this.scoreView = scoreView;
    this.rankView = rankView;
    this.ageView = ageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. addView attaches it only when asked, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.Pe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when any of the ten lookups returns null the catch path
    // after the block reports exactly that id. The order is name, avatar, three actions, card
    // layout, detail, score, rank, age. A failure at the avatar, for example, leaves the eight
    // later lookups undone.
    missingId: {
      id = R.id.s7;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.Jo;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.gw;
      RoundedTextView actionOneView = ViewBindings.findChildViewById(rootView, id);
      if (actionOneView == null) {
        break missingId;
      }

      id = R.id.XJ;
      RoundedTextView actionTwoView = ViewBindings.findChildViewById(rootView, id);
      if (actionTwoView == null) {
        break missingId;
      }

      id = R.id.aY;
      RoundedTextView actionThreeView = ViewBindings.findChildViewById(rootView, id);
      if (actionThreeView == null) {
        break missingId;
      }

      id = R.id.lY;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.hY;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.X10;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.f20;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.g20;
      TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every required view is found. Any other
      // root class throws ClassCastException here rather than the missing-view exception.
      return new PlayerCardBinding((ConstraintLayout) rootView, nameView, avatarView,
          actionOneView, actionTwoView, actionThreeView, cardLayout, detailView, scoreView, rankView,
          ageView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by its name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

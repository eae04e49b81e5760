/*
 * Binds the feed_post_composer layout, rooted at a ConstraintLayout, to typed view fields. inflate
 * and inflateInto create the layout and hand its root to bind. bind requires twelve views by id,
 * throws a NullPointerException naming the first one it cannot find, and passes all twelve to the
 * private constructor. The constructor stores them, fills six more fields by id lookup without
 * that check, and makes avatar refer to the same view object as avatarImage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

/**
 * Feed post composer with an avatar, a mention input, a media feed, a progress bar and a
 * floating action button.
 */
public final class FeedPostComposerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.avatar in bind; the avatar field is set to this same object, so both names
   * reach one view.
   */
  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final MentionEditText commentInput;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final ConstraintLayout mediaContainer;

  @NonNull
  public final MyProgressBar progressBar;

  @NonNull
  public final ImageView attachImage;

  @NonNull
  public final MultipleMediaFeedView mediaFeed;

  @NonNull
  public final TextView timestampText;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final FloatingActionButton sendButton;

  @NonNull
  public final TextView countText;

  /**
   * Refers to the same object as avatarImage rather than coming from a second lookup, so changes
   * made through either field affect one view.
   */
  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final View loading;

  @NonNull
  public final View more;

  @NonNull
  public final View replyLayout;

  @NonNull
  public final View send;

  @NonNull
  public final View shareBtn;

  private FeedPostComposerBinding(
    @NonNull ConstraintLayout rootView,
    @NonNull RemoteAvatarImageView avatarImage,
    @NonNull MentionEditText commentInput,
    @NonNull TextView placeholderText,
    @NonNull ConstraintLayout mediaContainer,
    @NonNull MyProgressBar progressBar,
    @NonNull ImageView attachImage,
    @NonNull MultipleMediaFeedView mediaFeed,
    @NonNull TextView timestampText,
    @NonNull LinearLayout actionRow,
    @NonNull ImageView likeIcon,
    @NonNull FloatingActionButton sendButton,
    @NonNull TextView countText
  ) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.commentInput = commentInput;
    this.placeholderText = placeholderText;
    this.mediaContainer = mediaContainer;
    this.progressBar = progressBar;
    this.attachImage = attachImage;
    this.mediaFeed = mediaFeed;
    this.timestampText = timestampText;
    this.actionRow = actionRow;
    this.likeIcon = likeIcon;
    this.sendButton = sendButton;
    this.countText = countText;
      // Assigned from the constructor argument, which bind has already checked under R.id.avatar.
      this.avatar = avatarImage;
      // These six ids are searched here without a null check, so a layout that lacks any of them
      // does not make bind throw; each field receives whatever the lookup returns.
      this.content = ViewBindings.findChildViewById(rootView, R.id.content);
      this.loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      this.more = ViewBindings.findChildViewById(rootView, R.id.more);
      this.replyLayout = ViewBindings.findChildViewById(rootView, R.id.replyLayout);
      this.send = ViewBindings.findChildViewById(rootView, R.id.send);
      this.shareBtn = ViewBindings.findChildViewById(rootView, R.id.shareBtn);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPostComposerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static FeedPostComposerBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires; when
    // attachToParent is true the root is added to parent afterwards with addView.
    View root = inflater.inflate(R.layout.feed_post_composer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPostComposerBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so a failure can report the id that was missing; with
    // comment_input absent, for example, the message ends with the resource name of
    // R.id.comment_input.
    int id = R.id.avatar;
    // The cast requires the view under R.id.avatar to be a RemoteAvatarImageView; any other type
    // throws a ClassCastException here instead of the missing-view error.
    RemoteAvatarImageView avatarImage = ((RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id));
    if (avatarImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Each later check only runs if every earlier one passed, so when several views are missing
    // the message names the first in this sequence.
    id = R.id.comment_input;
    MentionEditText commentInput = ((MentionEditText) ViewBindings.findChildViewById(rootView, id));
    if (commentInput == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.placeholder_text;
    TextView placeholderText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (placeholderText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.media_container;
    ConstraintLayout mediaContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
    if (mediaContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.progress_bar;
    MyProgressBar progressBar = ((MyProgressBar) ViewBindings.findChildViewById(rootView, id));
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.attach_image;
    ImageView attachImage = ((ImageView) ViewBindings.findChildViewById(rootView, id));
    if (attachImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.media_feed;
    MultipleMediaFeedView mediaFeed = ((MultipleMediaFeedView) ViewBindings.findChildViewById(rootView, id));
    if (mediaFeed == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.timestamp_text;
    TextView timestampText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (timestampText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.action_row;
    LinearLayout actionRow = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
    if (actionRow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.like_icon;
    ImageView likeIcon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
    if (likeIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.send_button;
    FloatingActionButton sendButton = ((FloatingActionButton) ViewBindings.findChildViewById(rootView, id));
    if (sendButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.count_text;
    TextView countText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (countText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Argument order must match the constructor's parameters; several share TextView or ImageView
    // types, so swapping two of them compiles but binds the wrong views.
    return new FeedPostComposerBinding((ConstraintLayout) rootView, avatarImage, commentInput,
        placeholderText, mediaContainer, progressBar, attachImage, mediaFeed, timestampText,
        actionRow, likeIcon, sendButton, countText);
  }
}

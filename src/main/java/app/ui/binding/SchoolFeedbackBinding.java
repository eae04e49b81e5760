/*
 * Gives typed handles to the views of the school_feedback layout, whose root is a LinearLayout.
 * inflate() builds the hierarchy without attaching it, adds it to the parent only when asked, and
 * always ends in bind(). bind() resolves eighteen required child views one by one and throws at
 * the first gap. The private constructor stores those views and then runs a second set of lookups
 * of its own for views that bind() never checks. The board_video child is wrapped in a
 * BoardVideoBinding, so callers reach it through that object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.feedback.widget.BoardToolsView;
import com.raldalin.i8birdies.R;

public final class SchoolFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BoardToolsView boardTools;

  /**
   * Wraps the board_video child that bind() found; it is not a separate inflation.
   */
  @NonNull
  public final BoardVideoBinding header;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final RoundedFrameLayout frame;

  @NonNull
  public final DrawableCenterTextView titleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final DrawableCenterTextView subtitleText;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView badge;

  /**
   * bind() sets this to the root LinearLayout itself, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final RoundedTextView actionText;

  @NonNull
  public final RoundedLinearLayout card;

  @NonNull
  public final RoundedTextView footerText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundedTextView statusText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final PlayerControlView player;

  /**
   * This field and the ones below are not passed in by bind(). The constructor fills them by
   * looking up ids that bind() never checks.
   */
  @NonNull
  public final View captureControl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView save;

  /**
   * Built from annotateLayout inside the constructor, apart from header, which wraps board_video.
   */
  @NonNull
  public final BoardVideoBinding annotateLayout;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final ImageView mirrorIm;

  @NonNull
  public final ImageView undoIm;

  @NonNull
  public final ImageView redoIm;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final View premium;

  @NonNull
  public final PlayerControlView videoControlView;

  @NonNull
  public final LinearLayout speedLayout;

  private SchoolFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull BoardToolsView boardTools, @NonNull BoardVideoBinding header,
      @NonNull LinearLayout leftPanel, @NonNull RoundedFrameLayout frame,
      @NonNull DrawableCenterTextView titleText, @NonNull ImageView thumbnail,
      @NonNull DrawableCenterTextView subtitleText, @NonNull RoundedImageView avatar,
      @NonNull ImageView badge, @NonNull LinearLayout bottomPanel,
      @NonNull RoundedTextView actionText, @NonNull RoundedLinearLayout card,
      @NonNull RoundedTextView footerText, @NonNull ImageView arrow,
      @NonNull RoundedTextView statusText, @NonNull ConstraintLayout container,
      @NonNull ImageView closeIcon, @NonNull PlayerControlView player) {
    this.rootView = rootView;
    this.icon = icon;
    this.boardTools = boardTools;
    this.header = header;
    this.leftPanel = leftPanel;
    this.frame = frame;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.subtitleText = subtitleText;
    this.avatar = avatar;
    this.badge = badge;
    this.bottomPanel = bottomPanel;
    this.actionText = actionText;
    this.card = card;
    this.footerText = footerText;
    this.arrow = arrow;
    this.statusText = statusText;
    this.container = container;
    this.closeIcon = closeIcon;
    this.player = player;
    // findChildViewById returns null when no view under the root carries the id. bind() does not
    // test these ids first, so each of these fields is null whenever the layout lacks that view.
    this.captureControl = ViewBindings.findChildViewById(rootView, R.id.captureControl);
    this.titleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.save = (TextView) ViewBindings.findChildViewById(rootView, R.id.save);
    // Unlike the lines around it, this uses the root's own findViewById and hands the result
    // straight to BoardVideoBinding.bind without a null test here.
    this.annotateLayout = BoardVideoBinding.bind(rootView.findViewById(R.id.annotateLayout));
    this.backIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.mirrorIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mirrorIm);
    this.undoIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.undoIm);
    this.redoIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.redoIm);
    this.speedTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.speedTv);
    this.premium = ViewBindings.findChildViewById(rootView, R.id.premium);
    this.videoControlView = (PlayerControlView) ViewBindings.findChildViewById(rootView, R.id.videoControlView);
    this.speedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.speedLayout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate() returning the new LinearLayout rather than the parent,
    // which bind() needs in order to cast it. Attaching is then done by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.school_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolFeedbackBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each check stores its id in the shared variable before the lookup, so a break leaves id at
    // the view that failed. For example, if board_tools is absent, the remaining checks are
    // skipped and the message names board_tools.
    missingId: {
      id = R.id.feedback_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.board_tools;
      BoardToolsView boardTools = ViewBindings.findChildViewById(rootView, id);
      if (boardTools == null) {
        break missingId;
      }

      id = R.id.board_video;
      // The header child is checked as a plain View first, so BoardVideoBinding.bind is only
      // called with a non-null view.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      BoardVideoBinding headerBinding = BoardVideoBinding.bind(header);

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.feedback_frame;
      RoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      DrawableCenterTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.feedback_subtitle;
      DrawableCenterTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.feedback_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused. This cast throws ClassCastException
      // if the root is not a LinearLayout, before the remaining ids are checked.
      LinearLayout bottomPanel = (LinearLayout) rootView;

      id = R.id.action_text;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.card;
      RoundedLinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.footer_text;
      RoundedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.status_text;
      RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // player_control is the last required id. If it is absent, control goes to the throw below
      // with id still set to it.
      id = R.id.player_control;
      PlayerControlView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // Reached only when every check has passed. The constructor then runs its own lookups for
      // the fields that bind() leaves out.
      return new SchoolFeedbackBinding((LinearLayout) rootView, icon, boardTools, headerBinding,
          leftPanel, frame, titleText, thumbnail, subtitleText, avatar, badge, bottomPanel,
          actionText, card, footerText, arrow, statusText, container, closeIcon, player);
    }
    // getResourceName turns the saved numeric id into its full package:type/entry name, so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

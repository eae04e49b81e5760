/*
 * Binds an existing player control layout, rooted in a ConstraintLayout, to eleven typed fields.
 * Among them are a media3 DefaultTimeBar, a play/pause ImageButton and several time and title
 * texts. There is no inflate method, so callers inflate or include the layout themselves and then
 * call bind on its root. bind checks every child before building the instance. The private
 * constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

public final class PlayerControlsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final ImageView rewindIcon;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final DefaultTimeBar timeBar;

  /**
   * Performs no lookups of its own; every argument has passed bind's null check, so an instance
   * always holds all eleven views.
   */
  private PlayerControlsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentTimeText, @NonNull TextView hintText, @NonNull ImageView playIcon,
      @NonNull ImageButton playPauseButton, @NonNull TextView positionText,
      @NonNull ImageView rewindIcon, @NonNull View spacerView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView totalTimeText, @NonNull DefaultTimeBar timeBar) {
    this.rootView = rootView;
    this.currentTimeText = currentTimeText;
    this.hintText = hintText;
    this.playIcon = playIcon;
    this.playPauseButton = playPauseButton;
    this.positionText = positionText;
    this.rewindIcon = rewindIcon;
    this.spacerView = spacerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.totalTimeText = totalTimeText;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding2 bind(@NonNull View rootView) {
    // Holds the id under lookup; a break leaves it pointing at the missing view so the exception
    // can name it.
    int id;
    missingId: {
      id = ResourceIds2.resIdCurrentTimeText;
      TextView currentTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdPlayIcon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSpacerView;
      // Kept as a plain View, so a view of any type with this id is accepted without a cast.
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = ResourceIds2.resIdHintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdPlayPauseButton;
      // The cast requires an ImageButton; an ImageView with this id would throw
      // ClassCastException.
      ImageButton playPauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = ResourceIds2.resIdPositionText;
      TextView positionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdTimeBar;
      // The cast needs a media3 DefaultTimeBar; a plain View or another seek bar with this id
      // fails with ClassCastException.
      DefaultTimeBar timeBar = (DefaultTimeBar) ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = ResourceIds2.resIdRewindIcon;
      ImageView rewindIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewindIcon == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdTotalTimeText;
      TextView totalTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which differs from the lookup order above;
      // several are TextViews, so a swapped pair would compile yet fill the wrong fields.
      return new PlayerControlsBinding2((ConstraintLayout) rootView, currentTimeText, hintText,
          playIcon, playPauseButton, positionText, rewindIcon, spacerView, subtitleText, titleText,
          totalTimeText, timeBar);
    }
    // getResourceName yields the full resource name of the id that failed, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

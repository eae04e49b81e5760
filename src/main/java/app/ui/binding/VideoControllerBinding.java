/*
 * Binds an already inflated controller layout whose root is a ConstraintLayout, exposing its parts
 * as typed fields. Only bind is offered, so the caller supplies the inflated root. bind checks
 * eight children in order, from divider_view to controls_layout, and throws naming the first
 * absent id. The constructor adds contentBg and description through unchecked lookups, and
 * progressBar is a media3 DefaultTimeBar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class VideoControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView elapsedTimeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageButton playPauseButton;

  /**
   * Bound to the video_title_text id, not to an id named after the field.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final TextView bufferingText;

  @NonNull
  public final LinearLayout controlsLayout;

  /**
   * contentBg and description are looked up in the constructor, so bind succeeds whether or not
   * they exist.
   */
  @NonNull
  public final View contentBg;

  @NonNull
  public final TextView description;

  private VideoControllerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View dividerView, @NonNull TextView elapsedTimeText, @NonNull TextView durationText,
      @NonNull ImageButton playPauseButton, @NonNull TextView titleText,
      @NonNull DefaultTimeBar progressBar, @NonNull TextView bufferingText,
      @NonNull LinearLayout controlsLayout) {
    this.rootLayout = rootLayout;
    this.contentBg = ViewBindings.findChildViewById(rootLayout, R.id.contentBg);
    this.description = ViewBindings.findChildViewById(rootLayout, R.id.description);
    this.dividerView = dividerView;
    this.elapsedTimeText = elapsedTimeText;
    this.durationText = durationText;
    this.playPauseButton = playPauseButton;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.bufferingText = bufferingText;
    this.controlsLayout = controlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * There is no inflate method here. A root whose children lack a required id throws
   * NullPointerException, and a root that is not a ConstraintLayout throws ClassCastException
   * after all checks pass.
   */
  @NonNull
  public static VideoControllerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.elapsed_time_text;
      TextView elapsedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.video_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The assignment casts the generic result, so a view under progress_bar that is not a
      // DefaultTimeBar or a subclass of it throws ClassCastException.
      DefaultTimeBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.buffering_text;
      TextView bufferingText = ViewBindings.findChildViewById(rootView, id);
      if (bufferingText == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      return new VideoControllerBinding((ConstraintLayout) rootView, dividerView, elapsedTimeText,
          durationText, playPauseButton, titleText, progressBar, bufferingText, controlsLayout);
    }
    // If play_pause_button is absent, the first three lookups succeed, id holds play_pause_button,
    // the message names it, and the remaining ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

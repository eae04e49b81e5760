/*
 * Finds the views that a video feedback screen works with and holds them in public final fields.
 * Callers either inflate the layout with one of the two inflate methods or pass an already
 * inflated root to bind, and both paths end in bind. bind checks each required child in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The included board
 * video section is wrapped in its own BoardVideoBinding. videoControlView is found separately by
 * the constructor rather than by bind.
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
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.school.feedback.widget.BoardToolsView;

/**
 * Binding for the activity_video_feedback layout, with the views its callers read.
 */
public final class ActivityVideoFeedbackBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; every lookup in bind searches below it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final BoardToolsView boardTools;

  /**
   * Holds the nested binding that bind builds from the included view, not that view itself.
   */
  @NonNull
  public final BoardVideoBinding boardVideoPlayer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final ImageView mirrorIm;

  @NonNull
  public final TextView pauseOrContinueTv;

  @NonNull
  public final ImageView redoIm;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView takeVideoTv;

  @NonNull
  public final ImageView undoIm;

  @NonNull
  public final PlayerControlView videoControlView;

  private ActivityVideoFeedbackBinding(@NonNull View rootView, @NonNull ImageView backIm, @NonNull BoardToolsView boardTools, @NonNull BoardVideoBinding boardVideoPlayer, @NonNull LinearLayout bottomLayout, @NonNull TextView finishTv, @NonNull ImageView mirrorIm, @NonNull TextView pauseOrContinueTv, @NonNull ImageView redoIm, @NonNull LinearLayout speedLayout, @NonNull TextView speedTv, @NonNull TextView statusText, @NonNull TextView takeVideoTv, @NonNull ImageView undoIm) {
    this.rootView = rootView;
    this.backIm = backIm;
    this.boardTools = boardTools;
    this.boardVideoPlayer = boardVideoPlayer;
    this.bottomLayout = bottomLayout;
    this.finishTv = finishTv;
    this.mirrorIm = mirrorIm;
    this.pauseOrContinueTv = pauseOrContinueTv;
    this.redoIm = redoIm;
    this.speedLayout = speedLayout;
    this.speedTv = speedTv;
    this.statusText = statusText;
    this.takeVideoTv = takeVideoTv;
    this.undoIm = undoIm;
    // Unlike the other fields, this view is not passed in from bind: the constructor looks it up
    // itself and casts it to PlayerControlView, and bind's missing-view check does not cover this
    // id.
    this.videoControlView = (PlayerControlView) ViewBindings.findChildViewById(rootView, R.id.videoControlView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not resolved
    // against any container until something adds the root to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent;
    // parent only supplies layout params, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_video_feedback, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, so only
    // a pass in which every lookup succeeds constructs the binding.
    missingId: {
      id = R.id.backIm;
      ImageView backIm = ViewBindings.findChildViewById(rootView, id);
      if (backIm == null) {
        break missingId;
      }

      // Lookups run in this order, so the first missing view is the one reported; with backIm
      // present and boardTools absent, the exception names boardTools and no later id is searched.
      id = R.id.boardTools;
      BoardToolsView boardTools = ViewBindings.findChildViewById(rootView, id);
      if (boardTools == null) {
        break missingId;
      }

      id = R.id.boardVideoPlayer;
      View boardVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (boardVideoPlayer == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so the nested bind is never handed null.
      BoardVideoBinding binding_boardVideoPlayer = BoardVideoBinding.bind(boardVideoPlayer);

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.mirrorIm;
      ImageView mirrorIm = ViewBindings.findChildViewById(rootView, id);
      if (mirrorIm == null) {
        break missingId;
      }

      id = R.id.pauseOrContinueTv;
      TextView pauseOrContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (pauseOrContinueTv == null) {
        break missingId;
      }

      id = R.id.redoIm;
      ImageView redoIm = ViewBindings.findChildViewById(rootView, id);
      if (redoIm == null) {
        break missingId;
      }

      id = R.id.speedLayout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.speedTv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.takeVideoTv;
      TextView takeVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoTv == null) {
        break missingId;
      }

      id = R.id.undoIm;
      ImageView undoIm = ViewBindings.findChildViewById(rootView, id);
      if (undoIm == null) {
        break missingId;
      }

      return new ActivityVideoFeedbackBinding(rootView, backIm, boardTools, binding_boardVideoPlayer, bottomLayout, finishTv, mirrorIm, pauseOrContinueTv, redoIm, speedLayout, speedTv, statusText, takeVideoTv, undoIm);
    }
    // getResourceName gives the package-qualified name, such as package:id/backIm, which the
    // message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

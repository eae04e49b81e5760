/*
 * Binds a video-analysis layout with a LinearLayout root that holds a RecyclerView, a range seek
 * bar and an ExoVideoPlayerView. Both inflate overloads create the root and pass it to bind. bind
 * looks up ten required views in a fixed order, takes the root itself as mainLayout, and stops at
 * the first view that is missing. The constructor then stores all eleven and looks up eight more
 * without checks, so mainLayout and getRoot refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.aicoach.camera.RangeSeekBarView;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class VideoAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView analysisIcon;

  @NonNull
  public final LinearLayout firstButton;

  @NonNull
  public final RoundedTextView captionButton;

  @NonNull
  public final LinearLayout mainButton;

  @NonNull
  public final RoundedTextView doneButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, set by bind from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Required and cast to RangeSeekBarView, unlike rangeSeekBar below, which has the same type but
   * is looked up through R.id.rangeSeekBar without a check.
   */
  @NonNull
  public final RangeSeekBarView secondButton;

  @NonNull
  public final LinearLayout thirdButton;

  @NonNull
  public final RoundedTextView uploadButton;

  @NonNull
  public final ExoVideoPlayerView exoPlayerView;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final View endTimeContainer;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final com.raldalin.i8birdies.improve.aicoach.camera.RangeSeekBarView rangeSeekBar;

  @NonNull
  public final View startTimeContainer;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final ExoVideoPlayerView videoView;

  private VideoAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView analysisIcon, @NonNull LinearLayout firstButton,
      @NonNull RoundedTextView captionButton, @NonNull LinearLayout mainButton,
      @NonNull RoundedTextView doneButton, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout mainLayout, @NonNull RangeSeekBarView secondButton,
      @NonNull LinearLayout thirdButton, @NonNull RoundedTextView uploadButton,
      @NonNull ExoVideoPlayerView exoPlayerView) {
    this.rootView = rootView;
    // Unchecked lookups: each of these eight fields is null when the layout has no view with that
    // id; typed fields such as rangeSeekBar and videoView are cast and throw ClassCastException if
    // another class sits at that id.
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.endTimeContainer = ViewBindings.findChildViewById(rootView, R.id.endTimeContainer);
    this.endTimeTv = ViewBindings.findChildViewById(rootView, R.id.endTimeTv);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.rangeSeekBar = ViewBindings.findChildViewById(rootView, R.id.rangeSeekBar);
    this.startTimeContainer = ViewBindings.findChildViewById(rootView, R.id.startTimeContainer);
    this.startTimeTv = ViewBindings.findChildViewById(rootView, R.id.startTimeTv);
    this.videoView = ViewBindings.findChildViewById(rootView, R.id.videoView);
    this.analysisIcon = analysisIcon;
    this.firstButton = firstButton;
    this.captionButton = captionButton;
    this.mainButton = mainButton;
    this.doneButton = doneButton;
    this.recyclerView = recyclerView;
    this.mainLayout = mainLayout;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.uploadButton = uploadButton;
    this.exoPlayerView = exoPlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root carries no parent-made layout params and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root; attaching happens by hand only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.videoAnalysisLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break names the first missing view; with recyclerView
    // absent, the message names recyclerViewId and nothing after it runs, including the mainLayout
    // cast.
    missingId: {
      id = ResourceIds2.analysisIconId;
      ImageView analysisIcon = ViewBindings.findChildViewById(rootView, id);
      if (analysisIcon == null) {
        break missingId;
      }

      id = ResourceIds2.firstButtonId;
      LinearLayout firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds2.captionButtonId;
      RoundedTextView captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = ResourceIds2.mainButtonId;
      LinearLayout mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = ResourceIds2.doneButtonId;
      RoundedTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = ResourceIds2.recyclerViewId;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view itself is exposed as mainLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // The root cast just above runs before these checks, so a root that is not a LinearLayout
      // throws ClassCastException even when secondButton or a later view is also missing.
      id = ResourceIds2.secondButtonId;
      RangeSeekBarView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds2.thirdButtonId;
      LinearLayout thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds2.uploadButtonId;
      RoundedTextView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = ResourceIds2.exoPlayerViewId;
      ExoVideoPlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      // This cast repeats the one made for mainLayout, so it cannot fail once that one has passed.
      return new VideoAnalysisBinding((LinearLayout) rootView, analysisIcon, firstButton,
          captionButton, mainButton, doneButton, recyclerView, mainLayout, secondButton,
          thirdButton, uploadButton, exoPlayerView);
    }
    // The id names the first missing required view, and the NullPointerException means callers
    // never get a binding that lacks any of the ten.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is a FrameLayout holding a video player view, a thumbnail list and
 * surrounding controls, and exposes the children as fields. inflate and inflateWithParent inflate
 * the layout and call bind. bind demands thirteen views in a fixed order and throws naming the
 * first missing ID. The private constructor then stores them and looks up six more by ID without
 * checks. videoPlayerView and exoVideoPlayerView are both ExoVideoPlayerView, and defaultView and
 * retryView are both DefaultView, each pair read from different IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.aicoach.main.PracticeThumbnailRecyclerView;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class FrameVideoPracticeBinding implements ViewBinding {

    /**
     * The FrameLayout passed to bind, returned by getRoot.
     */
    @NonNull
  private final FrameLayout rootLayout;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    /**
     * Required, read from R.id.videoPlayer; distinct from the optional exoVideoPlayerView below.
     */
    @NonNull
    public final ExoVideoPlayerView videoPlayerView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageView thirdImageView;

    /**
     * Typed PracticeThumbnailRecyclerView, so the view at R.id.thumbnailRecycler must be that
     * class for bind's cast to pass.
     */
    @NonNull
    public final PracticeThumbnailRecyclerView thumbnailRecyclerView;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final RoundedImageView roundedImageView;

    @NonNull
    public final Space space;

    /**
     * Read from R.id.infoTextView rather than an ID named after this field.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RoundedTextView roundedTextView;

    /**
     * From backIm through viewSwingTv the fields are set in the constructor from unchecked lookups
     * and hold null when no child has the ID.
     */
    @NonNull
    public final ImageView backIm;

    /**
     * Optional, from R.id.exoVideoPlayerView; the player that bind guarantees is videoPlayerView.
     */
    @NonNull
    public final ExoVideoPlayerView exoVideoPlayerView;

    @NonNull
    public final ImageView moreIm;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final ImageView shareIm;

    @NonNull
    public final TextView viewSwingTv;

    /**
     * bind passes the required views by position in lookup order; the three ImageView parameters
     * or the two LinearLayout ones could be swapped by a reorder without a compile error.
     */
    private FrameVideoPracticeBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView firstImageView, @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout, @NonNull ExoVideoPlayerView videoPlayerView, @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView, @NonNull PracticeThumbnailRecyclerView thumbnailRecyclerView, @NonNull DefaultView defaultView, @NonNull RoundedImageView roundedImageView, @NonNull Space space, @NonNull TextView textView, @NonNull RelativeLayout relativeLayout, @NonNull RoundedTextView roundedTextView) {
    this.rootLayout = frameLayout;
    // findChildViewById searches below the root and returns null when nothing matches; each result
    // is stored unchecked.
    this.backIm = ViewBindings.findChildViewById(frameLayout, R.id.backIm);
    this.exoVideoPlayerView = ViewBindings.findChildViewById(frameLayout, R.id.exoVideoPlayerView);
    this.moreIm = ViewBindings.findChildViewById(frameLayout, R.id.moreIm);
    this.retryView = ViewBindings.findChildViewById(frameLayout, R.id.retryView);
    this.shareIm = ViewBindings.findChildViewById(frameLayout, R.id.shareIm);
    this.viewSwingTv = ViewBindings.findChildViewById(frameLayout, R.id.viewSwingTv);
    this.firstImageView = firstImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.videoPlayerView = videoPlayerView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.thumbnailRecyclerView = thumbnailRecyclerView;
    this.defaultView = defaultView;
    this.roundedImageView = roundedImageView;
    this.space = space;
    this.textView = textView;
    this.relativeLayout = relativeLayout;
    this.roundedTextView = roundedTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static FrameVideoPracticeBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent and no attaching, so the root gets no parent layout params.
    return inflateWithParent(layoutInflater, null, false);
  }

  @NonNull
  public static FrameVideoPracticeBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
    // A given parent only shapes the root's layout params. Attaching is the addView below, run
    // when z is true and needing a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.frameVideoPractice, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static FrameVideoPracticeBinding bind(@NonNull View view) {
      ImageView imageView;
    LinearLayout linearLayout;
    LinearLayout linearLayout2;
    ExoVideoPlayerView exoVideoPlayerView;
    ImageView imageView2;
    ImageView imageView3;
    PracticeThumbnailRecyclerView practiceThumbnailRecyclerView;
    DefaultView defaultView;
    RoundedImageView roundedImageView;
    Space space;
    TextView textView;
    RelativeLayout relativeLayout;
    RoundedTextView roundedTextView;

      // resId is updated before each lookup, so the final throw names the first missing view.
      int resId = R.id.videoFirstImage;
      imageView = (ImageView) ViewBindings.findChildViewById(view, resId);
    if (imageView != null) {
        resId = R.id.videoFirstLinear;
        linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, resId);
      if (linearLayout != null) {
          resId = R.id.videoSecondLinear;
          linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, resId);
        if (linearLayout2 != null) {
            resId = R.id.videoPlayer;
            exoVideoPlayerView = (ExoVideoPlayerView) ViewBindings.findChildViewById(view, resId);
          if (exoVideoPlayerView != null) {
              resId = R.id.videoSecondImage;
              imageView2 = (ImageView) ViewBindings.findChildViewById(view, resId);
            if (imageView2 != null) {
                resId = R.id.videoThirdImage;
                imageView3 = (ImageView) ViewBindings.findChildViewById(view, resId);
              if (imageView3 != null) {
                  resId = R.id.thumbnailRecycler;
                  practiceThumbnailRecyclerView = (PracticeThumbnailRecyclerView) ViewBindings.findChildViewById(view, resId);
                if (practiceThumbnailRecyclerView != null) {
                    resId = R.id.videoDefaultView;
                    defaultView = (DefaultView) ViewBindings.findChildViewById(view, resId);
                  if (defaultView != null) {
                      resId = R.id.videoRoundedImage;
                      roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, resId);
                    if (roundedImageView != null) {
                        resId = R.id.videoSpace;
                        space = (Space) ViewBindings.findChildViewById(view, resId);
                      if (space != null) {
                          resId = R.id.infoTextView;
                          textView = (TextView) ViewBindings.findChildViewById(view, resId);
                        if (textView != null) {
                            resId = R.id.videoRelativeLayout;
                            relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, resId);
                          if (relativeLayout != null) {
                              resId = R.id.videoRoundedText;
                              roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                            if (roundedTextView != null) {
                              // Reached only when all thirteen lookups are non-null; the cast
                              // requires the root to be a FrameLayout.
                              return new FrameVideoPracticeBinding((FrameLayout) view, imageView, linearLayout, linearLayout2, exoVideoPlayerView, imageView2, imageView3, practiceThumbnailRecyclerView, defaultView, roundedImageView, space, textView, relativeLayout, roundedTextView);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if R.id.videoFirstImage, R.id.videoFirstLinear and R.id.videoSecondLinear resolve
    // but R.id.videoPlayer does not, resId is left at videoPlayer and the message ends in
    // id/videoPlayer.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
  }
}

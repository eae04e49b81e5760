/*
 * Binds a video practice screen to typed fields. The screen holds two ExoVideoPlayerView players,
 * a media3 PlayerControlView, a thumbnail list in a rounded container, a background image, a
 * spacer and a loading indicator. The inflate methods inflate the layout unattached and pass its
 * root to bind. bind requires eight children and throws an exception naming the first one it
 * cannot find. The private constructor stores them and looks up four more views on its own, for
 * the close, content, pro video and user video ids. getRoot returns the RelativeLayout the tree
 * hangs from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedRelativeLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import com.raldalin.i8birdies.improve.aicoach.main.PracticeThumbnailRecyclerView;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import com.raldalin.i8birdies.R;

public final class VideoPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final ExoVideoPlayerView primaryVideoPlayer;

  @NonNull
  public final PlayerControlView playerControls;

  @NonNull
  public final ExoVideoPlayerView secondaryVideoPlayer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RoundedRelativeLayout thumbnailContainer;

  @NonNull
  public final PracticeThumbnailRecyclerView thumbnailList;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ExoVideoPlayerView proVideoView;

  @NonNull
  public final ExoVideoPlayerView userVideoView;

  private VideoPracticeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull ContentLoadingProgressBar loadingProgress,
      @NonNull ExoVideoPlayerView primaryVideoPlayer, @NonNull PlayerControlView playerControls,
      @NonNull ExoVideoPlayerView secondaryVideoPlayer, @NonNull Space spacer,
      @NonNull RoundedRelativeLayout thumbnailContainer,
      @NonNull PracticeThumbnailRecyclerView thumbnailList) {
    this.rootView = rootView;
    // Found with ids taken straight from R; bind neither checks these four nor reports them when
    // they are absent.
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.proVideoView = ViewBindings.findChildViewById(rootView, R.id.proVideoView);
    this.userVideoView = ViewBindings.findChildViewById(rootView, R.id.userVideoView);
    this.backgroundImage = backgroundImage;
    this.loadingProgress = loadingProgress;
    this.primaryVideoPlayer = primaryVideoPlayer;
    this.playerControls = playerControls;
    this.secondaryVideoPlayer = secondaryVideoPlayer;
    this.spacer = spacer;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailList = thumbnailList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent while bind still
    // runs on an unattached view; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(ResourceIds3.resIdVideoPracticeLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPracticeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup; order runs background, thumbnail container, thumbnail
    // list, primary player, spacer, secondary player, controls, loading indicator, and the first
    // missing one is reported.
    missingId: {
      id = ResourceIds2.resIdBackgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ResourceIds2.resIdContentLayout;
      RoundedRelativeLayout thumbnailContainer = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = ResourceIds2.resIdThumbnailList;
      // The cast requires the app's own PracticeThumbnailRecyclerView; a plain RecyclerView with
      // this id throws ClassCastException.
      PracticeThumbnailRecyclerView thumbnailList =
          (PracticeThumbnailRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailList == null) {
        break missingId;
      }

      id = ResourceIds2.resIdPrimaryVideoPlayer;
      ExoVideoPlayerView primaryVideoPlayer = (ExoVideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (primaryVideoPlayer == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSpacer;
      // The cast requires an android.widget.Space with this id, or ClassCastException is thrown.
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSecondaryVideoPlayer;
      ExoVideoPlayerView secondaryVideoPlayer = (ExoVideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryVideoPlayer == null) {
        break missingId;
      }

      id = ResourceIds2.resIdPlayerControls;
      // The controls must be a media3 PlayerControlView for this cast to succeed.
      PlayerControlView playerControls = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = ResourceIds2.resIdLoadingProgress;
      ContentLoadingProgressBar loadingProgress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException for any other root
      // type; the two players share a type, so their argument order decides which becomes primary
      // and which secondary.
      return new VideoPracticeBinding((RelativeLayout) rootView, backgroundImage, loadingProgress,
          primaryVideoPlayer, playerControls, secondaryVideoPlayer, spacer, thumbnailContainer,
          thumbnailList);
    }
    // Only a break reaches this, so id holds the missing view's id, which getResourceName turns
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

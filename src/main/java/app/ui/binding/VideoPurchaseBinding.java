/*
 * Binds the video_purchase layout, rooted in a LinearLayout, to nine required views plus four more
 * that are found without a check. The required views include a cover image, a rounded container
 * with a video player view, and a purchase buttons component. inflate creates the layout without
 * attaching it, optionally adds it to parent, and then runs bind. bind searches for each required
 * ID in order and throws on the first one it cannot find. The private constructor takes the
 * checked views and does the unchecked lookups itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import com.raldalin.i8birdies.premium.view.PurchaseButtonsComponent;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

public final class VideoPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final I8BirdiesImageView coverImage;

  @NonNull
  public final RoundedRelativeLayout videoContainer;

  @NonNull
  public final ExoVideoPlayerView videoPlayer;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final PurchaseButtonsComponent purchaseButtons;

  @NonNull
  public final TextView purchaseTitle;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTv;


  /**
   * Called only from bind, with nine views already confirmed non-null.
   */
  private VideoPurchaseBinding(@NonNull LinearLayout rootView, @NonNull I8BirdiesImageView coverImage,
      @NonNull RoundedRelativeLayout videoContainer, @NonNull ExoVideoPlayerView videoPlayer,
      @NonNull ImageView videoIcon, @NonNull ImageView bannerIcon,
      @NonNull PurchaseButtonsComponent purchaseButtons, @NonNull TextView purchaseTitle,
      @NonNull RelativeLayout contentLayout, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    // These four lookups are not checked. When the layout lacks one of these IDs, the binding is
    // still built and that field is null.
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.coverImage = coverImage;
    this.videoContainer = videoContainer;
    this.videoPlayer = videoPlayer;
    this.videoIcon = videoIcon;
    this.bannerIcon = bannerIcon;
    this.purchaseButtons = purchaseButtons;
    this.purchaseTitle = purchaseTitle;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params only; with attachToRoot false, adding is left to the
    // check below.
    View root = inflater.inflate(R.layout.video_purchase, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPurchaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
PROCESS:
    {
      // The checks run top to bottom. For example, if cover_image is found but video_container and
      // description_text are both missing, the exception names video_container.
      id = R.id.cover_image;
      I8BirdiesImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break PROCESS;
      }

      id = R.id.video_container;
      RoundedRelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break PROCESS;
      }

      // video_player is searched from the root like every other ID, not from within
      // video_container, so passing this check does not show that it sits inside that container.
      id = R.id.video_player;
      ExoVideoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break PROCESS;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break PROCESS;
      }

      id = R.id.banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break PROCESS;
      }

      id = R.id.purchase_buttons;
      PurchaseButtonsComponent purchaseButtons = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtons == null) {
        break PROCESS;
      }

      id = R.id.purchase_title;
      TextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break PROCESS;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break PROCESS;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break PROCESS;
      }

      // The cast requires a LinearLayout root; it is reached only after all nine required views
      // are found.
      return new VideoPurchaseBinding((LinearLayout) rootView, coverImage, videoContainer, videoPlayer,
          videoIcon, bannerIcon, purchaseButtons, purchaseTitle, contentLayout, descriptionText);
    }
    // id holds the ID of the lookup that returned null; getResourceName gives it in
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a practice-item layout that is inflated into a caller's parent: a FrameLayout container, a
 * remote image with an overlay image, a footer row, a CreatePastPracticeActionView and a rounded
 * content layout. inflate delegates to inflateInto, which inflates the layout attached to parent
 * and then binds parent itself as the root. bind looks up six required children in a fixed order
 * and stops at the first missing one with a NullPointerException naming its id. The constructor
 * separately looks up ivPhoto and layoutTags, and bind does not check those.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.practice.view.CreatePastPracticeActionView;

/**
 * Practice item view with remote image and past practice action view.
 */
public final class PracticeItemBinding implements ViewBinding {

  /**
   * Plain View because it is the parent passed to inflateInto, or whatever view the caller handed
   * to bind.
   */
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CreatePastPracticeActionView createPracticeAction;

  @NonNull
  public final RoundedRelativeLayout contentLayout;

  /**
   * ivPhoto and layoutTags come from the constructor's own lookups under root, not from bind's
   * checked lookups.
   */
  @NonNull
  public final RemoteImageView ivPhoto;

  @NonNull
  public final LinearLayout layoutTags;

  private PracticeItemBinding(@NonNull View root, @NonNull FrameLayout container,
      @NonNull RemoteImageView remoteImage, @NonNull ImageView overlayImage,
      @NonNull LinearLayout footer,
      @NonNull CreatePastPracticeActionView createPracticeAction,
      @NonNull RoundedRelativeLayout contentLayout) {
    this.root = root;
    this.ivPhoto = ViewBindings.findChildViewById(root, R.id.ivPhoto);
    this.layoutTags = ViewBindings.findChildViewById(root, R.id.layoutTags);
    this.container = container;
    this.remoteImage = remoteImage;
    this.overlayImage = overlayImage;
    this.footer = footer;
    this.createPracticeAction = createPracticeAction;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PracticeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first miss breaks out with id still set.
    // For example, if container and remoteImage are found but overlayImage is missing, the message
    // names overlayImageId and the remaining views are not searched.
    missingId: {
      id = R.id.containerId;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.remoteImageId;
      RemoteImageView remoteImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      id = R.id.overlayImageId;
      ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.footerId;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.createPracticeActionId;
      CreatePastPracticeActionView createPracticeAction = (CreatePastPracticeActionView) ViewBindings.findChildViewById(rootView, id);
      if (createPracticeAction == null) {
        break missingId;
      }

      id = R.id.contentLayoutId;
      RoundedRelativeLayout contentLayout = (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; each cast above throws
      // ClassCastException if a found view has another type.
      return new PracticeItemBinding(rootView, container, remoteImage, overlayImage, footer,
          createPracticeAction, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PracticeItemBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent is both the attach target and the view bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches the inflated content to parent, so the following bind finds it by searching parent.
    inflater.inflate(R.layout.practiceItemLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static PracticeItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflateInto(inflater, parent);
  }
}

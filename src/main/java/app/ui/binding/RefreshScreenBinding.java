/*
 * Binds the refresh_screen layout, whose root is a ConstraintLayout, to typed fields. bind looks
 * up sixteen required children in order, from the header image to the frame container, and throws
 * on the first one missing, naming it. When all are present, it casts the root and calls the
 * private constructor, which then looks up eleven more views by id without checking them. inflate
 * creates the layout, adds it to a parent if asked, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.RefreshLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;

public final class RefreshScreenBinding implements ViewBinding {
  /**
   * The root view that getRoot returns, and the parent searched by the constructor's lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * headerImage through frameContainer are the sixteen views that bind requires, each cast to the
   * type declared here.
   */
  @NonNull
  public final RoundedImageView headerImage;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Space spacer;

  /**
   * closeIcon and close come from different ids, screen_close_icon and close, just as nameText and
   * name come from screen_name_text and name; each pair is two separate lookups, and bind checks
   * only the first of each.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * refreshLayout is found under screen_refresh_layout, and the cast in bind throws
   * ClassCastException if that id belongs to another view class.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * addPhotoBtn through titleLayout are not constructor parameters; the constructor fills them
   * from ids named like the fields, and bind does not require them.
   */
  @NonNull
  public final View addPhotoBtn;

  @NonNull
  public final View close;

  @NonNull
  public final TextView editLabel;

  @NonNull
  public final TextView followers;

  @NonNull
  public final TextView handicap;

  @NonNull
  public final View menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final View profileLayout;

  @NonNull
  public final View shareLink;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View titleLayout;

  /**
   * Only bind calls this private constructor, passing views it has already found and checked.
   */
  private RefreshScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RoundedImageView headerImage, @NonNull final RemoteAvatarImageView avatar,
      @NonNull final AppCompatImageView editIcon, @NonNull final TextView nameText,
      @NonNull final RoundedTextView primaryButton, @NonNull final RoundedTextView secondaryButton,
      @NonNull final ImageView logo, @NonNull final Space spacer,
      @NonNull final AppCompatImageView closeIcon, @NonNull final TextView titleText,
      @NonNull final ConstraintLayout contentLayout, @NonNull final RefreshLayout refreshLayout,
      @NonNull final TextView statusText, @NonNull final TextView infoText,
      @NonNull final TextView footerText, @NonNull final FrameLayout frameContainer) {
    // These lookups read the rootView parameter, not the field, so they can run before
    // this.rootView is assigned below.
    this.addPhotoBtn = ViewBindings.findChildViewById(rootView, R.id.addPhotoBtn);
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.editLabel = ViewBindings.findChildViewById(rootView, R.id.editLabel);
    this.followers = ViewBindings.findChildViewById(rootView, R.id.followers);
    this.handicap = ViewBindings.findChildViewById(rootView, R.id.handicap);
    this.menu = ViewBindings.findChildViewById(rootView, R.id.menu);
    this.name = ViewBindings.findChildViewById(rootView, R.id.name);
    this.profileLayout = ViewBindings.findChildViewById(rootView, R.id.profileLayout);
    this.shareLink = ViewBindings.findChildViewById(rootView, R.id.shareLink);
    this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
    this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.avatar = avatar;
    this.editIcon = editIcon;
    this.nameText = nameText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.logo = logo;
    this.spacer = spacer;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.statusText = statusText;
    this.infoText = infoText;
    this.footerText = footerText;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshScreenBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      // The id is written before each lookup, so that a break leaves behind the id of the view
      // that was not found.
      id = R.id.screen_header_image;
      final RoundedImageView headerImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.screen_avatar;
      final RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.screen_edit_icon;
      final AppCompatImageView editIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }
      id = R.id.screen_name_text;
      final TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.screen_primary_button;
      final RoundedTextView primaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.screen_secondary_button;
      final RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = R.id.screen_logo;
      final ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // The Space is required like the others, so a layout without screen_spacer makes bind throw
      // even though a Space draws nothing.
      id = R.id.screen_spacer;
      final Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.screen_close_icon;
      final AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }
      id = R.id.screen_title_text;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.screen_content_layout;
      // This ConstraintLayout is a child found by id, distinct from the root ConstraintLayout that
      // getRoot() returns.
      final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.screen_refresh_layout;
      final RefreshLayout refreshLayout = (RefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.screen_status_text;
      final TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.screen_info_text;
      final TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.screen_footer_text;
      final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // Example: if every view up to screen_footer_text is found but screen_frame_container is
      // not, id still holds R.id.screen_frame_container when the block exits, and the exception
      // names it.
      id = R.id.screen_frame_container;
      final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout last, after all sixteen lookups, so a missing child
      // is reported before a wrong root type is.
      return new RefreshScreenBinding((ConstraintLayout) rootView, headerImage, avatar, editIcon,
          nameText, primaryButton, secondaryButton, logo, spacer, closeIcon, titleText,
          contentLayout, refreshLayout, statusText, infoText, footerText, frameContainer);
    }
    // Reached only through a break from the labeled block, because the successful path returns
    // inside it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and false, so the three-argument form inflates without a parent for
   * layout parameters and never reaches addView.
   */
  @NonNull
  public static RefreshScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // and that root is what bind expects.
    final View root = inflater.inflate(R.layout.refresh_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

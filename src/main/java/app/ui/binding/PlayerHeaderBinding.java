/*
 * Gives typed access to the player header views under a ConstraintLayout root. bind checks nine
 * ids in a fixed order but passes only the first six to the constructor. The constructor then
 * searches the root again for cover, imFollow and imShare and stores those results. inflate
 * creates the tree unattached, optionally adds it to parent, and then routes it through bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedImageView;

/**
 * Views of the player header layout, rooted at a ConstraintLayout. The private constructor means
 * instances come only from bind, with all nine views found.
 */
public final class PlayerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final ImageView imFollow;

  @NonNull
  public final ImageView imShare;

  private PlayerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull View divider, @NonNull ImageView icon, @NonNull ImageView flag,
      @NonNull ImageView badge, @NonNull TextView nameText) {
    this.rootView = rootView;
    // These three lookups repeat ids that bind has already checked under this same root. The views
    // are found a second time here because the constructor's parameters carry only the first six.
    this.cover = ViewBindings.findChildViewById(rootView, R.id.cover);
    this.imFollow = ViewBindings.findChildViewById(rootView, R.id.imFollow);
    this.imShare = ViewBindings.findChildViewById(rootView, R.id.imShare);
    this.container = container;
    this.divider = divider;
    this.icon = icon;
    this.flag = flag;
    this.badge = badge;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is the ConstraintLayout itself and not
    // parent. That root is what bind casts and what getRoot later returns.
    View root = inflater.inflate(R.layout.resIdPlayerHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order of the checks decides which id is reported: the container is checked first, and
    // imShare last.
    missingId: {
      id = R.id.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconId;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.flagId;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.badgeId;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.nameTextId;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The last three checks only gate construction and their locals are then dropped. A missing
      // one still stops binding and is named in the exception.
      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.imFollow;
      ImageView imFollow = ViewBindings.findChildViewById(rootView, id);
      if (imFollow == null) {
        break missingId;
      }

      id = R.id.imShare;
      ImageView imShare = ViewBindings.findChildViewById(rootView, id);
      if (imShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new PlayerHeaderBinding((ConstraintLayout) rootView, container, divider, icon, flag,
          badge, nameText);
    }
    // Example: with every view present except the badge, id is R.id.badgeId here. nameText and the
    // three later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

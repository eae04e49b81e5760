/*
 * Binds the photo_card layout. inflate builds the view tree and hands its root to bind, which
 * finds seven required children by ID, wraps one of them in a nested DualImageBinding, and builds
 * the holder. The constructor separately looks up four more children by name-based IDs directly
 * from the root. These four are not part of bind's required set, so bind neither checks them nor
 * fails for them. All fields are final and set once per holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;

import com.raldalin.i8birdies.R;

public final class ImageCardBinding5 implements ViewBinding {
  @NonNull private final RoundedLinearLayout root;

  @NonNull public final LinearLayout headerLayout;

  @NonNull public final DualImageBinding actionsBar;

  @NonNull public final ImageView leftIcon;

  @NonNull public final RoundedImageView photoImage;

  @NonNull public final ImageView rightIcon;

  @NonNull public final LinearLayout footerLayout;

  @NonNull public final RoundedLinearLayout cardLayout;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final RoundedImageView eraseIm;

  @NonNull
  public final ImageView lineShapeIm;

  @NonNull
  public final LinearLayout shapeLayout;

  private ImageCardBinding5(@NonNull RoundedLinearLayout root, @NonNull LinearLayout headerLayout,
      @NonNull DualImageBinding actionsBar, @NonNull ImageView leftIcon,
      @NonNull RoundedImageView photoImage, @NonNull ImageView rightIcon,
      @NonNull LinearLayout footerLayout, @NonNull RoundedLinearLayout cardLayout) {
    this.root = root;
    // These lookups run against the root after bind has already verified its required views, so a
    // layout lacking any of these four IDs still binds without the missing-view error.
    this.colorLayout = ViewBindings.findChildViewById(root, R.id.colorLayout);
    this.eraseIm = ViewBindings.findChildViewById(root, R.id.eraseIm);
    this.lineShapeIm = ViewBindings.findChildViewById(root, R.id.lineShapeIm);
    this.shapeLayout = ViewBindings.findChildViewById(root, R.id.shapeLayout);
    this.headerLayout = headerLayout;
    this.actionsBar = actionsBar;
    this.leftIcon = leftIcon;
    this.photoImage = photoImage;
    this.rightIcon = rightIcon;
    this.footerLayout = footerLayout;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageCardBinding5 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater can still use parent to build layout params without
    // adding the root. The add is done by hand below, so bind always gets the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.photo_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return ImageCardBinding5.bind(root);
  }

  @NonNull
  public static ImageCardBinding5 bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Lookups follow the constructor's parameter order, and the first absent view stops the block
    // with id still naming it.
    missingId: {
      id = R.id.s8;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.Ma;
      View actionsBar = ViewBindings.findChildViewById(rootView, id);
      if (actionsBar == null) {
        break missingId;
      }
      // The actions bar is a nested layout: its found root is handed to DualImageBinding.bind, and
      // the holder stores that binding rather than the raw view.
      DualImageBinding binding_actionsBar = DualImageBinding.bind(actionsBar);

      id = R.id.Na;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.Sf;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.zw;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.jO;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.mX;
      RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The cast requires the photo_card root to be a RoundedLinearLayout; cardLayout is a
      // separate child of the same type, found by ID.
      return new ImageCardBinding5((RoundedLinearLayout) rootView, headerLayout, binding_actionsBar,
          leftIcon, photoImage, rightIcon, footerLayout, cardLayout);
    }
    // getResourceName expands the missing numeric ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

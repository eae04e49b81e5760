/*
 * Binds R.layout.imageText. inflate creates the tree, bind finds the two required children, and
 * the private constructor stores them with the root. Only the three-argument inflate exists, so
 * callers must always pass parent and attachToParent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * image and label are bound to the IDs R.id.icon and R.id.iconText. The root must be a
 * RoundedLinearLayout.
 */
public final class ImageTextBinding4 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedTextView label;

  private ImageTextBinding4(@NonNull RoundedLinearLayout rootView, @NonNull ImageView image,
      @NonNull RoundedTextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; when attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.imageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding4 bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // A failed lookup breaks to the throw with id set to that lookup's ID; if icon is missing,
    // iconText is never tried.
    missingId: {
      id = R.id.icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iconText;
      RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedLinearLayout.
      return new ImageTextBinding4((RoundedLinearLayout) rootView, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

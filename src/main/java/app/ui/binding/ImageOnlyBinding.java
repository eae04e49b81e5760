/*
 * Binds R.layout.image_only, a LinearLayout root holding one required ImageView. The one-argument
 * inflate makes a detached view with no parent. The three-argument form can add the view to parent
 * after inflating it. Both forms end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ImageOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ImageOnlyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from. The root's own
    // layout attributes then take effect only once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOnlyBinding bind(@NonNull View rootView) {
    // With only one required view, the lookup and the throw are written inline rather than in a
    // labelled block.
    int id = R.id.image_view;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws.
    return new ImageOnlyBinding((LinearLayout) rootView, imageView);
  }
}

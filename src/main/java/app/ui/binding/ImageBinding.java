/*
 * Wraps the image layout, whose only bound view is a required I8BirdiesImageView with ID image.
 * The layout is inflated straight into a parent, and that parent then serves as the root. The
 * one-argument inflate supplies a new FrameLayout for this. The three-argument form builds on it
 * and may add that FrameLayout to the caller's parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.I8BirdiesImageView;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

public final class ImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final I8BirdiesImageView image;


  private ImageBinding(@NonNull View rootView, @NonNull I8BirdiesImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent and then binds against parent, so parent, not a view
    // from the layout, becomes the binding's root.
    inflater.inflate(R.layout.image, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported.
    int id;
PROCESS:
    {
      id = R.id.image;
      I8BirdiesImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break PROCESS;
      }

      // rootView is stored as given, whatever its View type.
      return new ImageBinding(rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout's views attach to a parent, so the detached form gives them a new FrameLayout,
   * which becomes the root.
   */
  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, new FrameLayout(inflater.getContext()));
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent plays no part in inflation. The binding always gets its own FrameLayout root, which
    // is added to parent only when attachToParent is true, so parent must be non-null in that
    // case.
    ImageBinding binding = inflate(inflater);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

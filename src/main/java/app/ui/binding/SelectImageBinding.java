/*
 * Inflates the select_image layout into a given parent and binds from that parent, so getRoot
 * returns the parent. bind requires two children and throws, naming the first one missing. The
 * constructor looks up two more views without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.SelectImageView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class SelectImageBinding implements ViewBinding {
  /**
   * Typed View and never cast, so bind accepts any view that contains the required children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SelectImageView imageView;

  @NonNull
  public final RoundedTextView imageNameView;

  @NonNull
  public final ImageView selectImageView;

  @NonNull
  public final View tips;

  private SelectImageBinding(@NonNull View rootView, @NonNull SelectImageView imageView,
      @NonNull RoundedTextView imageNameView) {
    this.rootView = rootView;
    // These two lookups are not part of bind's checks, so their ids need not exist for binding to
    // succeed.
    this.selectImageView = ViewBindings.findChildViewById(rootView, R.id.selectImageView);
    this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
    this.imageView = imageView;
    this.imageNameView = imageNameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime; this check gives a named failure before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, so the children
    // are then searched from parent.
    inflater.inflate(R.layout.select_image, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.image_view;
      SelectImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_name_view;
      RoundedTextView imageNameView = ViewBindings.findChildViewById(rootView, id);
      if (imageNameView == null) {
        break missingId;
      }

      // rootView is passed on as given, with no cast.
      return new SelectImageBinding(rootView, imageView, imageNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a row of one image and four text views that are inflated straight into a caller-given
 * parent rather than under a root of their own. inflateInto adds the layout's views to the parent
 * and then binds against that parent, so getRoot returns it. bind checks each of the five ids in
 * order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ImageTextRowBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView caption;

  private ImageTextRowBinding3(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView value,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding3 bind(@NonNull View rootView) {
    int id;
    // Same first-missing rule as the other bindings: if title is missing, id stays at R.id.Yz, the
    // exception names it, and later views are not searched.
    missingId: {
      id = R.id.b3;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.Yz;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.aA;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.bA;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.dA;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ImageTextRowBinding3(rootView, image, title, subtitle, value, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextRowBinding3 inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Repeats the non-null contract at run time, so a null parent fails here with the message
    // "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, which is why bind below is
    // given parent as the root.
    inflater.inflate(R.layout.hj, parent);
    return bind(parent);
  }
}

/*
 * Binds the item_icon_text layout, whose root must be a LinearLayout, to its icon and label views.
 * inflate creates the layout and calls bind, which requires both views by id and throws a
 * NullPointerException naming the first absent one. The constructor also looks up a delete view,
 * without that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * View binding for a LinearLayout containing an ImageView followed by a TextView.
 */
public final class ItemIconTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * Filled in the constructor from R.id.delete, not in bind, so a layout without it does not make
   * bind throw.
   */
  @NonNull
  public final View delete;

  private ItemIconTextBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root that bind expects; it is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconTextBinding2 bind(@NonNull View rootView) {
    int id;
    // iconImage comes from R.id.icon and labelText from R.id.label; id keeps whichever id was
    // searched last so the message can name it.
    ImageView iconImage = ((ImageView) ViewBindings.findChildViewById(rootView, id = R.id.icon));
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView labelText = ((TextView) ViewBindings.findChildViewById(rootView, id = R.id.label));
    if (labelText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // The cast to LinearLayout throws a ClassCastException if the root has another type.
    return new ItemIconTextBinding2((LinearLayout) rootView, iconImage, labelText);
  }
}

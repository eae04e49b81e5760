/*
 * Holds typed references to the views of an item-counter layout with a LinearLayout root. bind
 * requires three views, the image and then the add and remove buttons, checked in that order, and
 * only then calls the constructor. The constructor also looks up three more views without checking
 * them. inflate produces the root and passes it through bind, so both entry points end in the same
 * checks.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class ItemCounterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedTextView addButton;

  @NonNull
  public final RoundedTextView removeButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  private ItemCounterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RoundedTextView addButton, @NonNull RoundedTextView removeButton) {
    // No check follows these lookups, so rightButton, leftButton or iconView is null when the
    // layout lacks that id; findChildViewById also casts to the field's type, so a view of another
    // class under that id throws ClassCastException.
    this.rightButton = ViewBindings.findChildViewById(rootView, R.id.rightButton);
    this.leftButton = ViewBindings.findChildViewById(rootView, R.id.leftButton);
    this.iconView = ViewBindings.findChildViewById(rootView, R.id.iconView);
    this.rootView = rootView;
    this.imageView = imageView;
    this.addButton = addButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCounterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds3.itemCounterLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCounterBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view stops the search and leaves its id in id; if addButton is missing,
    // removeButton is never looked up and the message names addButtonId.
    missingId: {
      id = ResourceIds2.counterImageViewId;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds2.addButtonId;
      RoundedTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds2.removeButtonId;
      RoundedTextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ItemCounterBinding((LinearLayout) rootView, imageView, addButton, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

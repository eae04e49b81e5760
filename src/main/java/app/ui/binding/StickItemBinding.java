/*
 * Holds the stick_item layout's root and six child views: four text views, a RemoteImageView and a
 * plain view. Callers obtain it through inflate or bind. inflate only inflates and optionally
 * attaches, while bind does all the lookups and fails on the first id missing from the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;

/**
 * Binding for the stick_item layout, with the views its callers read.
 */
public final class StickItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView content;

  /**
   * Declared as RemoteImageView, so the view under this id must be of that type, or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final RemoteImageView photo;

  @NonNull
  public final View recentNew;

  @NonNull
  public final TextView typeIndex;

  /**
   * Takes the views in the same order that bind finds them and stores them unchanged.
   */
  private StickItemBinding(@NonNull View rootView, @NonNull TextView brandName, @NonNull TextView caption, @NonNull TextView content, @NonNull RemoteImageView photo, @NonNull View recentNew, @NonNull TextView typeIndex) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.caption = caption;
    this.content = content;
    this.photo = photo;
    this.recentNew = recentNew;
    this.typeIndex = typeIndex;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The root is added with addView after
   * inflation, so the method still returns the layout root.
   */
  @NonNull
  public static StickItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is brandName, caption, content, photo, recentNew, typeIndex; with caption and
    // photo both absent, the exception names caption.
    missingId: {
      id = R.id.brandName;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.photo;
      RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.recentNew;
      View recentNew = ViewBindings.findChildViewById(rootView, id);
      if (recentNew == null) {
        break missingId;
      }

      id = R.id.typeIndex;
      TextView typeIndex = ViewBindings.findChildViewById(rootView, id);
      if (typeIndex == null) {
        break missingId;
      }

      return new StickItemBinding(rootView, brandName, caption, content, photo, recentNew, typeIndex);
    }
    // Only reached after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

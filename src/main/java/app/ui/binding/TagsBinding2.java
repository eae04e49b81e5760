/*
 * Binds the tags2 layout, a flexbox of tags plus close, icon, unlock and value views, into one
 * object of public final fields. The inflate overloads create the tree and pass its root to bind,
 * and bind can also wrap a root inflated elsewhere. bind checks the five ids in a fixed order and
 * throws NullPointerException for the first one missing, so any binding it returns has every field
 * set.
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
import com.google.android.flexbox.FlexboxLayout;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the tags2 layout, with the views its callers read.
 */
public final class TagsBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final RoundedTextView closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View unlockButton;

  @NonNull
  public final TextView valueText;

  private TagsBinding2(@NonNull View rootView, @NonNull FlexboxLayout tagsLayout, @NonNull RoundedTextView closeButton, @NonNull ImageView iconImage, @NonNull View unlockButton, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.unlockButton = unlockButton;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout parameters from parent and
    // keeps root as the inflated view, not the parent.
    View root = inflater.inflate(R.layout.tags2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tagsLayout;
      // findChildViewById is generic, so this assignment casts the found view; an id that resolves
      // to a view other than a FlexboxLayout throws ClassCastException here instead of returning
      // null.
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      RoundedTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      View unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new TagsBinding2(rootView, tagsLayout, closeButton, iconImage, unlockButton, valueText);
    }
    // Example: if iconImage is absent, id was last set to R.id.iconImage, so the message names
    // that id and unlockButton and valueText are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

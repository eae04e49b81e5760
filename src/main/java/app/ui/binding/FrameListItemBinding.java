/*
 * Binds a FrameLayout list item. Five children are required: a divider, a title text, an icon, a
 * content LinearLayout and a value text. Four more views are read inside the constructor by R.id
 * rather than passed in by bind. The inflate overloads inflate the layout and then call bind. bind
 * throws with the first missing required id, and no instance is created unless all five required
 * views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

public final class FrameListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView itemContentTv;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View itemIconLayout;

  /**
   * bind passes in only the first five views. The other four fields are filled here from the root
   * using R.id values.
   */
  private FrameListItemBinding(@NonNull FrameLayout root, @NonNull View divider,
      @NonNull TextView titleText, @NonNull ImageView icon, @NonNull LinearLayout contentLayout,
      @NonNull TextView valueText) {
    this.root = root;
    // These four lookups happen inside the constructor. bind's missing-view check before the
    // labelled block ends does not cover them.
    this.itemIconLayout = ViewBindings.findChildViewById(root, R.id.itemIconLayout);
    this.dividerView = ViewBindings.findChildViewById(root, R.id.dividerView);
    this.itemContentTv = ViewBindings.findChildViewById(root, R.id.itemContentTv);
    this.itemTitleTv = ViewBindings.findChildViewById(root, R.id.itemTitleTv);
    this.divider = divider;
    this.titleText = titleText;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached. That keeps the parent's layout
    // params, and the returned view is the item root, which bind expects.
    View root = inflater.inflate(LayoutIds.frameListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameListItemBinding bind(@NonNull View rootView) {
    // The checks run in the order divider, title, icon, content layout, value. id always holds the
    // id of the current lookup so the failure path can name it.
    int id;
    missingId: {
      id = ViewIds.frameDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.frameTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.frameIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.frameContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.frameValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type makes this cast throw.
      return new FrameListItemBinding((FrameLayout) rootView, divider, titleText, icon,
          contentLayout, valueText);
    }
    // Reached only through a break out of the labelled block, with id set to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the children of an icon-and-text row layout. bind requires four views:
 * both icons, the title text and the value text. It throws naming the first one that is absent.
 * The private constructor then stores those four along with seven more found by unchecked lookups,
 * arrowIm through windLayout, so a row that lacks those seven still binds. Callers normally go
 * through inflate, which inflates the resource detached, adds it to a parent if asked, and then
 * calls bind on the inflated root.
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
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.icon_text_row}.
 */
public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView arrowIm;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View tempLayout;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final View windLayout;

  private IconTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    // These seven lookups search the same tree as bind but accept absence. The four views passed
    // in have already been checked by bind.
    this.arrowIm = ViewBindings.findChildViewById(rootView, R.id.arrowIm);
    this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
    this.ivWeather = ViewBindings.findChildViewById(rootView, R.id.ivWeather);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.tempLayout = ViewBindings.findChildViewById(rootView, R.id.tempLayout);
    this.unitText = ViewBindings.findChildViewById(rootView, R.id.unitText);
    this.windLayout = ViewBindings.findChildViewById(rootView, R.id.windLayout);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent and no attaching. The caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root rather than the parent, and
    // bind expects that root.
    View root = inflater.inflate(R.layout.icon_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block of checks with id set to the missing view's ID. The order of
    // checks decides which ID is reported when several views are absent. For example, with both
    // right_icon and value_text missing, the exception names right_icon.
    missingId: {
      id = ViewIds.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when the layout root has
      // another type.
      return new IconTextRowBinding((LinearLayout) rootView, leftIcon, rightIcon, titleText,
          valueText);
    }
    // Resolves the numeric ID to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

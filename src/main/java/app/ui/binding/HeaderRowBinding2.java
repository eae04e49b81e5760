/*
 * Binds a header row whose layout is inflated straight into a caller's container. inflate adds the
 * layout's content to parent, then binds parent itself as the root. bind requires three views and
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class HeaderRowBinding2 implements ViewBinding {
  /**
   * Typed View because the root is whatever container the caller passed to inflate, or the view
   * given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  private HeaderRowBinding2(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not enforce anything at run time, so a null parent is rejected
    // here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent with no attach flag attaches the inflated content to parent. bind(parent)
    // then searches parent's children, so the returned root is the caller's container, not a new
    // view.
    inflater.inflate(ResourceIds3.headerRow, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderRowBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
missingId: {
      // titleText comes from the id headerTitleText and subtitleText from secondaryText, which are
      // the names a missing-view message shows.
      id = ResourceIds2.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds2.secondaryText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // No cast is made, so any View type is accepted as the root.
      return new HeaderRowBinding2(rootView, titleText, contentLayout, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

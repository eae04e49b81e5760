/*
 * Binds a selectable item layout inflated directly into a caller's container, which becomes the
 * root. bind requires four views (checkIcon, titleText, selectView, actionText) and throws a
 * NullPointerException naming the first absent one. The constructor also looks up image, par, tips
 * and text without requiring them.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.SelectView;
import com.raldalin.i8birdies.R;

public final class SelectItemBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SelectView selectView;

  @NonNull
  public final RoundedTextView actionText;

  /**
   * These four are filled by the constructor from R.id ids; bind does not check them, so a layout
   * without them still binds.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView par;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView text;

  private SelectItemBinding2(@NonNull View rootView, @NonNull ImageView checkIcon,
      @NonNull TextView titleText, @NonNull SelectView selectView,
      @NonNull RoundedTextView actionText) {
    this.rootView = rootView;
    this.image = ViewBindings.findChildViewById(rootView, R.id.image);
    this.par = ViewBindings.findChildViewById(rootView, R.id.par);
    this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
    this.text = ViewBindings.findChildViewById(rootView, R.id.text);
    this.checkIcon = checkIcon;
    this.titleText = titleText;
    this.selectView = selectView;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, hence the explicit rejection of a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent, and bind then treats parent itself as the root and searches
    // all of its children.
    inflater.inflate(ResourceIds3.selectItem, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
missingId: {
      id = ResourceIds2.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // titleText is found under the id selectTitleText, the name a missing-view message would
      // show.
      id = ResourceIds2.selectTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.selectView;
      SelectView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = ResourceIds2.actionText;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is passed on without a cast, so any View type works.
      return new SelectItemBinding2(rootView, checkIcon, titleText, selectView, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_item2 layout by inflating it straight into a supplied parent and treating that
 * parent as the binding root. The single inflate method attaches the inflated content to parent
 * and then calls bind on parent. bind requires four views and throws naming the first missing id.
 * tips and title are looked up in the constructor without checks.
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

public final class ListItemBinding2 implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate, this is the caller's parent, not a view
   * created from list_item2.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private ListItemBinding2(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.tips = ViewBindings.findChildViewById(rootView, R.id.tips);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it becomes the root; a null parent fails here with the
    // message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent, so the caller must not add it
    // again.
    inflater.inflate(R.layout.list_item2, parent);
    // bind receives parent rather than an inflated child, so its lookups cover everything parent
    // contains.
    return bind(parent);
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order is list_icon, list_title, caption_text, action_text; the earliest missing
    // one is reported.
    missingId: {
      id = R.id.list_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View of any class.
      return new ListItemBinding2(rootView, iconView, titleText, subtitleText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

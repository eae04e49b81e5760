/*
 * Binds the views of a card whose layout is inflated straight into a caller's container. inflate
 * adds the layout's children to the given parent and then binds that parent, so the binding's root
 * is the caller's own ViewGroup, not a new view. bind checks six required children in order and
 * throws a NullPointerException naming the first one that is missing.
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
import com.raldalin.i8birdies.proshop.SectionProgressView;

/**
 * View binding for the profile's set-up card (AppTaskCheckListView): the link to the task list, the progress bar,
 * the pending task's icon, title and text, and its button; a merge layout bound to its parent. The card once shared
 * SectionProgressBinding, the full-screen layout of the two check list screens.
 */
public final class AppTaskCheckListBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final SectionProgressView progressView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView itemButton;

  private AppTaskCheckListBinding(@NonNull View root, @NonNull TextView listTitle,
      @NonNull SectionProgressView progressView, @NonNull ImageView iconView,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView itemButton) {
    this.root = root;
    this.listTitle = listTitle;
    this.progressView = progressView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.itemButton = itemButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AppTaskCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent and returns parent, so its result is ignored and
    // parent itself is bound next; each call adds another set of the children to parent.
    inflater.inflate(R.layout.app_task_check_card, parent);
    return bind(parent);
  }

  @NonNull
  public static AppTaskCheckListBinding bind(@NonNull View view) {
    // id tracks the lookup in progress, so after a break it still names the view that could not be
    // found.
    int id;
    // A break from this labeled block is the only way to reach the throw below; a full pass ends
    // in the return.
    missingId: {
      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(view, id);
      if (listTitle == null) {
        break missingId;
      }
      // The resource id is progress_view while the field is progressView; an exception message
      // shows the resource id's name.
      id = R.id.progress_view;
      SectionProgressView progressView = ViewBindings.findChildViewById(view, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.itemButton;
      TextView itemButton = ViewBindings.findChildViewById(view, id);
      if (itemButton == null) {
        break missingId;
      }
      return new AppTaskCheckListBinding(view, listTitle, progressView, iconView, subtitleView,
          titleView, itemButton);
    }
    // Reached only through a break: for example, when listTitle, progressView and iconView were
    // found but subtitleView was not, id is R.id.subtitleView and its name ends the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

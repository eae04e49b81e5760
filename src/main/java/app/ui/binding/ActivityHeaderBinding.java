/*
 * Gives typed fields for a header layout's child views so callers skip repeated lookups. The
 * static bind method is the only way to get an instance. It finds five required children by id and
 * wraps four of them in nested ImageTitleBinding objects. It then passes everything to the private
 * constructor, which also looks up two optional views on its own. getRoot returns the LinearLayout
 * the whole tree was bound from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import android.widget.ImageView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class ActivityHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageTitleBinding actionView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageTitleBinding iconView;

  @NonNull
  public final ImageTitleBinding subtitleView;

  @NonNull
  public final ImageTitleBinding titleView;

  /**
   * Looked up by the constructor, not by bind, so a layout without this view still binds; the
   * field holds whatever findChildViewById returned, which is null when no child has the id.
   */
  public final ImageView backIm;

  public final TextView sendTv;

  private ActivityHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageTitleBinding actionView, @NonNull LinearLayout contentLayout,
      @NonNull ImageTitleBinding iconView, @NonNull ImageTitleBinding subtitleView,
      @NonNull ImageTitleBinding titleView) {
    this.rootView = rootView;
    this.sendTv = ViewBindings.findChildViewById(rootView, R.id.sendTv);
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.actionView = actionView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming exactly the view that
    // was not found.
    int id;
    missingId: {
      id = ResourceIds2.resIdActionView;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      ImageTitleBinding binding_actionView = ImageTitleBinding.bind(actionView);

      id = ResourceIds2.resIdIconView;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      ImageTitleBinding binding_iconView = ImageTitleBinding.bind(iconView);

      id = ResourceIds2.resIdSubtitleView;
      View subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      ImageTitleBinding binding_subtitleView = ImageTitleBinding.bind(subtitleView);

      id = ResourceIds2.resIdHeaderContent;
      // The cast throws ClassCastException if the view with this id is not a LinearLayout; a null
      // result passes the cast and is caught by the check below.
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds2.resIdTitleView;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      ImageTitleBinding binding_titleView = ImageTitleBinding.bind(titleView);

      // The root is cast as well, so bind accepts only a root that is a LinearLayout.
      return new ActivityHeaderBinding((LinearLayout) rootView, binding_actionView, contentLayout,
          binding_iconView, binding_subtitleView, binding_titleView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated recycler_card view tree, exposing an icon, a RecyclerView, a heading TextView
 * and a cancel view. The single inflate inflates R.layout.recycler_card and passes the root to
 * bind. bind requires the first three children and throws on the first one that is missing. The
 * constructor fetches cancel on its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;

import com.raldalin.i8birdies.R;

/**
 * Holds the three views of R.layout.recycler_card. There is no single-argument inflate, so callers
 * always pass a parent, which may be null.
 */
public final class RecyclerCardBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View cancel;

  private RecyclerCardBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView icon,
      @NonNull RecyclerView recyclerList, @NonNull TextView titleText) {
    this.rootView = rootView;
    // cancel is looked up here rather than in bind, and the result is stored without a check.
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.icon = icon;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only shapes the root's layout params; attaching
    // happens on the next lines and needs parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Checks run in the order list_icon, recycler_list, heading_text; the field titleText comes
    // from R.id.heading_text.
    missingId: {
      id = R.id.list_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the root to RoundedLinearLayout, so a layout with a different root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new RecyclerCardBinding((RoundedLinearLayout) rootView, icon, recyclerList, titleText);
    }
    // Example: if recycler_list is absent, id still equals R.id.recycler_list and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout panel holding a title and a RecyclerView, plus an inviteTv view looked
 * up in the constructor. inflate creates the panel layout and passes it to bind. bind requires the
 * title and the list and throws, naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView inviteTv;

  private RecyclerPanelBinding(@NonNull final ConstraintLayout root,
      @NonNull final TextView titleView, @NonNull final RecyclerView listView) {
    this.root = root;
    // inviteTv is found from root here rather than checked in bind, so it is not part of the
    // missing-view exception.
    this.inviteTv = ViewBindings.findChildViewById(root, R.id.inviteTv);
    this.titleView = titleView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for the message: if both recycler_title and recycler_list are missing, only
      // recycler_title is reported.
      id = R.id.recycler_title;
      final TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      final RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      return new RecyclerPanelBinding((ConstraintLayout) view, titleView, listView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // With the one-argument inflate, parent is null and attachToParent is false, so the root is
    // returned unattached. Passing true requires a non-null parent for addView.
    final View root = inflater.inflate(R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

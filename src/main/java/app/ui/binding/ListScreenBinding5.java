/*
 * Binds R.layout.list_screen, a ConstraintLayout screen with a title bar, a RecyclerView and two
 * views for the empty state: a TextView and a DefaultView. inflate builds the view detached, adds
 * it to parent only if attachToParent is true, and hands it to bind. bind resolves all four
 * children and wraps them. A missing child aborts with a NullPointerException naming its id.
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

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

public final class ListScreenBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * emptyText and emptyView are separate required views, and both must exist for bind to succeed.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TitleView titleBar;

  private ListScreenBinding5(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView listView, @NonNull DefaultView emptyView,
      @NonNull TitleView titleBar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.listView = listView;
    this.emptyView = emptyView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in this order: empty_text, list_view, empty_view, title_bar. For example, if
    // only title_bar is missing, the first three succeed and the message names title_bar.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a missing child
      // is reported before a wrong root type.
      return new ListScreenBinding5((ConstraintLayout) rootView, emptyText, listView, emptyView,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

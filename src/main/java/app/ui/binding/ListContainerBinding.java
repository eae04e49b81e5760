/*
 * Binds the list_container layout, whose LinearLayout root holds a MyListView. inflate inflates
 * the layout and hands its root to bind, which requires only the list view and then builds the
 * binding with the root serving as both root and containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.MyListView;

import com.raldalin.i8birdies.R;

public final class ListContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MyListView listView;

  @NonNull
  public final LinearLayout containerLayout;

  private ListContainerBinding(@NonNull LinearLayout root, @NonNull MyListView listView,
      @NonNull LinearLayout containerLayout) {
    this.root = root;
    this.listView = listView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; it must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListContainerBinding bind(@NonNull View rootView) {
    int id = R.id.list_view;
    MyListView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      // With a single required view, the failure is raised inline and the message always names
      // list_view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } else {
      LinearLayout rootView2 = (LinearLayout) rootView;
      // The root is passed twice, so containerLayout and getRoot() are the same LinearLayout. The
      // cast throws ClassCastException if the layout's root is another type.
      return new ListContainerBinding(rootView2, listView, rootView2);
    }
  }
}

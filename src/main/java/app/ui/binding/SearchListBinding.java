/*
 * Binds the search_list layout, rooted in a FrameLayout, which holds a search bar, a message text
 * and a list view as required children. container is not a child but the root itself, so the
 * binding exposes the same FrameLayout through both getRoot and container. friendSearchBar and
 * title are looked up in the constructor without a check. Both inflate overloads go through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MyListView listView;

  @NonNull
  public final SearchBarView friendSearchBar;

  @NonNull
  public final TextView title;


  private SearchListBinding(@NonNull FrameLayout rootView, @NonNull SearchBarView searchBar,
      @NonNull TextView messageText, @NonNull FrameLayout container, @NonNull MyListView listView) {
    this.rootView = rootView;
    // These two lookups are not checked, so either field is null when the layout lacks that ID.
    this.friendSearchBar = ViewBindings.findChildViewById(rootView, R.id.friendSearchBar);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.searchBar = searchBar;
    this.messageText = messageText;
    this.container = container;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent; the caller has to add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching waits for the check below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    PROCESS:
    {
      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break PROCESS;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break PROCESS;
      }

      // container is the root view itself, cast here before list_view is checked. A root that is
      // not a FrameLayout throws ClassCastException at this point, even if list_view is also
      // missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.list_view;
      MyListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break PROCESS;
      }

      // The same FrameLayout object is passed twice, once as the root and once as container.
      return new SearchListBinding((FrameLayout) rootView, searchBar, messageText, container, listView);
    }
    // For example, with search_bar and message_text present but list_view absent, id is
    // R.id.list_view and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the default_recycler layout. inflate builds the layout
 * without attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up
 * six required children in a fixed order and throws, naming the first one that is absent. The
 * constructor then resolves two further children by itself. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class DefaultRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Holds whatever the constructor's lookup of R.id.emptyLayout returned; bind does not check this
   * id, so its presence never decides whether binding succeeds.
   */
  @NonNull
  public final View emptyLayout;

  @NonNull
  public final TextView exploreMore;

  private DefaultRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentView, @NonNull LinearLayout headerLayout,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull DefaultView emptyView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    // These two lookups run against the root here rather than in bind, so they are filled from
    // whatever the inflated tree contains.
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.exploreMore = ViewBindings.findChildViewById(rootView, R.id.exploreMore);
    this.contentView = contentView;
    this.headerLayout = headerLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root rather than the parent, which
    // bind needs; the parent still supplies layout params. When attachToParent is true the parent
    // must be non-null, because it is dereferenced next.
    View root = inflater.inflate(R.layout.default_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultRecyclerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Each step sets id before its lookup, so a break carries the id that failed. If content_view
    // is found but header_layout is absent, id holds R.id.header_layout at the break and the
    // message names it.
    missingId: {
      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DefaultRecyclerBinding((ConstraintLayout) rootView, contentView, headerLayout,
          subtitleView, titleView, emptyView, listView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

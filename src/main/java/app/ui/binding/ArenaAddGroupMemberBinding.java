/*
 * Wraps a ConstraintLayout screen that holds a search input, a member list, a footer view and a
 * container frame, and exposes each one as a typed final field. Callers either use an inflate
 * overload, which ends in bind, or call bind on a view tree they already have. bind looks up the
 * four required children in a fixed order and builds the instance only when all four are present.
 * Otherwise it throws with the resource name of the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.school.arena.view.ArenaAddGroupMemberFooterView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.MyListView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

public final class ArenaAddGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ArenaAddGroupMemberFooterView footerView;

  @NonNull
  public final MyListView memberList;

  @NonNull
  public final ClearableEditText searchInput;

  /**
   * Looked up in the constructor, not in bind, so bind's missing-view check and its exception do
   * not cover this view.
   */
  @NonNull
  public final View searchBarLayout;

  private ArenaAddGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArenaAddGroupMemberFooterView footerView, @NonNull MyListView memberList,
      @NonNull ClearableEditText searchInput, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.searchBarLayout = ViewBindings.findChildViewById(rootView, R.id.searchBarLayout);
    this.container = container;
    this.footerView = footerView;
    this.memberList = memberList;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArenaAddGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = ViewIds.footer_view;
      ArenaAddGroupMemberFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.group_member_list;
      MyListView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = ViewIds.search_input;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ArenaAddGroupMemberBinding((ConstraintLayout) rootView, footerView, memberList, searchInput, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArenaAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArenaAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout params, then adds the root by hand when
    // asked. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.arena_add_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

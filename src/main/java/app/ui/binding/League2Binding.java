/*
 * Holds typed references to the thirteen required views of the league2 layout, so callers avoid
 * repeated lookups. Both inflate overloads inflate R.layout.league2, optionally add the root to a
 * parent, and hand the root to bind. bind looks up each id in a fixed order. It either builds the
 * binding through the private constructor or throws, naming the first id it could not find. Once
 * built, the final fields all point into that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the league2 layout, with the views its callers read.
 */
public final class League2Binding implements ViewBinding {
  /**
   * The view passed to bind, which is the inflated root when built through inflate; getRoot
   * returns it, and every field below is a descendant of it found by id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bottomBtnTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomSubTitleTv;

  @NonNull
  public final TextView bottomTitleTv;

  /**
   * contentLayout and topVideoLayout are typed only as View, so callers get no subclass methods
   * without a cast.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final MyPtrFrameLayout layoutPtr;

  @NonNull
  public final TextView myLeaguesTitleTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView topBtnTv;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView topTitleTv;

  @NonNull
  public final View topVideoLayout;

  /**
   * Private so instances come only from bind, which has already found every argument non-null.
   */
  private League2Binding(@NonNull View rootView, @NonNull TextView bottomBtnTv, @NonNull LinearLayout bottomLayout, @NonNull TextView bottomSubTitleTv, @NonNull TextView bottomTitleTv, @NonNull View contentLayout, @NonNull DefaultView defaultView, @NonNull MyPtrFrameLayout layoutPtr, @NonNull TextView myLeaguesTitleTv, @NonNull RecyclerView recyclerView, @NonNull TextView topBtnTv, @NonNull LinearLayout topLayout, @NonNull TextView topTitleTv, @NonNull View topVideoLayout) {
    this.rootView = rootView;
    this.bottomBtnTv = bottomBtnTv;
    this.bottomLayout = bottomLayout;
    this.bottomSubTitleTv = bottomSubTitleTv;
    this.bottomTitleTv = bottomTitleTv;
    this.contentLayout = contentLayout;
    this.defaultView = defaultView;
    this.layoutPtr = layoutPtr;
    this.myLeaguesTitleTv = myLeaguesTitleTv;
    this.recyclerView = recyclerView;
    this.topBtnTv = topBtnTv;
    this.topLayout = topLayout;
    this.topTitleTv = topTitleTv;
    this.topVideoLayout = topVideoLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static League2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
    // against any container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static League2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.league2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static League2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, and the first null result breaks out of this labelled block with
    // id still naming the missing view. For example, if bottomBtnTv and bottomLayout are found but
    // bottomSubTitleTv is not, id holds R.id.bottomSubTitleTv and the later ten ids are never
    // searched.
    missingId: {
      id = R.id.bottomBtnTv;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id.
      TextView bottomBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnTv == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomSubTitleTv;
      TextView bottomSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubTitleTv == null) {
        break missingId;
      }

      id = R.id.bottomTitleTv;
      TextView bottomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleTv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.defaultView;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.layoutPtr;
      MyPtrFrameLayout layoutPtr = ViewBindings.findChildViewById(rootView, id);
      if (layoutPtr == null) {
        break missingId;
      }

      id = R.id.myLeaguesTitleTv;
      TextView myLeaguesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (myLeaguesTitleTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBtnTv;
      TextView topBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (topBtnTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      id = R.id.topVideoLayout;
      View topVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (topVideoLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new League2Binding(rootView, bottomBtnTv, bottomLayout, bottomSubTitleTv, bottomTitleTv, contentLayout, defaultView, layoutPtr, myLeaguesTitleTv, recyclerView, topBtnTv, topLayout, topTitleTv, topVideoLayout);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // something like id/bottomSubTitleTv rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

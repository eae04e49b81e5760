/*
 * Binds a ConstraintLayout-rooted screen holding a title, a subtitle, a spacer, a RecyclerView
 * inside a SmartRefreshLayout, an empty-state view and a footer text. inflate builds the tree and
 * bind resolves the seven required views in a fixed order, throwing on the first one that is
 * missing. The private constructor stores them and makes two unchecked lookups for optional views.
 * getRoot returns the same ConstraintLayout that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class ListScreenBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Space spacerView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final View delete;

  @NonNull
  public final View done;

  private ListScreenBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull Space spacerView, @NonNull RecyclerView listView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    // delete and done are looked up without any check. Either one is null when the inflated layout
    // has no child with that id, and neither can cause the missing-view exception.
    this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
    this.done = ViewBindings.findChildViewById(rootView, R.id.done);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.spacerView = spacerView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation. When attachToParent is true the
    // root is attached afterwards with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.I1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding4 bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order title, subtitle, spacer, list, refresh layout, empty view,
    // footer. For example, if the RecyclerView is absent, id still equals R.id.EI when the block
    // breaks. The message then names that id, and the refresh, empty and footer lookups are
    // skipped.
    missingId: {
      id = R.id.Db;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.md;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.Nu;
      Space spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.EI;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.PI;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.uJ;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.cW;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A root of any other class throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ListScreenBinding4((ConstraintLayout) rootView, titleView, subtitleView,
          spacerView, listView, refreshLayout, emptyView, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

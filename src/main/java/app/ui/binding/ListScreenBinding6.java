/*
 * Gives typed access to nine required child views of the list_screen layout, whose root is a
 * ConstraintLayout; they include a RecyclerView, a SmartRefreshLayout and a DefaultView. Both
 * inflate overloads end in bind. The one-argument form passes a null parent and no attach; the
 * other inflates detached and adds the root to the parent only when attachToParent is true. bind
 * looks up each child by id in a fixed order and throws with the resource name of the first absent
 * one. Otherwise it hands all nine views to the private constructor, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class ListScreenBinding6 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView actionButton;

  @NonNull
  public final RoundedConstraintLayout filterBar;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TitleView titleView;

  private ListScreenBinding6(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView actionButton, @NonNull RoundedConstraintLayout filterBar,
      @NonNull ImageView emptyIcon, @NonNull Space spacer, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView,
      @NonNull TextView titleText, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.filterBar = filterBar;
    this.emptyIcon = emptyIcon;
    this.spacer = spacer;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.titleText = titleText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to produce layout params
    // from, so whoever adds getRoot to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. The parent, when given, only
    // supplies layout params at this step.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding6 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is updated before each lookup, so after a break it holds the first missing id. For
    // example, if action_button, filter_bar and empty_icon exist but spacer does not, the message
    // names spacer and the ids from list through title_view are never searched.
    missingId: {
      id = R.id.action_button;
      DrawableCenterTextView actionButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      RoundedConstraintLayout filterBar = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The refresh layout is found as a child rather than taken from the root. findChildViewById
      // searches only below rootView, so this view must sit inside the root.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Any other root type fails here, and only
      // after all nine lookups have succeeded.
      return new ListScreenBinding6((ConstraintLayout) rootView, actionButton, filterBar, emptyIcon,
          spacer, list, refreshLayout, emptyView, titleText, titleView);
    }
    // getResourceName expands the id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

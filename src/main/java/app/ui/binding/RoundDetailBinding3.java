/*
 * Binds the round_detail layout: a ConstraintLayout root with score, date and course text, a
 * constraint Group, an info LinearLayout, a header row, and a RecyclerView under a
 * SmartRefreshLayout next to an empty-state DefaultView. The only inflating entry point is the
 * three-argument inflate, which inflates the layout and calls bind. bind resolves eight child ids
 * in order, wraps the header view in a nested IconRowBinding, and throws naming the first id it
 * could not find. contentLayout is the root itself.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class RoundDetailBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundedTextView scoreText;

  @NonNull
  public final TextView dateText;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to the views it references. It
   * is found by id under the root like any other required child.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final RoundedTextView courseText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding built from the header view, so the header's inner views are reached through
   * this object rather than through fields of this class.
   */
  @NonNull
  public final IconRowBinding headerBinding;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final RecyclerView listView;

  private RoundDetailBinding3(@NonNull ConstraintLayout root, @NonNull RoundedTextView scoreText,
      @NonNull TextView dateText, @NonNull Group detailGroup, @NonNull RoundedTextView courseText,
      @NonNull LinearLayout infoLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull IconRowBinding headerBinding, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView emptyView, @NonNull RecyclerView listView) {
    this.root = root;
    this.scoreText = scoreText;
    this.dateText = dateText;
    this.detailGroup = detailGroup;
    this.courseText = courseText;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundDetailBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; with false it only shapes the inflated
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.round_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundDetailBinding3 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.score_text;
      RoundedTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detail_group;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.course_text;
      RoundedTextView courseText = ViewBindings.findChildViewById(rootView, id);
      if (courseText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root cast to ConstraintLayout, so it and getRoot()
      // are the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Runs only after the header view is confirmed present; the found view becomes the root
      // passed to IconRowBinding.bind.
      IconRowBinding headerBinding = IconRowBinding.bind(headerView);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The empty view and list use the ids detail_empty_view and detail_list_view, so this layout
      // must declare those exact ids rather than empty_view or recycler_view.
      id = R.id.detail_empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.detail_list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // All eight lookups succeeded. rootView is cast once more for root, matching the earlier
      // cast used for contentLayout.
      return new RoundDetailBinding3((ConstraintLayout) rootView, scoreText, dateText,
          detailGroup, courseText, infoLayout, contentLayout, headerBinding, refreshLayout,
          emptyView, listView);
    }
    // Example: if score_text is found but date_text is not, id still holds date_text here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

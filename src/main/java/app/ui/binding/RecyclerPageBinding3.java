/*
 * Binds the recycler_page layout: an empty-state text, a RecyclerView, a refresh layout and a
 * DefaultView, with the root FrameLayout also stored as contentFrame. inflate creates the root
 * unattached, adds it to parent only when asked, and hands it to bind. bind checks the four
 * children in order and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

public final class RecyclerPageBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  /**
   * Refers to the same object getRoot returns, not to a separate child view.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView defaultView;

  private RecyclerPageBinding3(@NonNull FrameLayout rootView, @NonNull TextView emptyTextView,
      @NonNull FrameLayout contentFrame, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView defaultView) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.defaultView = defaultView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. The addView below needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.empty_text;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      // contentFrame is the root itself rather than a looked-up child, so it needs no null check.
      // The cast throws ClassCastException for a root that is not a FrameLayout, before
      // recycler_view is ever looked up.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      return new RecyclerPageBinding3((FrameLayout) rootView, emptyTextView, contentFrame,
          recyclerView, refreshLayout, defaultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the recyclerPage layout to typed fields. bind requires six children, among them a
 * RecyclerView listView and a DefaultView emptyView, and throws naming the first missing one. The
 * constructor separately looks up defaultView, emptyTips, layoutEmpty and recyclerView without
 * checks. inflate always inflates detached and then binds, and the root must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final DefaultView emptyView;

  /**
   * Required by bind under the id listView. It is distinct from recyclerView below, which uses a
   * different id and is not required.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final View layoutEmpty;

  /**
   * Set from an unchecked constructor lookup, so it is null when the tree has no recyclerView id.
   * listView, by contrast, is always present, because the constructor is only reached through
   * bind's checks.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerPageBinding(@NonNull ConstraintLayout root, @NonNull TextView headerText,
      @NonNull LinearLayout contentLayout, @NonNull Space spacer, @NonNull DefaultView emptyView,
      @NonNull RecyclerView listView, @NonNull TitleView titleView) {
    this.root = root;
    // These four lookups run before the required fields are stored. The order does not matter
    // because each only reads the tree under root.
    this.defaultView = ViewBindings.findChildViewById(root, R.id.defaultView);
    this.emptyTips = ViewBindings.findChildViewById(root, R.id.emptyTips);
    this.layoutEmpty = ViewBindings.findChildViewById(root, R.id.layoutEmpty);
    this.recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.emptyView = emptyView;
    this.listView = listView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. With true it would return parent
    // instead, which bind would then try to cast.
    View root = inflater.inflate(R.layout.recyclerPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.pageContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded, so every constructor argument is
      // non-null.
      return new RecyclerPageBinding((ConstraintLayout) rootView, headerText, contentLayout, spacer, emptyView, listView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout holding a SwipeRefreshLayout, a RecyclerView, a DefaultView, an icon image, three
 * text views and a content view. Either inflate method creates the layout and calls bind, or a
 * caller binds an existing root directly. bind checks eight children in a fixed order and throws a
 * NullPointerException naming the first absent one, so every field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the card_sub layout, with the views its callers read.
 */
public final class CardSubBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Plain View type: any view class under this id binds without a cast failing.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refreshLayout and recyclerView are separate fields found independently; this binding does not
   * check that one is inside the other.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final TextView subtitleText;

  private CardSubBinding(@NonNull View rootView, @NonNull View contentLayout, @NonNull TextView detailText, @NonNull ImageView icon, @NonNull TextView joinTv, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull DefaultView retryView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.icon = icon;
    this.joinTv = joinTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.retryView = retryView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent; its layout_ attributes take effect only once it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params since attachToRoot is false; the addView below attaches
    // when asked and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.card_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSubBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is the order of failure reporting: with contentLayout, detailText and icon
    // found but joinTv missing, the exception names joinTv and recyclerView and the later ids are
    // never searched.
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.joinTv;
      TextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // A SwipeRefreshLayout-typed local: if the layout holds another class under this id, the
      // generic lookup's cast throws a ClassCastException instead of breaking out.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.retryView;
      DefaultView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; three TextViews sit among them, so
      // swapping two would still compile.
      return new CardSubBinding(rootView, contentLayout, detailText, icon, joinTv, recyclerView, refreshLayout, retryView, subtitleText);
    }
    // getResourceName turns the id into its package-qualified name, such as package:id/retryView
    // when retryView is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

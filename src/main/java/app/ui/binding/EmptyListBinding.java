/*
 * Wraps the empty_list layout so callers get typed references to its child views. inflate builds
 * the view tree and passes its root to bind. bind looks up nine required children by id and throws
 * on the first one that is absent. The private constructor stores those nine plus seven more that
 * it looks up itself without a check. getRoot returns the root ConstraintLayout that all the
 * references were found under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.EmptyView;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.view.MyRecyclerView;

public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textListEmpty;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final EmptyView viewListEmpty;

  @NonNull
  public final Space spaceListEmpty;

  @NonNull
  public final ShadowLayout wrapperListEmpty;

  @NonNull
  public final RecyclerView listEmptyList;

  @NonNull
  public final ImageView imageListEmpty;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final TitleView titleListEmpty;

  @NonNull
  public final View assignDrillToGroup;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final EmptyView emptyLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final MyRecyclerView recycler;

  @NonNull
  public final View redDot;

  @NonNull
  public final TitleView title;

  private EmptyListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textListEmpty,
      @NonNull LinearLayout layoutList, @NonNull EmptyView viewListEmpty,
      @NonNull Space spaceListEmpty, @NonNull ShadowLayout wrapperListEmpty,
      @NonNull RecyclerView listEmptyList, @NonNull ImageView imageListEmpty,
      @NonNull DefaultView defaultView, @NonNull TitleView titleListEmpty) {
    this.rootView = rootView;
    // These seven views are looked up here by id under the root rather than in bind. Their
    // presence is therefore not required, and bind never reports them as missing.
    this.assignDrillToGroup = ViewBindings.findChildViewById(rootView, R.id.assignDrillToGroup);
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.message = ViewBindings.findChildViewById(rootView, R.id.message);
    this.recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
    this.redDot = ViewBindings.findChildViewById(rootView, R.id.redDot);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.textListEmpty = textListEmpty;
    this.layoutList = layoutList;
    this.viewListEmpty = viewListEmpty;
    this.spaceListEmpty = spaceListEmpty;
    this.wrapperListEmpty = wrapperListEmpty;
    this.listEmptyList = listEmptyList;
    this.imageListEmpty = imageListEmpty;
    this.defaultView = defaultView;
    this.titleListEmpty = titleListEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, so this is the view to attach to a window or
    // parent.
    return rootView;
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, and bind needs that root. Attaching, when requested, is then done separately
    // with addView.
    View root = inflater.inflate(R.layout.empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so when a break leaves the block it still holds the id of
    // the view that was not found. For example, if layout_list is absent, id equals
    // R.id.layout_list and none of the later lookups run.
    missingId: {
      id = R.id.text_list_empty;
      TextView textListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textListEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.view_list_empty;
      EmptyView viewListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewListEmpty == null) {
        break missingId;
      }

      id = R.id.space_list_empty;
      Space spaceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (spaceListEmpty == null) {
        break missingId;
      }

      id = R.id.wrapper_list_empty;
      ShadowLayout wrapperListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (wrapperListEmpty == null) {
        break missingId;
      }

      id = R.id.list_empty_list;
      RecyclerView listEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyList == null) {
        break missingId;
      }

      id = R.id.image_list_empty;
      ImageView imageListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageListEmpty == null) {
        break missingId;
      }

      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.title_list_empty;
      TitleView titleListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (titleListEmpty == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the given root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new EmptyListBinding((ConstraintLayout) rootView, textListEmpty, layoutList,
          viewListEmpty, spaceListEmpty, wrapperListEmpty, listEmptyList, imageListEmpty,
          defaultView, titleListEmpty);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

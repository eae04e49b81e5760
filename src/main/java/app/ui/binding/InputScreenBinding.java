/*
 * Binds R.layout.input_screen, a ConstraintLayout root holding a DefaultView, a RecyclerView and a
 * WithTipInputTextView. Both inflate overloads inflate detached and attach to parent only when
 * attachToParent is true. Both then pass the new root to bind, which checks the three views in a
 * fixed order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.WithTipInputTextView;

public final class InputScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * statusView is looked up under R.id.empty_view. The field name and the id differ, so search the
   * layout for empty_view when changing this view.
   */
  @NonNull
  public final DefaultView statusView;

  /**
   * listView comes from R.id.result_list.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final WithTipInputTextView inputView;

  private InputScreenBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultView statusView,
      @NonNull RecyclerView listView, @NonNull WithTipInputTextView inputView) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.listView = listView;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. addView does the attaching, but only when asked.
    View root = inflater.inflate(R.layout.input_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this order: empty_view, result_list, input_view. When the block is left,
    // id holds the one that failed.
    missingId: {
      id = R.id.empty_view;
      DefaultView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.input_view;
      WithTipInputTextView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      return new InputScreenBinding((ConstraintLayout) rootView, statusView, listView, inputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

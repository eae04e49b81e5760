/*
 * Binds R.layout.permission_task. inflate() builds the tree, optionally adds it to a parent and
 * passes it to bind(), which requires the permissionView and taskCheckList children and otherwise
 * throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.profile.AppTaskCheckListView;
import com.raldalin.i8birdies.util.permission.PermissionView;

/**
 * Holds the root LinearLayout of R.layout.permission_task and its two child views; getRoot() returns
 * that root.
 */
public final class PermissionTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PermissionView permissionView;

  @NonNull
  public final AppTaskCheckListView taskCheckList;

  private PermissionTaskBinding(@NonNull LinearLayout rootView,
      @NonNull PermissionView permissionView, @NonNull AppTaskCheckListView taskCheckList) {
    this.rootView = rootView;
    this.permissionView = permissionView;
    this.taskCheckList = taskCheckList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the inflated root is left detached and gets no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionTaskBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies LayoutParams at this point, and attaching happens separately.
    // Passing attachToParent true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.permission_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run permissionView first, then taskCheckList. If the root is not a ViewGroup,
    // findChildViewById returns null for both, and the exception names permissionView.
    missingId: {
      id = R.id.permissionView;
      PermissionView permissionView = (PermissionView) ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }

      id = R.id.taskCheckList;
      AppTaskCheckListView taskCheckList = (AppTaskCheckListView) ViewBindings.findChildViewById(rootView, id);
      if (taskCheckList == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type passes both lookups and then
      // fails with ClassCastException.
      return new PermissionTaskBinding((LinearLayout) rootView, permissionView, taskCheckList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the activity_store_order2 layout's root plus its DefaultView and MyPtrFrameLayout. inflate
 * creates the tree and calls bind, which looks up defaultView and then ptrFrame. It builds the
 * holder only if both exist; otherwise it throws a NullPointerException with the missing id's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the activity_store_order2 layout, with the views its callers read.
 */
public final class ActivityStoreOrder2Binding implements ViewBinding {
  /**
   * Returned by getRoot; defaultView and ptrFrame are found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final MyPtrFrameLayout ptrFrame;

  private ActivityStoreOrder2Binding(@NonNull View rootView, @NonNull DefaultView defaultView, @NonNull MyPtrFrameLayout ptrFrame) {
    this.rootView = rootView;
    this.defaultView = defaultView;
    this.ptrFrame = ptrFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreOrder2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreOrder2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the addView below does, so a null
    // parent is only allowed with false.
    View root = inflater.inflate(R.layout.activity_store_order2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreOrder2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If defaultView is absent, ptrFrame is not looked up and the error names defaultView.
    missingId: {
      id = R.id.defaultView;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.ptrFrame;
      MyPtrFrameLayout ptrFrame = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrame == null) {
        break missingId;
      }

      return new ActivityStoreOrder2Binding(rootView, defaultView, ptrFrame);
    }
    // Runs only after a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

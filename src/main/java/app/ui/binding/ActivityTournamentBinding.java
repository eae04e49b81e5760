/*
 * Wraps the activity_tournament layout with its DefaultView, MyPtrFrameLayout and RecyclerView.
 * Both inflate overloads end in bind, which looks up defaultView, layoutPtr and recyclerView in
 * that order. It returns the binding only when all three are present; the first one absent is
 * reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the activity_tournament layout, with the views its callers read.
 */
public final class ActivityTournamentBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; the three public fields are found under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final MyPtrFrameLayout layoutPtr;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityTournamentBinding(@NonNull View rootView, @NonNull DefaultView defaultView, @NonNull MyPtrFrameLayout layoutPtr, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.defaultView = defaultView;
    this.layoutPtr = layoutPtr;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTournamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never does the attaching; with attachToParent true the root is added to parent
    // next, so parent must be supplied then.
    View root = inflater.inflate(R.layout.activity_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTournamentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With layoutPtr absent, the second check breaks out, recyclerView is never searched, and the
    // message names layoutPtr.
    missingId: {
      id = R.id.defaultView;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.layoutPtr;
      MyPtrFrameLayout layoutPtr = ViewBindings.findChildViewById(rootView, id);
      if (layoutPtr == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityTournamentBinding(rootView, defaultView, layoutPtr, recyclerView);
    }
    // id here is the lookup that failed, since every path to this line goes through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_course_played layout to five required child views: a ViewStub, a linear
 * layout, a DefaultView, a RecyclerView and a text view. Inflating always passes through bind,
 * which looks each one up by id in a fixed order. bind throws a NullPointerException naming the
 * first view that is absent, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the fragment_course_played layout, with the views its callers read.
 */
public final class FragmentCoursePlayedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Keeps the ViewStub itself. Once a stub is inflated it removes itself from the hierarchy, so
   * after that this reference no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub emptyViewStub;

  @NonNull
  public final LinearLayout llPastRound;

  @NonNull
  public final DefaultView networkErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPastRound;

  private FragmentCoursePlayedBinding(@NonNull View rootView, @NonNull ViewStub emptyViewStub, @NonNull LinearLayout llPastRound, @NonNull DefaultView networkErrorView, @NonNull RecyclerView recyclerView, @NonNull TextView tvPastRound) {
    this.rootView = rootView;
    this.emptyViewStub = emptyViewStub;
    this.llPastRound = llPastRound;
    this.networkErrorView = networkErrorView;
    this.recyclerView = recyclerView;
    this.tvPastRound = tvPastRound;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursePlayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent only for layout parameters. Attaching is left to addView and happens
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentCoursePlayedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_played, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursePlayedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null leaves this block with id still naming that view. For example, if
    // emptyViewStub and llPastRound are found but networkErrorView is not, the exception names
    // R.id.networkErrorView.
    missingId: {
      id = R.id.emptyViewStub;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      id = R.id.llPastRound;
      LinearLayout llPastRound = ViewBindings.findChildViewById(rootView, id);
      if (llPastRound == null) {
        break missingId;
      }

      id = R.id.networkErrorView;
      DefaultView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvPastRound;
      TextView tvPastRound = ViewBindings.findChildViewById(rootView, id);
      if (tvPastRound == null) {
        break missingId;
      }

      return new FragmentCoursePlayedBinding(rootView, emptyViewStub, llPastRound, networkErrorView, recyclerView, tvPastRound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

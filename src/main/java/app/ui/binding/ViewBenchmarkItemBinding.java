/*
 * Inflates or wraps the view_benchmark_item layout and keeps final references to its five text
 * views, with the root typed as LinearLayout. Both inflate overloads lead to bind, which checks
 * each child in turn and builds the binding only when all five exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the view_benchmark_item layout, with the views its callers read.
 */
public final class ViewBenchmarkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseAvgTv;

  @NonNull
  public final TextView myAvgTv;

  @NonNull
  public final TextView percentileTv;

  @NonNull
  public final TextView thisRoundTv;

  @NonNull
  public final TextView titleTv;

  private ViewBenchmarkItemBinding(@NonNull LinearLayout rootView, @NonNull TextView courseAvgTv, @NonNull TextView myAvgTv, @NonNull TextView percentileTv, @NonNull TextView thisRoundTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.courseAvgTv = courseAvgTv;
    this.myAvgTv = myAvgTv;
    this.percentileTv = percentileTv;
    this.thisRoundTv = thisRoundTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the narrower LinearLayout type, which Java allows when overriding the ViewBinding
    // method.
    return rootView;
  }

  @NonNull
  public static ViewBenchmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBenchmarkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, which may be null here, only shapes the root's layout params. addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_benchmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBenchmarkItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Views are checked in declaration order, and the first missing one ends the search, leaving
    // its id for the message. With courseAvgTv and myAvgTv present but percentileTv absent, the
    // error names percentileTv.
    missingId: {
      id = R.id.courseAvgTv;
      TextView courseAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (courseAvgTv == null) {
        break missingId;
      }

      id = R.id.myAvgTv;
      TextView myAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (myAvgTv == null) {
        break missingId;
      }

      id = R.id.percentileTv;
      TextView percentileTv = ViewBindings.findChildViewById(rootView, id);
      if (percentileTv == null) {
        break missingId;
      }

      id = R.id.thisRoundTv;
      TextView thisRoundTv = ViewBindings.findChildViewById(rootView, id);
      if (thisRoundTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even after every child was found.
      return new ViewBenchmarkItemBinding((LinearLayout) rootView, courseAvgTv, myAvgTv, percentileTv, thisRoundTv, titleTv);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

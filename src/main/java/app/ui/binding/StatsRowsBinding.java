/*
 * Binds the stats_rows layout, a LinearLayout of LockableRowItem views. bind requires four rows,
 * first_row through fourth_row, and throws naming the first missing id. The private constructor
 * also looks up itemAvg, itemBest, itemCourseAvg and itemDesc without checking them, so those
 * fields are null when the layout lacks those ids. The inflate overloads create the layout and
 * pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.scoring.stats.LockableRowItem;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class StatsRowsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers can add or remove rows without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LockableRowItem firstRow;

  @NonNull
  public final LockableRowItem fourthRow;

  @NonNull
  public final LockableRowItem secondRow;

  @NonNull
  public final LockableRowItem thirdRow;

  @NonNull
  public final LockableRowItem itemAvg;

  @NonNull
  public final LockableRowItem itemBest;

  @NonNull
  public final LockableRowItem itemCourseAvg;

  @NonNull
  public final LockableRowItem itemDesc;

  private StatsRowsBinding(@NonNull LinearLayout rootView, @NonNull LockableRowItem firstRow,
      @NonNull LockableRowItem secondRow, @NonNull LockableRowItem thirdRow,
      @NonNull LockableRowItem fourthRow) {
    this.rootView = rootView;
    // The four item lookups are not checked, unlike the four row parameters assigned after them.
    this.itemAvg = ViewBindings.findChildViewById(rootView, R.id.itemAvg);
    this.itemBest = ViewBindings.findChildViewById(rootView, R.id.itemBest);
    this.itemCourseAvg = ViewBindings.findChildViewById(rootView, R.id.itemCourseAvg);
    this.itemDesc = ViewBindings.findChildViewById(rootView, R.id.itemDesc);
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowsBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; attaching is handled next.
    View root = inflater.inflate(R.layout.stats_rows, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRowsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The rows are checked in order, first to fourth. If second_row is absent, the exception names
    // second_row, and third_row and fourth_row are never looked up.
    missingId: {
      id = R.id.first_row;
      LockableRowItem firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LockableRowItem secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LockableRowItem thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LockableRowItem fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new StatsRowsBinding((LinearLayout) rootView, firstRow, secondRow, thirdRow,
          fourthRow);
    }
    // The id's name is looked up only on the failure path, after the block was left early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

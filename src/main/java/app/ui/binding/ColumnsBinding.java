/*
 * Binds the six-column layout. inflate builds it from LayoutIds.columns and passes the view to
 * bind, which must find six LinearLayout columns before it calls the private constructor. The
 * constructor then looks up six more views by R.id without checking them, so bind succeeds whether
 * or not those views are in the layout. Every field is final and set once, during bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

public final class ColumnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout column1;

  @NonNull
  public final LinearLayout column2;

  @NonNull
  public final LinearLayout column3;

  @NonNull
  public final LinearLayout column4;

  @NonNull
  public final LinearLayout column5;

  @NonNull
  public final LinearLayout column6;

  @NonNull
  public final View celsiusLayout;

  @NonNull
  public final View fahrenheitLayout;

  @NonNull
  public final View imperialLayout;

  @NonNull
  public final View leftHandedLayout;

  @NonNull
  public final View metricLayout;

  @NonNull
  public final View rightHandedLayout;

  private ColumnsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout column1,
      @NonNull LinearLayout column2, @NonNull LinearLayout column3, @NonNull LinearLayout column4,
      @NonNull LinearLayout column5, @NonNull LinearLayout column6) {
    this.rootView = rootView;
    // These lookups happen here rather than in bind, so a layout that lacks one of these views
    // still binds, and the matching field holds whatever findChildViewById returned.
    this.celsiusLayout = ViewBindings.findChildViewById(rootView, R.id.celsiusLayout);
    this.fahrenheitLayout = ViewBindings.findChildViewById(rootView, R.id.fahrenheitLayout);
    this.imperialLayout = ViewBindings.findChildViewById(rootView, R.id.imperialLayout);
    this.leftHandedLayout = ViewBindings.findChildViewById(rootView, R.id.leftHandedLayout);
    this.metricLayout = ViewBindings.findChildViewById(rootView, R.id.metricLayout);
    this.rightHandedLayout = ViewBindings.findChildViewById(rootView, R.id.rightHandedLayout);
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.column5 = column5;
    this.column6 = column6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the new view, not parent, because attachToRoot is false; addView then
    // attaches it only when the caller asks.
    View root = inflater.inflate(LayoutIds.columns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. On a break out of this labeled block, id
    // therefore still names the first view not found, and the checks run column1 through column6
    // in order. Example: if columns 1 to 3 are present and column4 is absent, the block is left at
    // column4 and the message names ViewIds.column4.
    missingId: {
      id = ViewIds.column1;
      LinearLayout column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = ViewIds.column2;
      LinearLayout column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = ViewIds.column3;
      LinearLayout column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = ViewIds.column4;
      LinearLayout column4 = ViewBindings.findChildViewById(rootView, id);
      if (column4 == null) {
        break missingId;
      }

      id = ViewIds.column5;
      LinearLayout column5 = ViewBindings.findChildViewById(rootView, id);
      if (column5 == null) {
        break missingId;
      }

      id = ViewIds.column6;
      LinearLayout column6 = ViewBindings.findChildViewById(rootView, id);
      if (column6 == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here, not the NullPointerException below.
      return new ColumnsBinding((LinearLayout) rootView, column1, column2, column3, column4, column5,
          column6);
    }
    // getResourceName gives the "package:type/entry" form, so the message shows the id's name
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

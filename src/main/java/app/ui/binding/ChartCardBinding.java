/*
 * Binds the chart_card layout, a LinearLayout holding a LineChartView with its title, caption,
 * three legend slots and a footer row. bind checks seven required children in order. Each legend
 * slot is passed to LinearFooterPlaceholder.bind as soon as it is found, before the next id is
 * searched. The constructor then passes each slot's getRoot to LinearTextBinding2.bind to fill the
 * tier fields, and looks up projectedImprovementTv without a check. There is only the
 * three-argument inflate, so callers always pass a parent or null explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import lecho.lib.hellocharts.view.LineChartView;

public final class ChartCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LineChartView chartView;

  @NonNull
  public final TextView captionText;

  /**
   * Holds the result of LinearFooterPlaceholder.bind, not the raw view. The constructor builds
   * tier1View from its getRoot, and likewise for the next two slots.
   */
  @NonNull
  public final LinearFooterPlaceholder legendOne;

  @NonNull
  public final LinearFooterPlaceholder legendTwo;

  @NonNull
  public final LinearFooterPlaceholder legendThree;

  /**
   * Found by the id chartFooterRow, not footerRow.
   */
  @NonNull
  public final LinearLayout footerRow;

  /**
   * Looked up in the constructor without a check, so bind never fails because of this view.
   */
  @NonNull
  public final TextView projectedImprovementTv;

  /** The three legend entries, each a tier's color swatch and its label. */
  @NonNull
  public final LinearTextBinding2 tier1View;

  @NonNull
  public final LinearTextBinding2 tier2View;

  @NonNull
  public final LinearTextBinding2 tier3View;

  private ChartCardBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull LineChartView chartView, @NonNull TextView captionText,
      @NonNull LinearFooterPlaceholder legendOne, @NonNull LinearFooterPlaceholder legendTwo,
      @NonNull LinearFooterPlaceholder legendThree, @NonNull LinearLayout footerRow) {
    this.root = root;
    this.projectedImprovementTv = ViewBindings.findChildViewById(root, R.id.projectedImprovementTv);
    this.titleText = titleText;
    this.chartView = chartView;
    this.captionText = captionText;
    this.legendOne = legendOne;
    this.legendTwo = legendTwo;
    this.legendThree = legendThree;
    this.footerRow = footerRow;
    // These calls run inside the constructor. Anything they throw leaves bind directly, without
    // going through the missing-id message.
    this.tier1View = LinearTextBinding2.bind(legendOne.getRoot());
    this.tier2View = LinearTextBinding2.bind(legendTwo.getRoot());
    this.tier3View = LinearTextBinding2.bind(legendThree.getRoot());
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view stays the card root that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.chart_card, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chartTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.chartView;
      LineChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.legendOne;
      View legendOne = ViewBindings.findChildViewById(rootView, id);
      if (legendOne == null) {
        break missingId;
      }
      // Binding happens as soon as the view is found, so this runs even if a later id such as
      // legendTwo turns out to be missing.
      LinearFooterPlaceholder binding_legendOne = LinearFooterPlaceholder.bind(legendOne);

      id = R.id.legendTwo;
      View legendTwo = ViewBindings.findChildViewById(rootView, id);
      if (legendTwo == null) {
        break missingId;
      }
      LinearFooterPlaceholder binding_legendTwo = LinearFooterPlaceholder.bind(legendTwo);

      id = R.id.legendThree;
      View legendThree = ViewBindings.findChildViewById(rootView, id);
      if (legendThree == null) {
        break missingId;
      }
      LinearFooterPlaceholder binding_legendThree = LinearFooterPlaceholder.bind(legendThree);

      id = R.id.chartFooterRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ChartCardBinding((LinearLayout) rootView, titleText, chartView, captionText,
          binding_legendOne, binding_legendTwo, binding_legendThree, footerRow);
    }
    // Example: with legendTwo absent, id holds R.id.legendTwo here and the message names it, even
    // though legendOne has already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

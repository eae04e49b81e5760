/*
 * Holds typed references to the views of a stats cell with a LinearLayout root. inflate creates
 * the layout and optionally attaches it to a parent. bind then checks seven required views in
 * order and throws with the first missing id's name. The constructor stores those seven and
 * resolves seven more without checks, so those may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class StatsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved in bind from R.id.cellTitle, so the error for a missing title names cellTitle rather
   * than title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedTextView value1;

  @NonNull
  public final RoundedTextView value2Tv;

  @NonNull
  public final LinearLayout valueAndTrendContainer;

  @NonNull
  public final RoundedTextView valueTv;

  @NonNull
  public final ImageView valueTvTrend;

  @NonNull
  public final LinearLayout valueTvTrendContainer;

  /**
   * hole18Tv and the fields after it are filled by unchecked constructor lookups, so each one is
   * null when the layout has no view with its id.
   */
  @NonNull
  public final TextView hole18Tv;

  @NonNull
  public final TextView hole9Tv;

  @NonNull
  public final View leagueLayout;

  @NonNull
  public final TextView leagueSeasonInfoTv;

  @NonNull
  public final ImageView logoIm;

  @NonNull
  public final View roundTypeLayout;

  @NonNull
  public final TextView titleLabel;

  /**
   * Keeps the seven views verified by bind and looks up the other seven against the same root.
   */
  private StatsCellBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull RoundedTextView value1, @NonNull RoundedTextView value2Tv,
      @NonNull LinearLayout valueAndTrendContainer, @NonNull RoundedTextView valueTv,
      @NonNull ImageView valueTvTrend, @NonNull LinearLayout valueTvTrendContainer) {
    this.rootView = rootView;
    // Not checked: bind succeeds even if none of these ids exist.
    this.hole18Tv = ViewBindings.findChildViewById(rootView, R.id.hole18Tv);
    this.hole9Tv = ViewBindings.findChildViewById(rootView, R.id.hole9Tv);
    this.leagueLayout = ViewBindings.findChildViewById(rootView, R.id.leagueLayout);
    this.leagueSeasonInfoTv = ViewBindings.findChildViewById(rootView, R.id.leagueSeasonInfoTv);
    this.logoIm = ViewBindings.findChildViewById(rootView, R.id.logoIm);
    this.roundTypeLayout = ViewBindings.findChildViewById(rootView, R.id.roundTypeLayout);
    this.titleLabel = ViewBindings.findChildViewById(rootView, R.id.titleLabel);
    this.title = title;
    this.value1 = value1;
    this.value2Tv = value2Tv;
    this.valueAndTrendContainer = valueAndTrendContainer;
    this.valueTv = valueTv;
    this.valueTvTrend = valueTvTrend;
    this.valueTvTrendContainer = valueTvTrendContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if cellTitle, value1 and value2Tv exist but valueAndTrendContainer does not, the
   * exception names valueAndTrendContainer and no binding is returned.
   */
  @NonNull
  public static StatsCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cellTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value1;
      RoundedTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2Tv;
      RoundedTextView value2Tv = ViewBindings.findChildViewById(rootView, id);
      if (value2Tv == null) {
        break missingId;
      }

      id = R.id.valueAndTrendContainer;
      LinearLayout valueAndTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueAndTrendContainer == null) {
        break missingId;
      }

      id = R.id.valueTv;
      RoundedTextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      id = R.id.valueTvTrend;
      ImageView valueTvTrend = ViewBindings.findChildViewById(rootView, id);
      if (valueTvTrend == null) {
        break missingId;
      }

      id = R.id.valueTvTrendContainer;
      LinearLayout valueTvTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueTvTrendContainer == null) {
        break missingId;
      }

      // The LinearLayout cast applies only after all seven lookups succeed. Any other root type
      // throws ClassCastException.
      return new StatsCellBinding((LinearLayout) rootView, title, value1, value2Tv,
          valueAndTrendContainer, valueTv, valueTvTrend, valueTvTrendContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating with attachToRoot false lets parent supply layout params while keeping the new root
   * as the view that is bound.
   */
  @NonNull
  public static StatsCellBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.statsCell, parent, false);
    // With this flag true and parent null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so getRoot returns it whether or not it was attached.
    return bind(root);
  }
}

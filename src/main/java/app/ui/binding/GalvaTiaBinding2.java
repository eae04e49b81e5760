/*
 * Wraps the galva_tia2 layout so callers reach its thirteen child views through typed final fields
 * rather than repeated lookups. Every inflate overload funnels into bind, which is also the entry
 * point for a root inflated elsewhere. bind looks the children up in a fixed order and builds an
 * instance only when all of them are present; otherwise it throws, naming the first id it could
 * not find. Once built, the instance holds nothing else and its references never change.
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
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.view.StatsChartView;

/**
 * Binding for the galva_tia2 layout, with the views its callers read.
 */
public final class GalvaTiaBinding2 implements ViewBinding {
  /**
   * Root of the layout the children were found under; reachable from outside only through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View buyPremiumBtn;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final StatsChartView chartView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View missGroup;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sampleData;

  @NonNull
  public final RoundedTextView saveButton;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final RoundedTextView shareButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView yes;

  /**
   * Private, so every instance comes from bind after all thirteen lookups have returned non-null
   * views.
   */
  private GalvaTiaBinding2(@NonNull View rootView, @NonNull View buyPremiumBtn, @NonNull LinearLayout chartLayout, @NonNull StatsChartView chartView, @NonNull TextView dateText, @NonNull View missGroup, @NonNull TextView nameText, @NonNull TextView sampleData, @NonNull RoundedTextView saveButton, @NonNull TextView scoreText, @NonNull RoundedTextView shareButton, @NonNull TextView timeText, @NonNull TextView valueText, @NonNull TextView yes) {
    this.rootView = rootView;
    this.buyPremiumBtn = buyPremiumBtn;
    this.chartLayout = chartLayout;
    this.chartView = chartView;
    this.dateText = dateText;
    this.missGroup = missGroup;
    this.nameText = nameText;
    this.sampleData = sampleData;
    this.saveButton = saveButton;
    this.scoreText = scoreText;
    this.shareButton = shareButton;
    this.timeText = timeText;
    this.valueText = valueText;
    this.yes = yes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params from a container, so the
   * caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static GalvaTiaBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static GalvaTiaBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attaching off lets the inflater build layout params that fit
    // parent's type, while the root is added only once, by the addView below.
    View root = inflater.inflate(R.layout.galva_tia2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalvaTiaBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break out of this labelled block skips the constructor and reaches the error path with id
    // still set. For example, if dateText is absent, the first three lookups succeed, id is left
    // at R.id.dateText, and the exception names that resource.
    missingId: {
      id = R.id.buyPremiumBtn;
      View buyPremiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumBtn == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartView;
      StatsChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.missGroup;
      View missGroup = ViewBindings.findChildViewById(rootView, id);
      if (missGroup == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sampleData;
      TextView sampleData = ViewBindings.findChildViewById(rootView, id);
      if (sampleData == null) {
        break missingId;
      }

      id = R.id.saveButton;
      RoundedTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      RoundedTextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new GalvaTiaBinding2(rootView, buyPremiumBtn, chartLayout, chartView, dateText, missGroup, nameText, sampleData, saveButton, scoreText, shareButton, timeText, valueText, yes);
    }
    // Turns the numeric id into its package:type/name resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception here means a layout lacking any required view fails as soon as it is
    // bound, not later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

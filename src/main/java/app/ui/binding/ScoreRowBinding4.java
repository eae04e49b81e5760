/*
 * Binds a score row layout, rooted in a LinearLayout, to typed fields. There is no inflate method,
 * so callers must pass a root they inflated or included themselves. bind requires a footer, label,
 * unit, badge and value view. The constructor then looks up three header column views that bind
 * does not require.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ScoreRowBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  // The shot list header's columns (hole number, strokes gained, edit), looked up by id.
  public final TextView numberTv;

  public final TextView strokesGainedTv;

  public final TextView editTv;

  /**
   * Stores the five views bind has checked, then looks up the three column views, which are not
   * checked and so never stop binding.
   */
  private ScoreRowBinding4(@NonNull LinearLayout rootView, @NonNull RoundedTextView badgeText,
      @NonNull TextView footerText, @NonNull TextView labelText, @NonNull TextView unitText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.footerText = footerText;
    this.labelText = labelText;
    this.unitText = unitText;
    this.valueText = valueText;
    this.numberTv = ViewBindings.findChildViewById(rootView, R.id.numberTv);
    this.strokesGainedTv = ViewBindings.findChildViewById(rootView, R.id.strokesGainedTv);
    this.editTv = ViewBindings.findChildViewById(rootView, R.id.editTv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreRowBinding4 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run footer, label, unit, badge, value, so when several are absent the message
      // names the footer first.
      id = ResourceIds2.resIdFooterText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdLabelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdUnitText;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The badge uses its own score badge id and must be a RoundedTextView, or the cast throws
      // ClassCastException.
      id = ResourceIds2.resIdScoreBadgeText;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdValueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; all five TextView-typed arguments are passed in the
      // constructor's order, where a swap would compile but mislabel fields.
      return new ScoreRowBinding4((LinearLayout) rootView, badgeText, footerText, labelText,
          unitText, valueText);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the stats_summary layout into a caller-supplied container. inflateInto adds the layout's
 * views to parent and then binds against parent, so the binding's root is that parent. There is no
 * separate inflate method here. bind requires ten ids in a fixed order: a total RoundedTextView,
 * label, sub-label and footnote TextViews, five RobotoCondensedMediumTextView values and a trend
 * icon. It throws with the name of the first one missing. Every field is set from bind's results,
 * and nothing is looked up in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class StatsSummaryBinding3 implements ViewBinding {
  /**
   * A plain View because it is the container passed to inflateInto, or whatever view was handed to
   * bind.
   */
  @NonNull
  private final View root;

  @NonNull
  public final RoundedTextView totalText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subLabelText;

  @NonNull
  public final RobotoCondensedMediumTextView valueOneText;

  @NonNull
  public final RobotoCondensedMediumTextView valueTwoText;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final RobotoCondensedMediumTextView valueThreeText;

  @NonNull
  public final RobotoCondensedMediumTextView valueFourText;

  @NonNull
  public final RobotoCondensedMediumTextView valueFiveText;

  @NonNull
  public final TextView footnoteText;

  private StatsSummaryBinding3(@NonNull View root, @NonNull RoundedTextView totalText,
      @NonNull TextView labelText, @NonNull TextView subLabelText,
      @NonNull RobotoCondensedMediumTextView valueOneText,
      @NonNull RobotoCondensedMediumTextView valueTwoText, @NonNull ImageView trendIcon,
      @NonNull RobotoCondensedMediumTextView valueThreeText,
      @NonNull RobotoCondensedMediumTextView valueFourText,
      @NonNull RobotoCondensedMediumTextView valueFiveText, @NonNull TextView footnoteText) {
    this.root = root;
    this.totalText = totalText;
    this.labelText = labelText;
    this.subLabelText = subLabelText;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
    this.trendIcon = trendIcon;
    this.valueThreeText = valueThreeText;
    this.valueFourText = valueFourText;
    this.valueFiveText = valueFiveText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatsSummaryBinding3 inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" before inflating, even though the
    // parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the next step
    // binds against parent.
    inflater.inflate(R.layout.stats_summary, parent);
    // bind searches all of parent's descendants, so the ten required ids are resolved among
    // everything parent contains after the attach.
    return bind(parent);
  }

  @NonNull
  public static StatsSummaryBinding3 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.total_text;
      RoundedTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.sub_label_text;
      TextView subLabelText = ViewBindings.findChildViewById(rootView, id);
      if (subLabelText == null) {
        break missingId;
      }

      id = R.id.value_one_text;
      RobotoCondensedMediumTextView valueOneText = ViewBindings.findChildViewById(rootView, id);
      if (valueOneText == null) {
        break missingId;
      }

      id = R.id.value_two_text;
      RobotoCondensedMediumTextView valueTwoText = ViewBindings.findChildViewById(rootView, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      // trend_icon sits between value_two_text and value_three_text in the check order. A missing
      // icon is therefore reported only if total_text through value_two_text all exist.
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.value_three_text;
      RobotoCondensedMediumTextView valueThreeText = ViewBindings.findChildViewById(rootView, id);
      if (valueThreeText == null) {
        break missingId;
      }

      id = R.id.value_four_text;
      RobotoCondensedMediumTextView valueFourText = ViewBindings.findChildViewById(rootView, id);
      if (valueFourText == null) {
        break missingId;
      }

      id = R.id.value_five_text;
      RobotoCondensedMediumTextView valueFiveText = ViewBindings.findChildViewById(rootView, id);
      if (valueFiveText == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. rootView is kept as root without a cast.
      return new StatsSummaryBinding3(rootView, totalText, labelText, subLabelText, valueOneText,
          valueTwoText, trendIcon, valueThreeText, valueFourText, valueFiveText, footnoteText);
    }
    // Example: if everything through value_five_text is found but footnote_text is not, id still
    // holds footnote_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

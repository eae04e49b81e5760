/*
 * Binds the summary panel: a title, six value texts, a badge view, a footer text and
 * confirmClubsTv. inflate adds the summary layout straight into the caller's parent and binds that
 * parent as the root. bind looks children up in a fixed order and leaves the labeled block at the
 * first one not found, throwing a NullPointerException with that resource's name. Otherwise it
 * calls the private constructor, which receives nine views and looks up confirmClubsTv itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.R;

/**
 * Binding for the summary panel. An instance is only built when all ten children were found, so
 * every field is non-null.
 */
public final class SummaryPanelBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final RoundedView badgeView;

  @NonNull
  public final TextView footerText;

  /**
   * bind requires this id to be present but discards its own lookup; the constructor finds the
   * view again from the root.
   */
  @NonNull
  public final TextView confirmClubsTv;

  /**
   * Takes nine children by position; the six value texts share one type, so their order must match
   * the call in bind exactly.
   */
  private SummaryPanelBinding2(@NonNull View rootView, @NonNull RoundedTextView titleText,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour, @NonNull TextView valueFive, @NonNull TextView valueSix,
      @NonNull RoundedView badgeView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.confirmClubsTv = ViewBindings.findChildViewById(rootView, R.id.confirmClubsTv);
    this.titleText = titleText;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.badgeView = badgeView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent receives the inflated views and becomes the binding's root, so getRoot returns
   * parent itself.
   */
  @NonNull
  public static SummaryPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull mark is not enforced at run time, so a null parent is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the views to parent.
    inflater.inflate(R.layout.summary_panel, parent);
    return bind(parent);
  }

  /**
   * All ten children are required, and the first missing one in lookup order is reported. A view
   * with the right id but the wrong type throws a ClassCastException from its cast instead.
   */
  @NonNull
  public static SummaryPanelBinding2 bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, id holds its resource id.
    int id;
    // For example, if summary_title_text through footer_text exist but confirmClubsTv does not,
    // the first nine pass, id is R.id.confirmClubsTv at the break, and the message names that
    // resource.
    missingId: {
      id = R.id.summary_title_text;
      RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.value_three;
      TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.value_four;
      TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.value_five;
      TextView valueFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.value_six;
      TextView valueSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.badge_view;
      RoundedView badgeView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.confirmClubsTv;
      // This local serves only as the presence check; it is not passed on.
      TextView confirmClubsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmClubsTv == null) {
        break missingId;
      }

      return new SummaryPanelBinding2(rootView, titleText, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, badgeView, footerText);
    }
    // getResourceName turns the int id saved before the break into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

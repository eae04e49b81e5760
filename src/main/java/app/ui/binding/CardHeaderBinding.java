/*
 * Gathers typed references to the views of the card_header layout so callers need no lookups of
 * their own. A caller either calls inflate, which builds the layout and hands its root to bind, or
 * calls bind on a root it already has. bind checks fifteen child IDs in a fixed order, wraps the
 * included row in a ThreeOptionRowBinding, and throws on the first ID that has no view, so the
 * private constructor only sees views that were found. The constructor then fetches footerText and
 * labelText again and stores the row binding under two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedConstraintLayout card;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  /**
   * Binding built from the view with ID card_header_include; the constructor also stores this same
   * object in premiumLayout.
   */
  @NonNull
  public final ThreeOptionRowBinding include;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView buttonCardHeader;

  @NonNull
  public final ImageView imageCardHeader;

  @NonNull
  public final TextView textCardHeader1;

  @NonNull
  public final TextView textCardHeader2;

  /**
   * Filled from the view with ID text_footer, which is a different lookup from the one that fills
   * footerText.
   */
  @NonNull
  public final TextView textCardHeader3;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelText;

  /**
   * Private, so bind is the only way in, and it runs only after all children have been
   * resolved.
   */
  @NonNull
  public final ThreeOptionRowBinding premiumLayout;

  /**
   * Its parameters are in a different order from bind's lookups, so a new view must sit at the
   * same position here and in the call at the end of bind.
   */
  private CardHeaderBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedConstraintLayout card, @NonNull TextView detailText, @NonNull View divider,
      @NonNull ThreeOptionRowBinding include, @NonNull TextView subtitleText,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView titleText,
      @NonNull RoundedTextView buttonCardHeader,
      @NonNull ImageView imageCardHeader,
      @NonNull TextView textCardHeader1,
      @NonNull TextView textCardHeader2,
      @NonNull TextView textCardHeader3) {
    this.rootView = rootView;
    // These two are looked up again instead of being passed in; bind has already confirmed that
    // both IDs exist, so on that path neither lookup returns null.
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
    this.card = card;
    this.detailText = detailText;
    this.divider = divider;
    this.include = include;
    this.subtitleText = subtitleText;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.titleText = titleText;
    this.buttonCardHeader = buttonCardHeader;
    this.imageCardHeader = imageCardHeader;
    this.textCardHeader1 = textCardHeader1;
    this.textCardHeader2 = textCardHeader2;
    this.textCardHeader3 = textCardHeader3;
    // premiumLayout and include are the same ThreeOptionRowBinding, so both reach the same row
    // views.
    this.premiumLayout = include;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root and not the parent; a given
    // parent still supplies the root's layout params, and the add below does any attaching.
    View root = inflater.inflate(R.layout.card_header, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // The break leaves id holding the ID that failed: if the title and divider are found but the
    // subtitle is not, id is R.id.card_header_subtitle when the block exits, and that name goes
    // into the message.
    missingId: {
      id = R.id.card_header_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The card is the root itself, taken by a cast rather than a lookup, because
      // findChildViewById only searches the root's descendants; a root of another class fails here
      // with ClassCastException, but only after the title was found.
      RoundedConstraintLayout card = (RoundedConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.card_header_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_header_text2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.card_header_text3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.card_header_include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ThreeOptionRowBinding binding_include = ThreeOptionRowBinding.bind(include);

      id = R.id.card_header_text4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.card_header_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.button_submit;
      RoundedTextView buttonCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardHeader == null) {
        break missingId;
      }

      id = R.id.image_card_header;
      ImageView imageCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageCardHeader == null) {
        break missingId;
      }

      id = R.id.text_card_header_1;
      TextView textCardHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader1 == null) {
        break missingId;
      }

      id = R.id.text_card_header_2;
      TextView textCardHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader2 == null) {
        break missingId;
      }

      id = R.id.text_footer;
      TextView textCardHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader3 == null) {
        break missingId;
      }

      // footerText and labelText are only tested for presence here and the results are dropped;
      // the constructor finds them again.
      id = R.id.footerText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.labelText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new CardHeaderBinding((RoundedConstraintLayout) rootView, card, detailText, divider,
          binding_include, subtitleText, textView2, textView3, textView4, titleText, buttonCardHeader, imageCardHeader, textCardHeader1, textCardHeader2, textCardHeader3);
    }
    // getResourceName gives the full name in package:id/entry form, so the message states which
    // layout ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.vertical_text, rooted at a LinearLayout, to columns of VerticalTextView and
 * RoundedTextView children. bind() requires ten child ids and uses the root itself for the
 * linearLayout2 slot. The constructor adds five unchecked lookups (toParTitleTv, editPlayerTv,
 * layoutEditTip, scoreTitleTv, shareGuestTv), which stay null when the layout lacks them.
 * inflate() takes a parent, attaches only on request and finishes through bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.VerticalTextView;
import android.widget.TextView;

public final class VerticalTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout column1;

  @NonNull
  public final RoundedTextView roundedText1;

  @NonNull
  public final VerticalTextView verticalText1;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * This field is not looked up by id; it is always the root, so changing the root's type in the
   * layout affects it as well.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final VerticalTextView verticalText2;

  @NonNull
  public final RoundedTextView roundedText2;

  @NonNull
  public final VerticalTextView verticalText3;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final VerticalTextView verticalText4;

  /**
   * Bound from R.id.verticalDivider and kept as a plain View, so any view class under that id
   * satisfies the check.
   */
  @NonNull
  public final View divider;

  /**
   * editPlayerTv through toParTitleTv are found by the constructor without a check. A layout
   * lacking one of these ids leaves that field null, and a view of the wrong class under it throws
   * ClassCastException during construction.
   */
  @NonNull
  public final com.selvoza.framework.view.RoundedTextView editPlayerTv;

  @NonNull
  public final View layoutEditTip;

  @NonNull
  public final TextView scoreTitleTv;

  @NonNull
  public final TextView shareGuestTv;

  @NonNull
  public final TextView toParTitleTv;

  private VerticalTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout column1,
      @NonNull RoundedTextView roundedText1, @NonNull VerticalTextView verticalText1,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout2,
      @NonNull VerticalTextView verticalText2, @NonNull RoundedTextView roundedText2,
      @NonNull VerticalTextView verticalText3, @NonNull LinearLayout linearLayout3,
      @NonNull VerticalTextView verticalText4, @NonNull View divider) {
    // These lookups use the rootView parameter, not the field, so running this one before the
    // field assignment below changes nothing.
    this.toParTitleTv = ViewBindings.findChildViewById(rootView, R.id.toParTitleTv);
    this.rootView = rootView;
    this.editPlayerTv = ViewBindings.findChildViewById(rootView, R.id.editPlayerTv);
    this.layoutEditTip = ViewBindings.findChildViewById(rootView, R.id.layoutEditTip);
    this.scoreTitleTv = ViewBindings.findChildViewById(rootView, R.id.scoreTitleTv);
    this.shareGuestTv = ViewBindings.findChildViewById(rootView, R.id.shareGuestTv);
    this.column1 = column1;
    this.roundedText1 = roundedText1;
    this.verticalText1 = verticalText1;
    this.relativeLayout = relativeLayout;
    this.linearLayout2 = linearLayout2;
    this.verticalText2 = verticalText2;
    this.roundedText2 = roundedText2;
    this.verticalText3 = verticalText3;
    this.linearLayout3 = linearLayout3;
    this.verticalText4 = verticalText4;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent lends LayoutParams only. The separate addView keeps the binding's root as the
    // inflated layout, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vertical_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalTextBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id among the ten breaks out of the block with id still naming it. Lookups
    // after that point are skipped.
    missingId: {
      id = R.id.column1;
      LinearLayout column1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.roundedText1;
      RoundedTextView roundedText1 = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (roundedText1 == null) {
        break missingId;
      }

      id = R.id.verticalText1;
      VerticalTextView verticalText1 = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (verticalText1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root view itself also fills the linearLayout2 slot
      LinearLayout linearLayout = (LinearLayout) rootView;

      // The root cast above runs before the remaining lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException even when a later child such as verticalText2 is also
      // missing, whereas the other bindings cast only after every lookup succeeds.
      id = R.id.verticalText2;
      VerticalTextView verticalText2 = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (verticalText2 == null) {
        break missingId;
      }

      id = R.id.roundedText2;
      RoundedTextView roundedText2 = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (roundedText2 == null) {
        break missingId;
      }

      id = R.id.verticalText3;
      VerticalTextView verticalText3 = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (verticalText3 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.verticalText4;
      VerticalTextView verticalText4 = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
      if (verticalText4 == null) {
        break missingId;
      }

      // The divider's layout id is verticalDivider while the field is named divider.
      id = R.id.verticalDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // linearLayout is passed twice, as rootView and as linearLayout2; getRoot() and linearLayout2
      // return the same view.
      return new VerticalTextBinding(linearLayout, column1, roundedText1, verticalText1,
          relativeLayout, linearLayout, verticalText2, roundedText2, verticalText3, linearLayout3,
          verticalText4, divider);
    }
    // For a missing verticalText4, id still equals R.id.verticalText4, and the message ends in
    // ":id/verticalText4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a dialog layout whose root is a RoundedConstraintLayout and exposes its children as public
 * fields. inflate builds the layout under an optional parent and passes it to bind. bind checks
 * the required children one after another and throws on the first missing ID. The private
 * constructor then stores them and separately looks up cancel, closeBtn, operationItem and title
 * without requiring them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.dialog.base.DialogInsertScrollView;

import com.raldalin.i8birdies.R;

public final class DialogScrollBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to RoundedConstraintLayout and returned by getRoot.
     */
    @NonNull
  private final RoundedConstraintLayout rootLayout;

    @NonNull
    public final RoundedTextView roundedTextView;

    @NonNull
    public final ImageView imageView;

    /**
     * Bound from R.id.dialogScrollView and typed DialogInsertScrollView, so the cast in bind fails
     * if the layout declares another class there.
     */
    @NonNull
    public final DialogInsertScrollView scrollView;

    @NonNull
    public final RoundedLinearLayout roundedLinearLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final View closeBtn;

    @NonNull
    public final View operationItem;

    @NonNull
    public final TextView title;

    /**
     * bind supplies these in its lookup order; the four remaining fields are filled inside.
     */
    private DialogScrollBinding(@NonNull RoundedConstraintLayout roundedConstraintLayout, @NonNull RoundedTextView roundedTextView, @NonNull ImageView imageView, @NonNull DialogInsertScrollView scrollView, @NonNull RoundedLinearLayout roundedLinearLayout, @NonNull TextView textView, @NonNull FrameLayout frameLayout) {
    this.rootLayout = roundedConstraintLayout;
    // Each of these four lookups can yield null, since findChildViewById returns null when no
    // child carries the ID and nothing here checks it.
    this.cancel = ViewBindings.findChildViewById(roundedConstraintLayout, R.id.cancel);
    this.closeBtn = ViewBindings.findChildViewById(roundedConstraintLayout, R.id.closeBtn);
    this.operationItem = ViewBindings.findChildViewById(roundedConstraintLayout, R.id.operationItem);
    this.title = ViewBindings.findChildViewById(roundedConstraintLayout, R.id.title);
    this.roundedTextView = roundedTextView;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.roundedLinearLayout = roundedLinearLayout;
    this.textView = textView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static DialogScrollBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
    // The only factory that inflates; there is no one-argument overload, so callers without a
    // parent pass null and false. The parent, if any, only supplies layout params. addView runs
    // only when z is true, which then needs a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.dialogScroll, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static DialogScrollBinding bind(@NonNull View view) {
      RoundedTextView roundedTextView;
    ImageView imageView;
    DialogInsertScrollView findViewById;
    RoundedLinearLayout findViewById2;
    TextView findViewById3;
    FrameLayout findViewById4;

      // resId tracks the ID being sought so that the throw below names the first one missing.
      int resId = R.id.dialogRoundedText;
      roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
    if (roundedTextView != null) {
        resId = R.id.dialogImage;
        imageView = (ImageView) ViewBindings.findChildViewById(view, resId);
      if (imageView != null) {
          resId = R.id.dialogScrollView;
          findViewById = (DialogInsertScrollView) ViewBindings.findChildViewById(view, resId);
        if (findViewById != null) {
            resId = R.id.dialogRoundedLinear;
            findViewById2 = (RoundedLinearLayout) ViewBindings.findChildViewById(view, resId);
          if (findViewById2 != null) {
              resId = R.id.textView;
              findViewById3 = (TextView) ViewBindings.findChildViewById(view, resId);
            if (findViewById3 != null) {
                resId = R.id.dialogFrame;
                findViewById4 = (FrameLayout) ViewBindings.findChildViewById(view, resId);
              if (findViewById4 != null) {
                // Reached only after all six required lookups succeed.
                return new DialogScrollBinding((RoundedConstraintLayout) view, roundedTextView, imageView, findViewById, findViewById2, findViewById3, findViewById4);
              }
            }
          }
        }
      }
    }
    // Example: if R.id.dialogRoundedText and R.id.dialogImage resolve but R.id.dialogScrollView
    // does not, control skips here with resId still set to dialogScrollView, and the message ends
    // in its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
  }
}

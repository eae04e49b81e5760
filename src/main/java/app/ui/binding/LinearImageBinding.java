/*
 * Wraps a layout whose root is a LinearLayout and exposes seven children as fields. inflate and
 * inflateWithParent inflate the layout and call bind. bind requires each child in turn and throws
 * naming the first missing ID. The constructor does no lookups of its own, so every field holds a
 * view that bind found and checked.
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

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class LinearImageBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout; separate from the inner linearLayout field.
     */
    @NonNull
  private final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedTextView roundedTextView;

    /**
     * Inner LinearLayout from R.id.linearImageInnerLayout.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    /**
     * Only assigns. The root and the inner layout are both LinearLayout, so swapping the first and
     * fourth arguments would still compile.
     */
    private LinearImageBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RoundedTextView roundedTextView, @NonNull LinearLayout linearLayout2, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootLayout = linearLayout;
    this.imageView = imageView;
    this.roundedTextView = roundedTextView;
    this.linearLayout = linearLayout2;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static LinearImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates with no parent and attaches nothing.
    return inflateWithParent(layoutInflater, null, false);
  }

  @NonNull
  public static LinearImageBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
    // attachToRoot is false: a non-null parent only supplies layout params. The addView below, run
    // when z is true, needs viewGroup to be non-null.
    View inflate = layoutInflater.inflate(R.layout.linearImage, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static LinearImageBinding bind(@NonNull View view) {
      ImageView imageView;
    RoundedTextView roundedTextView;
    LinearLayout linearLayout;
    TextView findViewById;
    TextView findViewById2;
    TextView findViewById3;
    TextView findViewById4;

      // resId follows each lookup, so the throw reports the one that failed.
      int resId = R.id.linearImageView;
      imageView = (ImageView) ViewBindings.findChildViewById(view, resId);
    if (imageView != null) {
        resId = R.id.roundedTextView;
        roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
      if (roundedTextView != null) {
          resId = R.id.linearImageInnerLayout;
          linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, resId);
        if (linearLayout != null) {
            resId = R.id.linearImageFirstText;
            findViewById = (TextView) ViewBindings.findChildViewById(view, resId);
          if (findViewById != null) {
              resId = R.id.linearImageSecondText;
              findViewById2 = (TextView) ViewBindings.findChildViewById(view, resId);
            if (findViewById2 != null) {
                // thirdTextView is read from R.id.infoTextView rather than a linearImage-prefixed
                // ID.
                resId = R.id.infoTextView;
                findViewById3 = (TextView) ViewBindings.findChildViewById(view, resId);
              if (findViewById3 != null) {
                  resId = R.id.linearImageFourthText;
                  findViewById4 = (TextView) ViewBindings.findChildViewById(view, resId);
                if (findViewById4 != null) {
                  // Reached only when all seven lookups succeed; the cast requires a LinearLayout
                  // root.
                  return new LinearImageBinding((LinearLayout) view, imageView, roundedTextView, linearLayout, findViewById, findViewById2, findViewById3, findViewById4);
                }
              }
            }
          }
        }
      }
    }
    // Example: if R.id.linearImageView is found but R.id.roundedTextView is not, resId stays at
    // roundedTextView and the message ends in id/roundedTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
  }
}

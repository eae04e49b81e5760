/*
 * Binds the resIdLabel layout, whose root is a ConstraintLayout, to typed fields. bind requires
 * four children, namely labelSubtitle, labelTitle, labelTitleText and valueText, and throws naming
 * the first one absent. The constructor then looks up ten more views by id from the root without
 * that check. Callers can get a detached tree from the one-argument inflate, or use the
 * three-argument form to add it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class LabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  /**
   * Typed as RoundedTextView, so the labelTitle view in the layout must be that class or a
   * subclass of it.
   */
  @NonNull
  public final RoundedTextView title;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final ImageView infoIm;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView secondText;

  /**
   * find and no are two of the ten views resolved in the constructor, so bind's missing-view check
   * does not cover them.
   */
  @NonNull
  public final View find;

  @NonNull
  public final View no;

  /**
   * Looks up no and find before storing rootView; the order has no effect, because each lookup
   * uses the parameter, not the field.
   */
  private LabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitle,
      @NonNull RoundedTextView title, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.no = ViewBindings.findChildViewById(rootView, R.id.no);
    this.find = ViewBindings.findChildViewById(rootView, R.id.find);
    this.rootView = rootView;
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.firstText = ViewBindings.findChildViewById(rootView, R.id.firstText);
    this.iconIm = ViewBindings.findChildViewById(rootView, R.id.iconIm);
    this.infoIm = ViewBindings.findChildViewById(rootView, R.id.infoIm);
    this.label = ViewBindings.findChildViewById(rootView, R.id.label);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.prevIm = ViewBindings.findChildViewById(rootView, R.id.prevIm);
    this.secondText = ViewBindings.findChildViewById(rootView, R.id.secondText);
    this.subtitle = subtitle;
    this.title = title;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, nothing is added anywhere and the root gets no layout params
    // from a parent; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached; attaching happens only on the next line's check, which calls
    // addView on the parent directly.
    View root = inflater.inflate(R.layout.resIdLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // Lookups run in the order subtitle, title, titleText, valueText; if both labelTitle and
    // valueText are missing, the reported id is labelTitle.
    missingId: {
      id = R.id.labelSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      RoundedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.labelTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new LabelBinding((ConstraintLayout) rootView, subtitle, title, titleText, valueText);
    }
    // Turns the failing int id into its resource name so the exception names the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

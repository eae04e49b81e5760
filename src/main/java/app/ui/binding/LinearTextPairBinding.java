/*
 * Binds an existing LinearLayout holding a RoundedTextView title and a text label. No inflate
 * method is given, so callers inflate the layout themselves and pass its root to bind. bind
 * requires both views, and the constructor adds two more lookups that bind does not check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;

/**
 * Linear text pair layout with two text elements.
 */
public final class LinearTextPairBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * indicatorIm and titleTv are found under root by the constructor and are not verified by bind.
   */
  @NonNull
  public final ImageView indicatorIm;

  @NonNull
  public final TextView titleTv;

  private LinearTextPairBinding(@NonNull LinearLayout root, @NonNull RoundedTextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.indicatorIm = ViewBindings.findChildViewById(root, R.id.indicatorIm);
    this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextPairBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a null result reports that id, for example labelId if
    // the title was found.
    missingId: {
      id = R.id.titleTextId;
      RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.labelId;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or the cast throws ClassCastException.
      return new LinearTextPairBinding((LinearLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

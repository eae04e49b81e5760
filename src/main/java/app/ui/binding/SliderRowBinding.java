/*
 * Gives typed access to a LinearLayout row holding a label, a value text, a rounded button and a
 * SeekBar. inflate builds the tree unattached, optionally adds it to parent, and then binds it.
 * bind requires all four children and throws naming the first one missing. There are no
 * constructor-side lookups, so each field comes from a lookup that bind has checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class SliderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final SeekBar seekBar;

  private SliderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView value, @NonNull RoundedTextView button, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
    this.button = button;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps root as the row's own LinearLayout, which bind
    // casts. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.resIdSliderRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The four checks run label, value, button, seekBar, and only the first gap is reported.
      id = R.id.labelId;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.valueId;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.buttonId;
      RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.seekBarId;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; anything else throws
      // ClassCastException.
      return new SliderRowBinding((LinearLayout) rootView, label, value, button, seekBar);
    }
    // Example: if the label, value and button are found but the SeekBar is not, id is
    // R.id.seekBarId and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

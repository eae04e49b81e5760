/*
 * Binds the number_picker layout, whose LinearLayout root must contain one NumberPicker. inflate
 * inflates LayoutIds.number_picker and hands the root to bind, which throws NullPointerException
 * naming the id if the picker is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.view.NumberPicker;

public final class NumberPickerBinding2 implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final NumberPicker picker;

  private NumberPickerBinding2(@NonNull LinearLayout rootView, @NonNull NumberPicker picker) {
    this.rootView = rootView;
    this.picker = picker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.number_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding2 bind(@NonNull View rootView) {
    // With a single required view there is no labelled block; the check and the throw are inline.
    int id = ViewIds.number_picker_view;
    NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
    if (picker == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new NumberPickerBinding2((LinearLayout) rootView, picker);
  }
}

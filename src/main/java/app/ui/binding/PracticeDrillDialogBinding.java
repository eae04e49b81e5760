package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.R;

/**
 * Binding for the practice_drill_dialog layout, with the views its callers read.
 */
public final class PracticeDrillDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PracticeDrillDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDrillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDrillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_drill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDrillDialogBinding bind(@NonNull View rootView) {
    return new PracticeDrillDialogBinding(rootView);
  }
}

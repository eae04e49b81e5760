package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the stats block included in a rounded card. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class IncludedStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedStatsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedStatsBinding bind(@NonNull View rootView) {
    return new IncludedStatsBinding(rootView);
  }
}

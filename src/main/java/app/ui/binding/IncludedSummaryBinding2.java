package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the summary block included in the scoreboard. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class IncludedSummaryBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedSummaryBinding2(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSummaryBinding2 bind(@NonNull View rootView) {
    return new IncludedSummaryBinding2(rootView);
  }
}

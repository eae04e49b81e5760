package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the footer included in a player card. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class CardFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CardFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFooterBinding bind(@NonNull View rootView) {
    return new CardFooterBinding(rootView);
  }
}

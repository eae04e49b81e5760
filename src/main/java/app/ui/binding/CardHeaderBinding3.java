/*
 * Binds a header layout with a LoadingButton named continueBtn and a plain view named notNow. Both
 * inflate methods create the layout and delegate to bind, which checks the two ids in order and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.LoadingButton;

/**
 * Binding for the card_header3 layout, with the views its callers read.
 */
public final class CardHeaderBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButton continueBtn;

  /**
   * Typed as plain View, so any view class under this id binds, and callers see only View methods
   * unless they cast.
   */
  @NonNull
  public final View notNow;

  private CardHeaderBinding3(@NonNull View rootView, @NonNull LoadingButton continueBtn, @NonNull View notNow) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.notNow = notNow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header's own root; adding it to parent
    // is done below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.card_header3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from this labeled block reaches the throw; the return needs both lookups to succeed.
    missingId: {
      id = R.id.continueBtn;
      LoadingButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.notNow;
      View notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      return new CardHeaderBinding3(rootView, continueBtn, notNow);
    }
    // With continueBtn found but notNow absent, id is R.id.notNow here and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

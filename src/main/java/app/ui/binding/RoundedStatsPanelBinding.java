/*
 * Binds the roundedStatsPanel layout, a RoundedLinearLayout with a header and three value texts,
 * to typed fields. inflate inflates the layout detached, attaches it only on request and calls
 * bind. bind checks statsHeader, then the first, second and third value ids in order, and throws
 * naming the first absent one. The constructor adds gotIt and whatIsDistance by looking them up
 * from the root, without bind requiring them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class RoundedStatsPanelBinding implements ViewBinding {
  @NonNull private final RoundedLinearLayout rootView;

  @NonNull public final RoundedTextView headerText;

  @NonNull public final TextView firstValueText;

  @NonNull public final TextView secondValueText;

  @NonNull public final TextView thirdValueText;

  @NonNull
  public final View gotIt;

  @NonNull
  public final View whatIsDistance;

  /**
   * Private, so instances exist only after bind's four checks pass.
   */
  private RoundedStatsPanelBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView headerText, @NonNull TextView firstValueText,
      @NonNull TextView secondValueText, @NonNull TextView thirdValueText) {
    this.rootView = rootView;
    // Found from the root rather than passed in; findChildViewById returns null if the id is not
    // in this tree, and that value is stored.
    this.gotIt = ViewBindings.findChildViewById(rootView, R.id.gotIt);
    this.whatIsDistance = ViewBindings.findChildViewById(rootView, R.id.whatIsDistance);
    this.headerText = headerText;
    this.firstValueText = firstValueText;
    this.secondValueText = secondValueText;
    this.thirdValueText = thirdValueText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedStatsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the inflated root, not the parent, is passed on
    // to bind.
    View root = inflater.inflate(R.layout.roundedStatsPanel, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedStatsPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id first, so a break leaves id pointing at the missing view.
      id = R.id.statsHeader;
      RoundedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.statsFirstValue;
      TextView firstValueText = ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = R.id.statsSecondValue;
      TextView secondValueText = ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      id = R.id.statsThirdValue;
      TextView thirdValueText = ViewBindings.findChildViewById(rootView, id);
      if (thirdValueText == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a RoundedLinearLayout.
      return new RoundedStatsPanelBinding((RoundedLinearLayout) rootView, headerText,
          firstValueText, secondValueText, thirdValueText);
    }
    // Example: if statsThirdValue is missing, three lookups succeed and the message ends in
    // id/statsThirdValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the resIdPairedFields layout, rooted in a LinearLayout, to two layout and text pairs that
 * bind requires. It also binds date and duration views that the constructor finds by id without
 * bind's presence check. inflate creates the tree detached, optionally adds it to the parent, then
 * calls bind, which throws naming the first required id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class PairedFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondText;

  /**
   * dateLayout, dateText, durationLayout and durationText come from the constructor's own lookups,
   * not from bind's required list.
   */
  @NonNull
  public final View dateLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View durationLayout;

  @NonNull
  public final TextView durationText;

  /**
   * Resolves the four date and duration views from the root before storing the four parameters
   * that bind already checked.
   */
  private PairedFieldsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull TextView firstText, @NonNull LinearLayout secondLayout,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.dateLayout = ViewBindings.findChildViewById(rootView, R.id.dateLayout);
    this.dateText = ViewBindings.findChildViewById(rootView, R.id.dateText);
    this.durationLayout = ViewBindings.findChildViewById(rootView, R.id.durationLayout);
    this.durationText = ViewBindings.findChildViewById(rootView, R.id.durationText);
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedFieldsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so any attach to the parent happens only through the explicit
    // addView call below.
    View root = inflater.inflate(R.layout.resIdPairedFields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedFieldsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // Checks run first layout, first text, second layout, second text; the first one missing ends
    // the block with id naming it.
    missingId: {
      id = R.id.pairedFirstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.pairedFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pairedSecondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.pairedSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new PairedFieldsBinding((LinearLayout) rootView, firstLayout, firstText, secondLayout, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, for example the name of
    // pairedSecondText when that is the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

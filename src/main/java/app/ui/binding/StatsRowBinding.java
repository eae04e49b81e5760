/*
 * Binds the statsRow layout, whose root must be a LinearLayout. bind requires four TextViews in
 * order, firstText through fourthText, and throws naming the first one absent. The constructor
 * also looks up dateText, labelView, otherTv and valueView without checks, so they stay null when
 * the tree lacks them. inflate inflates detached and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class StatsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView otherTv;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView dateText;

  private StatsRowBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.root = root;
    // Each lookup searches the root's children rather than root itself, so a root carrying one of
    // these ids would not fill the field.
    this.dateText = ViewBindings.findChildViewById(root, R.id.dateText);
    this.labelView = ViewBindings.findChildViewById(root, R.id.labelView);
    this.otherTv = ViewBindings.findChildViewById(root, R.id.otherTv);
    this.valueView = ViewBindings.findChildViewById(root, R.id.valueView);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StatsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout root itself. addView then attaches it, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.statsRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      // If two of these four are missing, the message names the earlier one. For example, with
      // both secondText and fourthText absent, it names secondText.
      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Reached only after all four required lookups succeed. The cast fails if the layout's root
      // is not a LinearLayout.
      return new StatsRowBinding((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

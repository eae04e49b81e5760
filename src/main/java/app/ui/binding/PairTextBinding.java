/*
 * Wraps an inflated pair_text view tree as four typed children plus the root. inflate inflates
 * R.layout.pair_text and hands the root to bind. bind finds each child by id and stops at the
 * first missing one; otherwise it builds the instance through the private constructor. Every field
 * is final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * Holds the four views of R.layout.pair_text. bind checks each, so no field is null.
 */
public final class PairTextBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView labelOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final RoundedTextView labelTwo;

  @NonNull
  public final TextView valueTwo;

  /**
   * Receives only children that bind has already found, so it does no lookups of its own.
   */
  private PairTextBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView labelOne, @NonNull TextView valueOne,
      @NonNull RoundedTextView labelTwo, @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.valueOne = valueOne;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself, so the returned root is the
    // pair_text root even when parent is given. The manual addView below does the attach and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.pair_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Four lookups run in a fixed order: label_one, pair_value_one, label_two, primary_text. If
    // two are missing, only the earlier one is named in the exception.
    missingId: {
      id = R.id.label_one;
      RoundedTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.pair_value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      RoundedTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // valueTwo is bound to R.id.primary_text, an id whose name does not follow the field;
      // ItemCardBinding uses the same id for its titleText.
      id = R.id.primary_text;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      return new PairTextBinding((RoundedLinearLayout) rootView, labelOne, valueOne, labelTwo,
          valueTwo);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

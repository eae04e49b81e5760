/*
 * Builds a typed handle over the four_label_row layout: inflate creates the view tree and hands it
 * to bind, which looks up the four labels and throws if any is absent. The private constructor
 * then stores them and also finds the two buttons by R.id, and callers reach the row through
 * getRoot and the public fields.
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
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Holds the four labels of R.layout.four_label_row under a LinearLayout root.
 */
public final class FourLabelRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RoundedTextView button1;

  @NonNull
  public final RoundedTextView button2;

  private FourLabelRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    // Both buttons are looked up by R.id rather than ViewIds, after the root is stored, and bind
    // does not test either result, so only the four labels pass its checks.
    this.button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
    this.button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourLabelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourLabelRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets parent supply layout params during
    // inflation without attaching; when attachToParent is true, parent must be non-null for
    // addView to work.
    View root = inflater.inflate(R.layout.four_label_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourLabelRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the failure message names the first missing view.
    int id;
    missingId: {
      id = ViewIds.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // fourthText is read from the trailing_text id, so the field name and the layout id differ.
      id = ViewIds.trailing_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here instead of the missing-view message.
      return new FourLabelRowBinding((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText);
    }
    // Reached only through a break, with id left at the first lookup that returned null;
    // getResourceName turns it into the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

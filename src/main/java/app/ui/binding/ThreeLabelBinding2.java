/*
 * Binds the statistics_three_label_row layout: three required text views plus a levelUpBtn view
 * that is looked up but not required. inflate does not build a detached root. It adds the layout's
 * content straight into the given parent and then binds the parent itself, so the holder's root is
 * that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ThreeLabelBinding2 implements ViewBinding {
  @NonNull private final View root;

  @NonNull public final TextView firstText;

  @NonNull public final TextView secondText;

  @NonNull public final TextView thirdText;

  @NonNull
  public final View levelUpBtn;

  private ThreeLabelBinding2(@NonNull View root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = root;
    // Fetched from the root after bind's checks; bind does not require it.
    this.levelUpBtn = ViewBindings.findChildViewById(root, R.id.levelUpBtn);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ThreeLabelBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.statistics_three_label_row, parent);
    // Binding the parent rather than the inflated view means the lookups search the parent's whole
    // subtree.
    return ThreeLabelBinding2.bind(parent);
  }

  @NonNull
  public static ThreeLabelBinding2 bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Each step sets id before its search, so a break leaves the missing view's ID for the message
    // below.
    missingId: {
      id = R.id.np;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.op;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.ow;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // No cast here: the root is kept as a plain View, so any view type can serve as the root.
      return new ThreeLabelBinding2(rootView, firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

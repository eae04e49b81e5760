/*
 * Binds a RoundedLinearLayout-rooted group of three rounded option texts. inflate builds the tree
 * and bind resolves the three options in order, failing on the first one missing. The footer
 * layout is not looked up; it is the root itself. Only the three-argument inflate exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedOptionsBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView firstOption;

  @NonNull
  public final RoundedTextView secondOption;

  @NonNull
  public final RoundedTextView thirdOption;

  @NonNull
  public final RoundedLinearLayout footerLayout;

  private RoundedOptionsBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView firstOption, @NonNull RoundedTextView secondOption,
      @NonNull RoundedTextView thirdOption, @NonNull RoundedLinearLayout footerLayout) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToRoot false so the parent can set layout parameters. addView attaches
    // the view only when requested, and a null parent is valid only when attachToParent is false.
    View root = inflater.inflate(R.layout.bl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The options are resolved first, second, third. id holds the current one, so the exception
    // reports the earliest absent option.
    missingId: {
      id = R.id.q1;
      RoundedTextView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.Hd;
      RoundedTextView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.Xg;
      RoundedTextView thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      // footerLayout is the root itself, so footerLayout and getRoot() refer to one object. A root
      // of another class throws ClassCastException here, after the three lookups.
      RoundedLinearLayout footerLayout = (RoundedLinearLayout) rootView;

      return new RoundedOptionsBinding((RoundedLinearLayout) rootView, firstOption, secondOption,
          thirdOption, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

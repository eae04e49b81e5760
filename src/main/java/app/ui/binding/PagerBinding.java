/*
 * Binds the textPager layout to typed fields. bind requires four children in order: two texts, the
 * ViewPager2, then indexCount, and it throws naming the first one missing. Only three of them go
 * to the constructor, which finds indexCount again by the same id. The root must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.raldalin.i8birdies.R;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView indexCount;

  private PagerBinding(@NonNull ConstraintLayout root, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ViewPager2 pager) {
    this.root = root;
    // This is a second lookup from the root with the same id. bind has already checked that the id
    // exists, so this finds the same view bind found.
    this.indexCount = ViewBindings.findChildViewById(root, R.id.indexCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the result is the layout's own root, which bind then casts. Attaching
    // is a separate addView step.
    View root = inflater.inflate(R.layout.textPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.pagerPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.pagerSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Checked here only so a missing indexCount fails with its name. The found reference is
      // dropped and the constructor repeats the lookup.
      id = R.id.indexCount;
      TextView indexCount = ViewBindings.findChildViewById(rootView, id);
      if (indexCount == null) {
        break missingId;
      }

      return new PagerBinding((ConstraintLayout) rootView, primaryText, secondaryText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds views that are inflated directly into a given parent, so the binding's root is that parent
 * and not a single inflated view. bind requires four children and throws with the first missing
 * id's name. Two more views are fetched in the constructor, outside those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.raldalin.i8birdies.R;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PagerScreenBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView hideTv;

  @NonNull
  public final ConstraintLayout titleLayout;

  private PagerScreenBinding2(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull FrameLayout contentFrame, @NonNull TextView footerView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    // Read in the constructor after bind's checks, so bind does not throw when these two ids are
    // absent.
    this.hideTv = ViewBindings.findChildViewById(rootView, R.id.hideTv);
    this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
    this.titleView = titleView;
    this.contentFrame = contentFrame;
    this.footerView = footerView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent explicitly because the inflate call below attaches into it, and bind then uses
    // it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind(parent) then makes
    // getRoot return that container.
    inflater.inflate(R.layout.pagerScreen, parent);
    return bind(parent);
  }

  @NonNull
  public static PagerScreenBinding2 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.pagerTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // footerView is read from R.id.subtitle, just as titleView above is read from
      // R.id.pagerTitle, so these field names do not match their ids.
      id = R.id.subtitle;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so bind accepts any container type.
      return new PagerScreenBinding2(rootView, titleView, contentFrame, footerView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted layout with an image, an indicator, a pager and text views,
 * either by inflating it or by wrapping a view already inflated. Both inflate overloads end in
 * bind, which requires six child views and throws naming the first one it cannot find. Three more
 * views are fetched in the constructor itself and are not among the views bind checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.framework.view.RoundedTextView;
import com.youth.banner.indicator.CircleIndicator;
import com.raldalin.i8birdies.R;

public final class BannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView titleTv;

  private BannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerImage,
      @NonNull CircleIndicator indicator, @NonNull View divider, @NonNull RoundedTextView badge,
      @NonNull TextView subtitle, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    // These three lookups run inside the constructor, after bind has passed its checks, so bind
    // raises no error when they are absent. The fields take whatever findChildViewById returns.
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.bannerImage = bannerImage;
    this.indicator = indicator;
    this.divider = divider;
    this.badge = badge;
    this.subtitle = subtitle;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout parameters, and
    // attaching is done separately below. This keeps the returned root equal to the layout's own
    // root in both cases.
    View root = inflater.inflate(R.layout.bannerItem, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and any other type fails here
      // with ClassCastException.
      return new BannerItemBinding((ConstraintLayout) rootView, bannerImage, indicator, divider,
          badge, subtitle, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

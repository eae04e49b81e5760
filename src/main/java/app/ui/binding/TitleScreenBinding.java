/*
 * Binds the title_screen layout, whose root is a ConstraintLayout holding a rounded header card,
 * title, icon and value views, a content frame, a default panel, a divider and a title view. Both
 * inflate overloads create the layout and pass the root to bind. bind requires all eight child
 * views and throws a NullPointerException with the resource name of the first missing one. The
 * constructor looks up no views of its own, so bind checks every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class TitleScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedView headerCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DefaultView defaultPanel;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TitleView titleView;

  private TitleScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedView headerCard, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull TextView valueText,
      @NonNull FrameLayout contentFrame, @NonNull DefaultView defaultPanel,
      @NonNull View dividerView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.contentFrame = contentFrame;
    this.defaultPanel = defaultPanel;
    this.dividerView = dividerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params are applied. addView attaches it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.title_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleScreenBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run from headerCard through titleView. Only the first missing view is reported, even
    // when later ones are absent as well.
    missingId: {
      id = R.id.headerCard;
      RoundedView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.defaultPanel;
      DefaultView defaultPanel = ViewBindings.findChildViewById(rootView, id);
      if (defaultPanel == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      // titleView must be a TitleView; a view of another type under this id throws
      // ClassCastException at this assignment rather than breaking out as missing.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching getRoot's return type; another top-level
      // type fails here.
      return new TitleScreenBinding((ConstraintLayout) rootView, headerCard, titleText, iconImage,
          valueText, contentFrame, defaultPanel, dividerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

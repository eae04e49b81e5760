/*
 * Wraps an inflated item_card view tree and exposes its children as typed fields. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up the required children
 * and then calls the private constructor, which also fetches closeIm itself. Instances come only
 * from inflate or bind, since the constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;

import com.raldalin.i8birdies.R;

/**
 * Holds the three views of R.layout.item_card. bind checks each, so no field is null.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeIm;

  private ItemCardBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout infoRow, @NonNull TextView titleText) {
    this.rootView = rootView;
    // Unlike the three children that bind passes in, closeIm is fetched here and its result is
    // stored without a check.
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.icon = icon;
    this.infoRow = infoRow;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item_card root rather than parent, and
    // parent only supplies layout params. The attach happens by hand on the next lines, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.card_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RoundedLinearLayout, before any
      // missing-view message could be built.
      return new ItemCardBinding((RoundedLinearLayout) rootView, icon, infoRow, titleText);
    }
    // getResourceName turns the failing int id into its full resource name, for example the name
    // of R.id.content when the infoRow lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects ten child views of a LinearLayout-rooted detail panel into typed public fields, with
 * the root reachable only through getRoot(). There is no inflate method, so callers obtain the
 * panel view elsewhere and pass it to bind. bind looks up each id in a fixed order and constructs
 * the binding only when all ten are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class DetailPanelBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final LinearLayout firstRowLayout;

  @NonNull
  public final LinearLayout secondRowLayout;

  @NonNull
  public final TextView firstLabelView;

  @NonNull
  public final RoundedLinearLayout cardLayout;

  @NonNull
  public final LinearLayout thirdRowLayout;

  @NonNull
  public final LinearLayout fourthRowLayout;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView footerView;

  private DetailPanelBinding3(@NonNull final LinearLayout root,
      @NonNull final RoundedTextView primaryButton,
      @NonNull final RoundedTextView secondaryButton, @NonNull final LinearLayout firstRowLayout,
      @NonNull final LinearLayout secondRowLayout, @NonNull final TextView firstLabelView,
      @NonNull final RoundedLinearLayout cardLayout,
      @NonNull final LinearLayout thirdRowLayout,
      @NonNull final LinearLayout fourthRowLayout, @NonNull final TextView valueView,
      @NonNull final TextView footerView) {
    // The constructor only stores references. All checks happen in bind, its only caller.
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.firstLabelView = firstLabelView;
    this.cardLayout = cardLayout;
    this.thirdRowLayout = thirdRowLayout;
    this.fourthRowLayout = fourthRowLayout;
    this.valueView = valueView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailPanelBinding3 bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // The ten lookups share one id variable and one exit. For example, with primary_button,
    // secondary_button and first_row present but second_row absent, the break leaves id equal to
    // R.id.second_row and the rest are skipped.
    missingId: {
      id = R.id.primary_button;
      final RoundedTextView primaryButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      final RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.first_row;
      final LinearLayout firstRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.second_row;
      final LinearLayout secondRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.first_label;
      final TextView firstLabelView = (TextView) ViewBindings.findChildViewById(view, id);
      if (firstLabelView == null) {
        break missingId;
      }

      // detail_card is cast to RoundedLinearLayout, so a view of another class under that id
      // throws ClassCastException rather than the missing-view message.
      id = R.id.detail_card;
      final RoundedLinearLayout cardLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(view, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.third_row;
      final LinearLayout thirdRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      final LinearLayout fourthRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (fourthRowLayout == null) {
        break missingId;
      }

      id = R.id.detail_value;
      final TextView valueView = (TextView) ViewBindings.findChildViewById(view, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.detail_footer;
      final TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a view that is not a
      // LinearLayout fails here with ClassCastException.
      return new DetailPanelBinding3((LinearLayout) view, primaryButton, secondaryButton,
          firstRowLayout, secondRowLayout, firstLabelView, cardLayout, thirdRowLayout, fourthRowLayout,
          valueView, footerView);
    }
    // This line is reached only through a break, so id always holds the id whose lookup returned
    // null. getResourceName resolves it to its package:type/entry name.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

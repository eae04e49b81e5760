/*
 * Binds a NestedScrollView detail screen holding a rounded header text, a rounded card, a
 * description, an action row and three rounded buttons. Only bind is given, so callers supply the
 * scroll view themselves. bind finds the seven required children in order and throws a
 * NullPointerException naming the first missing id. The constructor also looks up five more views
 * under the root, and bind does not check those.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Scrollable detail view with header and rounded buttons.
 */
public final class ScrollDetailBinding2 implements ViewBinding {

  /**
   * The NestedScrollView passed to bind; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final RoundedTextView headerText;

  @NonNull
  public final RoundedLinearLayout cardLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final RoundedTextView buttonFirst;

  @NonNull
  public final RoundedTextView buttonSecond;

  @NonNull
  public final RoundedTextView buttonThird;

  /**
   * createTv, historyLayout, joinTv, orLayout and quickTourTv are filled by the constructor's own
   * lookups under root, outside bind's missing-view check.
   */
  @NonNull
  public final TextView createTv;

  @NonNull
  public final View historyLayout;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final View orLayout;

  @NonNull
  public final TextView quickTourTv;

  private ScrollDetailBinding2(@NonNull NestedScrollView root,
      @NonNull RoundedTextView headerText, @NonNull RoundedLinearLayout cardLayout,
      @NonNull TextView descriptionText, @NonNull LinearLayout actionRow,
      @NonNull RoundedTextView buttonFirst, @NonNull RoundedTextView buttonSecond,
      @NonNull RoundedTextView buttonThird) {
    this.root = root;
    this.createTv = ViewBindings.findChildViewById(root, R.id.createTv);
    this.historyLayout = ViewBindings.findChildViewById(root, R.id.historyLayout);
    this.joinTv = ViewBindings.findChildViewById(root, R.id.joinTv);
    this.orLayout = ViewBindings.findChildViewById(root, R.id.orLayout);
    this.quickTourTv = ViewBindings.findChildViewById(root, R.id.quickTourTv);
    this.headerText = headerText;
    this.cardLayout = cardLayout;
    this.descriptionText = descriptionText;
    this.actionRow = actionRow;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so when one returns null the exception after this
    // block names it. For example, if actionRowId is absent, the lookups for the three buttons are
    // skipped and the message names actionRowId.
    missingId: {
      id = R.id.headerTextId;
      RoundedTextView headerText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.cardLayoutId;
      RoundedLinearLayout cardLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextId;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.actionRowId;
      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.buttonFirstId;
      RoundedTextView buttonFirst = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.buttonSecondId;
      RoundedTextView buttonSecond = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      // buttonThird is found under labelId, so a miss here reports labelId in the exception
      // message.
      id = R.id.labelId;
      RoundedTextView buttonThird = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView, otherwise the cast throws ClassCastException.
      return new ScrollDetailBinding2((NestedScrollView) rootView, headerText, cardLayout,
          descriptionText, actionRow, buttonFirst, buttonSecond, buttonThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated R.layout.buttonPanel tree and gives callers its child views as typed fields.
 * inflate builds the tree and passes its root to bind. bind looks up ten views in a fixed order
 * and either passes them to the private constructor or throws, naming the first one it could not
 * find. The constructor also looks up seven more views by ID on its own. The root must be a
 * LinearLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;

import com.raldalin.i8birdies.R;

/**
 * Binding for R.layout.buttonPanel: five buttons, two ConstraintLayout panels and three labels, all
 * required. A layout that lacks any of them makes bind throw.
 */
public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView firstButton;

  @NonNull
  public final DrawableCenterTextView secondButton;

  @NonNull
  public final DrawableCenterTextView thirdButton;

  @NonNull
  public final ConstraintLayout firstPanel;

  @NonNull
  public final ConstraintLayout secondPanel;

  @NonNull
  public final DrawableCenterTextView fourthButton;

  @NonNull
  public final DrawableCenterTextView fifthButton;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  /**
   * This field and the six after it are filled in the constructor straight from rootView rather
   * than passed in by bind, so bind neither looks for them nor throws over them.
   */
  @NonNull
  public final View addSwingVideo;

  @NonNull
  public final View copyLink1;

  @NonNull
  public final View copyLink2;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final View noneEmptyLayout;

  @NonNull
  public final View qrCode1;

  @NonNull
  public final View qrCode2;

  private ButtonPanelBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView firstButton, @NonNull DrawableCenterTextView secondButton,
      @NonNull DrawableCenterTextView thirdButton, @NonNull ConstraintLayout firstPanel,
      @NonNull ConstraintLayout secondPanel, @NonNull DrawableCenterTextView fourthButton,
      @NonNull DrawableCenterTextView fifthButton, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.addSwingVideo = ViewBindings.findChildViewById(rootView, R.id.addSwingVideo);
    this.copyLink1 = ViewBindings.findChildViewById(rootView, R.id.copyLink1);
    this.copyLink2 = ViewBindings.findChildViewById(rootView, R.id.copyLink2);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.noneEmptyLayout = ViewBindings.findChildViewById(rootView, R.id.noneEmptyLayout);
    this.qrCode1 = ViewBindings.findChildViewById(rootView, R.id.qrCode1);
    this.qrCode2 = ViewBindings.findChildViewById(rootView, R.id.qrCode2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater creates no layout parameters for the root, so the root's
   * layout_ attributes in the XML are dropped until it is added to a container.
   */
  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can build layout parameters for the root, and
    // attaching is always done by hand below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.buttonPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // Every failed lookup leaves this labeled block by break and lands at the throw, with id still
    // holding the ID it was seeking. Example: if firstButton and secondButton are found but
    // thirdButton is not, id is R.id.thirdButton at the break and later lookups are never tried,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.firstButton;
      DrawableCenterTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      DrawableCenterTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      DrawableCenterTextView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      DrawableCenterTextView fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifthButton;
      DrawableCenterTextView fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // label3 comes from the view with ID R.id.label, not from an ID named label3, so that ID must
      // stay in this layout.
      id = R.id.label;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new ButtonPanelBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          firstPanel, secondPanel, fourthButton, fifthButton, label1, label2, label3);
    }
    // getResourceName gives the ID's full name in package:type/entry form, so the message names
    // the missing view; only a break above leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a RoundedConstraintLayout-rooted view with two panels and a rounded footer text. bind
 * wraps each panel in a RoundedCardBinding8 as soon as it is found. The private constructor adds
 * several optional lookups, two of which are wrapped in RoundedCardBinding bindings. inflate
 * builds the tree from a layout resource and passes it to bind. Only the three-argument inflate
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwinPanelBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedCardBinding8 leftPanel;

  @NonNull
  public final RoundedCardBinding8 rightPanel;

  @NonNull
  public final RoundedTextView footerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final RoundedCardBinding team1Layout;

  @NonNull
  public final RoundedCardBinding team2Layout;

  @NonNull
  public final LinearLayout teamPlayersLayout;

  @NonNull
  public final TextView vsTv;

  private TwinPanelBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedCardBinding8 leftPanel, @NonNull RoundedCardBinding8 rightPanel,
      @NonNull RoundedTextView footerView) {
    this.rootView = rootView;
    // footerText, primaryText, secondaryText, teamPlayersLayout and vsTv are unchecked lookups.
    // Each is null when its id is absent.
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
    this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    // These two use findViewById on the root itself rather than the ViewBindings lookup. The
    // result goes straight into RoundedCardBinding.bind with no null check in between.
    this.team1Layout = RoundedCardBinding.bind(rootView.findViewById(R.id.team1Layout));
    this.team2Layout = RoundedCardBinding.bind(rootView.findViewById(R.id.team2Layout));
    this.teamPlayersLayout = ViewBindings.findChildViewById(rootView, R.id.teamPlayersLayout);
    this.vsTv = ViewBindings.findChildViewById(rootView, R.id.vsTv);
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwinPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView attaches the view afterwards when asked,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.Rj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwinPanelBinding bind(@NonNull View rootView) {
    int id;
    // The left panel is wrapped in its binding before the right panel is even looked up. A missing
    // right panel therefore still throws after the left binding has been built. The exception
    // names the first absent id among left panel, right panel and footer.
    missingId: {
      id = R.id.sU;
      View leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      RoundedCardBinding8 binding_leftPanel = RoundedCardBinding8.bind(leftPanel);

      id = R.id.tU;
      View rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      RoundedCardBinding8 binding_rightPanel = RoundedCardBinding8.bind(rightPanel);

      id = R.id.a90;
      RoundedTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new TwinPanelBinding((RoundedConstraintLayout) rootView, binding_leftPanel,
          binding_rightPanel, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

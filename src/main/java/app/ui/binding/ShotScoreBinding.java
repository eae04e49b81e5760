/*
 * Binds the shot score layout to typed fields, including two included sub-layouts wrapped in their
 * own bindings. bind requires six children in a fixed order and throws a NullPointerException
 * naming the first one missing. The constructor then stores those six and also looks up seven more
 * children. Each of those seven is null when it is absent from this layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class ShotScoreBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedTextView secondaryText;

  /**
   * headerSection and footerSection are nested bindings built from included layouts. Their inner
   * views are reached through the nested binding's fields.
   */
  @NonNull
  public final PhotoCardBinding2 headerSection;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedCardBinding22 footerSection;

  /**
   * decline2Tv, divider2, join2Tv, titleTv, arrowIm and dateTv are filled only by the
   * constructor's direct lookups, so each is null when its id is not in this layout.
   */
  @NonNull
  public final TextView decline2Tv;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView join2Tv;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds null when no tournamentLayout child exists. Otherwise it is a RoundedCardBinding22
   * wrapped around that child.
   */
  @NonNull
  public final RoundedCardBinding22 tournamentLayout;

  @NonNull
  public final ImageView arrowIm;

  @NonNull
  public final TextView dateTv;

  /**
   * The constructor receives the six views that bind checked and resolves the rest against
   * rootView itself. This is why those extra fields are not covered by the missing-view exception.
   */
  private ShotScoreBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView primaryText, @NonNull View divider,
      @NonNull RoundedTextView secondaryText, @NonNull PhotoCardBinding2 headerSection,
      @NonNull TextView valueText, @NonNull RoundedCardBinding22 footerSection) {
    this.arrowIm = ViewBindings.findChildViewById(rootView, R.id.arrowIm);
    this.dateTv = ViewBindings.findChildViewById(rootView, R.id.dateTv);
    this.rootView = rootView;
    this.decline2Tv = ViewBindings.findChildViewById(rootView, R.id.decline2Tv);
    this.divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
    this.join2Tv = ViewBindings.findChildViewById(rootView, R.id.join2Tv);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    // Looks the child up once to decide between null and a nested binding, then again to pass it
    // to RoundedCardBinding22.bind.
    this.tournamentLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentLayout) == null ? null
        : RoundedCardBinding22.bind(ViewBindings.findChildViewById(rootView, R.id.tournamentLayout));
    this.primaryText = primaryText;
    this.divider = divider;
    this.secondaryText = secondaryText;
    this.headerSection = headerSection;
    this.valueText = valueText;
    this.footerSection = footerSection;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotScoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shotScore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primaryText;
      RoundedTextView primaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // The divider field is filled from the scoreDivider id.
      id = R.id.scoreDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      RoundedTextView secondaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The header include is confirmed present as a plain View before PhotoCardBinding2.bind
      // wraps it.
      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      PhotoCardBinding2 binding_headerSection = PhotoCardBinding2.bind(headerSection);

      id = R.id.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // This nested bind runs only after headerSection and valueText have been found. A failure
      // here comes after the earlier bindings were already created.
      RoundedCardBinding22 binding_footerSection = RoundedCardBinding22.bind(footerSection);

      // The root must be a RoundedLinearLayout for this cast to succeed.
      return new ShotScoreBinding((RoundedLinearLayout) rootView, primaryText, divider,
          secondaryText, binding_headerSection, valueText, binding_footerSection);
    }
    // id keeps the failing lookup's value. For example, a missing footerSection yields a message
    // ending in id/footerSection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

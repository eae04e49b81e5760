/*
 * Binds the swing_result_item layout, the unit that the container binding uses twice. bind checks
 * eight views by id in field order, throws for the first absent one, and passes all eight to the
 * private constructor. The constructor then looks up three more views, topTv, bottomTv and
 * middleContentLayout, itself, without any check. So once a binding exists, only the eight views
 * bind checked are known to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the swing_result_item layout, with the views its callers read.
 */
public final class SwingResultItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyIm;

  @NonNull
  public final RoundProgressView progressView;

  /**
   * A plain view found under roundProgressLayout; bind checks it only for null.
   */
  @NonNull
  public final View roundProgressLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueDescTv;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedTextView valueTv;

  /**
   * The view under the id literally named viewId; it is required like the others.
   */
  @NonNull
  public final View viewId;

  /**
   * Set by the constructor's own lookup, not by bind, so it is null when the layout lacks a topTv
   * child.
   */
  @NonNull
  public final TextView topTv;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final View middleContentLayout;

  /**
   * Takes only the eight views that bind checked; the other three fields are filled inside by
   * lookups on rootView.
   */
  private SwingResultItemBinding(@NonNull View rootView, @NonNull ImageView emptyIm, @NonNull RoundProgressView progressView, @NonNull View roundProgressLayout, @NonNull TextView titleText, @NonNull TextView valueDescTv, @NonNull TextView valueText, @NonNull RoundedTextView valueTv, @NonNull View viewId) {
    this.rootView = rootView;
    this.emptyIm = emptyIm;
    this.progressView = progressView;
    this.roundProgressLayout = roundProgressLayout;
    this.titleText = titleText;
    this.valueDescTv = valueDescTv;
    this.valueText = valueText;
    this.valueTv = valueTv;
    this.viewId = viewId;
    // These three lookups run after the checked fields are stored. A missing id here leaves the
    // field null instead of throwing.
    this.topTv = ViewBindings.findChildViewById(rootView, R.id.topTv);
    this.bottomTv = ViewBindings.findChildViewById(rootView, R.id.bottomTv);
    this.middleContentLayout = ViewBindings.findChildViewById(rootView, R.id.middleContentLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, so the binding wraps the item root; the container path
    // skips this and calls bind on an already inflated view.
    View root = inflater.inflate(R.layout.swing_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingResultItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Eight ordered lookups. The first null breaks out with id naming it. For example, a missing
    // valueText reports valueText after emptyIm through valueDescTv were found.
    missingId: {
      id = R.id.emptyIm;
      ImageView emptyIm = ViewBindings.findChildViewById(rootView, id);
      if (emptyIm == null) {
        break missingId;
      }

      id = R.id.progressView;
      RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.roundProgressLayout;
      View roundProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueDescTv;
      TextView valueDescTv = ViewBindings.findChildViewById(rootView, id);
      if (valueDescTv == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.valueTv;
      // Cast to RoundedTextView at assignment, so that class must sit under the valueTv id.
      RoundedTextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      id = R.id.viewId;
      View viewId = ViewBindings.findChildViewById(rootView, id);
      if (viewId == null) {
        break missingId;
      }

      // Construction runs the three unchecked lookups, so a successful return here does not prove
      // topTv, bottomTv or middleContentLayout exist.
      return new SwingResultItemBinding(rootView, emptyIm, progressView, roundProgressLayout, titleText, valueDescTv, valueText, valueTv, viewId);
    }
    // Only ids checked in the block above can appear in this message; the three ids the
    // constructor looks up never do.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

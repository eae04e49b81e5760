/*
 * Binds a score summary layout that is inflated directly into a caller's container, with the
 * container itself becoming the root. bind requires ten views in a fixed order: a Barrier, five
 * labels, two rounded images and two rounded value texts. It throws a NullPointerException naming
 * the first one absent. The constructor additionally looks up improve1Try and improve2Try without
 * requiring them. Callers use inflate with a non-null parent, or bind on a container that already
 * holds the content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ScoreSummaryBinding2 implements ViewBinding {
  /**
   * Typed View because it is the caller's container, which bind never casts.
   */
  @NonNull
  private final View rootView;

  /**
   * A Barrier is a ConstraintLayout helper placed at the edge of the views it references. Binding
   * requires it to be present like any other view.
   */
  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final RoundedImageView firstImage;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RoundedTextView firstValue;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final RoundedImageView secondImage;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final RoundedTextView secondValue;

  @NonNull
  public final TextView fifthLabel;

  /**
   * improve1Try and improve2Try are looked up in the constructor from R.id ids and are not
   * required, so their absence does not stop binding.
   */
  @NonNull
  public final View improve1Try;

  @NonNull
  public final View improve2Try;

  /**
   * Receives the ten required views already checked by bind, in the same order bind finds them.
   */
  private ScoreSummaryBinding2(@NonNull View rootView, @NonNull Barrier labelBarrier,
      @NonNull TextView firstLabel, @NonNull RoundedImageView firstImage,
      @NonNull TextView secondLabel, @NonNull RoundedTextView firstValue,
      @NonNull TextView thirdLabel, @NonNull RoundedImageView secondImage,
      @NonNull TextView fourthLabel, @NonNull RoundedTextView secondValue,
      @NonNull TextView fifthLabel) {
    this.rootView = rootView;
    // Searches the same root bind used; being final fields, these never change if the tree is
    // later modified.
    this.improve1Try = ViewBindings.findChildViewById(rootView, R.id.improve1Try);
    this.improve2Try = ViewBindings.findChildViewById(rootView, R.id.improve2Try);
    this.labelBarrier = labelBarrier;
    this.firstLabel = firstLabel;
    this.firstImage = firstImage;
    this.secondLabel = secondLabel;
    this.firstValue = firstValue;
    this.thirdLabel = thirdLabel;
    this.secondImage = secondImage;
    this.fourthLabel = fourthLabel;
    this.secondValue = secondValue;
    this.fifthLabel = fifthLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreSummaryBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A run-time check is needed because the @NonNull annotation itself rejects nothing; a null
    // parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given and no attach flag, inflate attaches the content to parent. bind(parent)
    // then searches all of parent's children, including any views parent held before.
    inflater.inflate(ResourceIds3.scoreSummary, parent);
    return bind(parent);
  }

  /**
   * Stops at the first absent view. For example, if secondLabel and fifthLabel are both absent, id
   * is ResourceIds2.secondLabel at the break, and the six views after it are never searched.
   */
  @NonNull
  public static ScoreSummaryBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
missingId: {
      id = ResourceIds2.labelBarrier;
      Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = ResourceIds2.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds2.firstImage;
      RoundedImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds2.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds2.firstValue;
      RoundedTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = ResourceIds2.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds2.secondImage;
      RoundedImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds2.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ResourceIds2.secondValue;
      RoundedTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = ResourceIds2.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      // There is no cast, so the root may be any View type.
      return new ScoreSummaryBinding2(rootView, labelBarrier, firstLabel, firstImage, secondLabel,
          firstValue, thirdLabel, secondImage, fourthLabel, secondValue, fifthLabel);
    }
    // Converts the first absent view's id into its resource name for the message; an id with no
    // resource makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

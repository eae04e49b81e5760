/*
 * Binds the activity_strokes_gained_stats_filter layout. Its four included items (allRoundsItem,
 * customHandicapItem, customRoundsItem, myHandicapItem) are wrapped in nested StatItemBinding
 * objects, alongside a bottom image, layout and text view. inflate feeds the new root to bind.
 * bind finds each id in order and binds each included item as soon as it is found. It constructs
 * the outer binding only when all seven ids resolve, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the activity_strokes_gained_stats_filter layout, with the views its callers read.
 */
public final class ActivityStrokesGainedStatsFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds a StatItemBinding built by StatItemBinding.bind from the view found at allRoundsItem,
   * not the view itself; the other three item fields work the same way.
   */
  @NonNull
  public final StatItemBinding allRoundsItem;

  @NonNull
  public final ImageView bottomIm;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final StatItemBinding customHandicapItem;

  @NonNull
  public final StatItemBinding customRoundsItem;

  @NonNull
  public final StatItemBinding myHandicapItem;

  private ActivityStrokesGainedStatsFilterBinding(@NonNull View rootView, @NonNull StatItemBinding allRoundsItem, @NonNull ImageView bottomIm, @NonNull LinearLayout bottomLayout, @NonNull TextView bottomTv, @NonNull StatItemBinding customHandicapItem, @NonNull StatItemBinding customRoundsItem, @NonNull StatItemBinding myHandicapItem) {
    this.rootView = rootView;
    this.allRoundsItem = allRoundsItem;
    this.bottomIm = bottomIm;
    this.bottomLayout = bottomLayout;
    this.bottomTv = bottomTv;
    this.customHandicapItem = customHandicapItem;
    this.customRoundsItem = customRoundsItem;
    this.myHandicapItem = myHandicapItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrokesGainedStatsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrokesGainedStatsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; the following addView attaches when requested,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_strokes_gained_stats_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrokesGainedStatsFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is allRoundsItem, bottomIm, bottomLayout, bottomTv, customHandicapItem,
    // customRoundsItem, myHandicapItem. If bottomTv is missing, allRoundsItem has already been
    // bound, but the method throws and that nested binding is discarded.
    missingId: {
      id = R.id.allRoundsItem;
      // Looked up as a plain View because it is handed to StatItemBinding.bind below.
      View allRoundsItem = ViewBindings.findChildViewById(rootView, id);
      if (allRoundsItem == null) {
        break missingId;
      }
      // Called before the later lookups, so anything StatItemBinding.bind throws surfaces before
      // any later missing id is reported.
      StatItemBinding binding_allRoundsItem = StatItemBinding.bind(allRoundsItem);

      id = R.id.bottomIm;
      ImageView bottomIm = ViewBindings.findChildViewById(rootView, id);
      if (bottomIm == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomTv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.customHandicapItem;
      View customHandicapItem = ViewBindings.findChildViewById(rootView, id);
      if (customHandicapItem == null) {
        break missingId;
      }
      StatItemBinding binding_customHandicapItem = StatItemBinding.bind(customHandicapItem);

      id = R.id.customRoundsItem;
      View customRoundsItem = ViewBindings.findChildViewById(rootView, id);
      if (customRoundsItem == null) {
        break missingId;
      }
      StatItemBinding binding_customRoundsItem = StatItemBinding.bind(customRoundsItem);

      id = R.id.myHandicapItem;
      View myHandicapItem = ViewBindings.findChildViewById(rootView, id);
      if (myHandicapItem == null) {
        break missingId;
      }
      StatItemBinding binding_myHandicapItem = StatItemBinding.bind(myHandicapItem);

      // Passes the nested bindings, not the raw item views, into the constructor.
      return new ActivityStrokesGainedStatsFilterBinding(rootView, binding_allRoundsItem, bottomIm, bottomLayout, bottomTv, binding_customHandicapItem, binding_customRoundsItem, binding_myHandicapItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

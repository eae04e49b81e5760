/*
 * Binds a stats row whose RoundedLinearLayout root holds a container, a title, an image and a
 * subtitle. inflate creates the row unattached, optionally adds it to a parent, and passes it to
 * bind. bind checks the four children in order and throws naming the first one missing, so every
 * field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class StatsRowBinding3 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RoundedTextView subtitle;

  private StatsRowBinding3(@NonNull RoundedLinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull RoundedImageView image, @NonNull RoundedTextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent, so the row root's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation keeps root pointing at the row; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.statsRowLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRowBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With container found but title missing, id ends as rowTitleId and the message names that
    // resource.
    missingId: {
      id = ResourceIds2.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds2.rowTitleId;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.rowImageId;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.rowSubtitleId;
      RoundedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The row root must be a RoundedLinearLayout; otherwise this cast throws ClassCastException
      // after all four lookups have passed.
      return new StatsRowBinding3((RoundedLinearLayout) rootView, container, title, image,
          subtitle);
    }
    // getResourceName converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

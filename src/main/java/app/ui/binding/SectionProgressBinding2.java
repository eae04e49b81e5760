/*
 * Binds the section_progress_view_i8 layout into an existing parent rather than into a fresh root.
 * inflate adds the layout's views to parent and then binds parent itself, so getRoot returns the
 * caller's container. bind requires six children, each with a progress_ id, and throws, naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.proshop.SectionProgressView;

public final class SectionProgressBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView roundedLabel;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SectionProgressView progressView;

  @NonNull
  public final TextView valueView;

  private SectionProgressBinding2(@NonNull View rootView,
      @NonNull RoundedTextView roundedLabel, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView,
      @NonNull SectionProgressView progressView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.roundedLabel = roundedLabel;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.progressView = progressView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form: the layout is always added to parent, which is why parent must be
   * non-null.
   */
  @NonNull
  public static SectionProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check runs despite the annotation, so a null parent fails here with the
    // message parent rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. Its return value is
    // not used, since the binding root is parent itself.
    inflater.inflate(R.layout.section_progress_view_i8, parent);
    return bind(parent);
  }

  /**
   * rootView may be any View. No cast is made here, so a container of any type works.
   */
  @NonNull
  public static SectionProgressBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progress_rounded_text;
      RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundedLabel == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.progress_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SectionProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progress_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new SectionProgressBinding2(rootView, roundedLabel, titleView, iconView, subtitleView,
          progressView, valueView);
    }
    // For example, if progress_view is absent after the first four views are found, id still holds
    // R.id.progress_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the weather_card layout, whose root must be a RoundedConstraintLayout, to its title, label
 * and weather views. inflate creates the layout, attaches it when asked, and calls bind. bind
 * requires three views by id, checks them in order, and throws a NullPointerException naming the
 * first one missing. The constructor also looks up an address view, without that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.clubprofile.main.WeatherMiniView;

import com.raldalin.i8birdies.R;

/**
 * RoundedConstraintLayout containing two text views and a WeatherMiniView.
 */
public final class WeatherCardBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Found under R.id.weather_view; the layout must use WeatherMiniView or a subclass there, or the
   * cast in bind throws a ClassCastException.
   */
  @NonNull
  public final WeatherMiniView weatherView;

  /**
   * Filled in the constructor from R.id.address rather than in bind, so a layout without that id
   * does not make bind throw.
   */
  @NonNull
  public final TextView address;

  private WeatherCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull WeatherMiniView weatherView) {
    this.rootView = rootView;
    // The lookup result is stored as found; no missing-view exception is raised for this id.
    this.address = ViewBindings.findChildViewById(rootView, R.id.address);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root that bind expects; it is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.weather_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherCardBinding bind(@NonNull View rootView) {
    int id;
    // titleText comes from R.id.title and subtitleText from R.id.label; id is set inside each call
    // so the message names whichever id was searched last.
    TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id = R.id.title));
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView subtitleText = ((TextView) ViewBindings.findChildViewById(rootView, id = R.id.label));
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    WeatherMiniView weatherView = ((WeatherMiniView) ViewBindings.findChildViewById(rootView, id = R.id.weather_view));
    if (weatherView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // The cast throws a ClassCastException if the root is not a RoundedConstraintLayout; titleText
    // and subtitleText are both TextViews, so their order here matters.
    return new WeatherCardBinding((RoundedConstraintLayout) rootView, titleText, subtitleText,
        weatherView);
  }
}

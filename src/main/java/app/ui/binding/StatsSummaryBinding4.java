/*
 * Gives typed access to a stats summary made of two rows, each with a divider, a progress bar, a
 * button and a label. Unlike the other bindings here, inflate adds the layout straight into the
 * given parent and binds the parent itself as the root. bind requires eight views by id and does
 * not cast the root, so any View works as root. The constructor also looks up two action views
 * that bind does not check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.round.stats.summary.widget.StatsProgressBar;
import com.raldalin.i8birdies.R;

public final class StatsSummaryBinding4 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View divider1;

  @NonNull
  public final StatsProgressBar bar1;

  @NonNull
  public final DrawableCenterTextView button1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final View divider2;

  @NonNull
  public final StatsProgressBar bar2;

  @NonNull
  public final DrawableCenterTextView button2;

  @NonNull
  public final TextView label2;

  @NonNull
  public final View approachAction;

  @NonNull
  public final View firstPuttAction;

  private StatsSummaryBinding4(@NonNull View root, @NonNull View divider1,
      @NonNull StatsProgressBar bar1, @NonNull DrawableCenterTextView button1,
      @NonNull TextView label1, @NonNull View divider2, @NonNull StatsProgressBar bar2,
      @NonNull DrawableCenterTextView button2, @NonNull TextView label2) {
    this.root = root;
    // These two are found under the root here rather than required in bind, so their absence does
    // not make bind throw.
    this.approachAction = ViewBindings.findChildViewById(root, R.id.approachAction);
    this.firstPuttAction = ViewBindings.findChildViewById(root, R.id.firstPuttAction);
    this.divider1 = divider1;
    this.bar1 = bar1;
    this.button1 = button1;
    this.label1 = label1;
    this.divider2 = divider2;
    this.bar2 = bar2;
    this.button2 = button2;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatsSummaryBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, so the children become
    // part of parent's own tree.
    inflater.inflate(ResourceIds3.stats_summary, parent);
    // Because the content was inflated into parent, parent is the root that holds the views bind
    // searches for.
    return bind(parent);
  }

  @NonNull
  public static StatsSummaryBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups run in order divider1, bar1, button1, stats_label1, divider2, bar2, button2,
    // stats_label2; the first null breaks out with id naming that view.
    missingId: {
      id = ResourceIds2.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ResourceIds2.bar1;
      StatsProgressBar bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = ResourceIds2.button1;
      DrawableCenterTextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ResourceIds2.stats_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds2.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ResourceIds2.bar2;
      StatsProgressBar bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = ResourceIds2.button2;
      DrawableCenterTextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ResourceIds2.stats_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, which fits inflate passing in the parent
      // group as the root.
      return new StatsSummaryBinding4(rootView, divider1, bar1, button1, label1, divider2, bar2,
          button2, label2);
    }
    // getResourceName converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

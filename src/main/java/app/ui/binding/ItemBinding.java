/*
 * Gives typed access to the views of the item layout, whose root is a RoundedConstraintLayout.
 * bind requires five children, checks them in order, and throws naming the first one absent;
 * otherwise it passes them to the private constructor. The constructor then looks up thirteen
 * further views by id itself. Those thirteen are not checked, so a missing one raises no exception
 * at bind time. The single inflate method always inflates detached and adds the root to the parent
 * afterwards only if asked.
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

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.view.LoadingButton;

public final class ItemBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final View avatar;

  @NonNull
  public final LoadingButton continueBtn;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View loading;

  @NonNull
  public final View meTag;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView par;

  @NonNull
  public final StrokeTextView strokeView;

  @NonNull
  public final View subscription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View turnOff;

  private ItemBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedTextView primaryText, @NonNull ImageView icon, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull RoundedTextView badgeText) {
    this.rootView = rootView;
    // Each of these relies on the generic return type of findChildViewById, so the declared field
    // type decides the cast. A view of another class under one of these ids throws
    // ClassCastException here.
    this.avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
    this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
    this.countText = ViewBindings.findChildViewById(rootView, R.id.countText);
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.loading = ViewBindings.findChildViewById(rootView, R.id.loading);
    this.meTag = ViewBindings.findChildViewById(rootView, R.id.meTag);
    this.number = ViewBindings.findChildViewById(rootView, R.id.number);
    this.par = ViewBindings.findChildViewById(rootView, R.id.par);
    this.strokeView = ViewBindings.findChildViewById(rootView, R.id.strokeView);
    this.subscription = ViewBindings.findChildViewById(rootView, R.id.subscription);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.turnOff = ViewBindings.findChildViewById(rootView, R.id.turnOff);
    this.primaryText = primaryText;
    this.icon = icon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. attachToRoot stays false
    // so the root, not the parent, comes back for bind. Calling with attachToParent true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before every lookup, so breaking out leaves it naming the first missing view.
    // With primary_text and item_icon present but title_text absent, the message names title_text
    // and the two later ids are never searched.
    missingId: {
      id = R.id.primary_text;
      RoundedTextView primaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // firstText and secondText take their views from the ids title_text and subtitle_text.
      id = R.id.title_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.item_badge;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new ItemBinding((RoundedConstraintLayout) rootView, primaryText, icon, firstText,
          secondText, badgeText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

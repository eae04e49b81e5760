/*
 * Turns the inflated round_brief_summary layout, whose root must be a LinearLayout, into typed
 * references to fourteen child views. These cover layouts, cards, value and title texts, a badge
 * and a flexbox for players. The inflate overloads inflate the layout and pass the root to bind,
 * which can also wrap a root inflated elsewhere. bind looks up every child by id in constructor
 * order. It casts the root and builds the binding only when all fourteen are found, and otherwise
 * throws with the first missing id's name.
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

import com.google.android.flexbox.FlexboxLayout;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;

/**
 * View binding for a round card's summary (RoundSummaryView), layout round_brief_summary: three stat cards and the
 * score card side by side, then the players' chips. The card once shared RoundSummaryBinding, the summary screen's
 * layout, and showed that whole screen inside every card.
 */
public final class RoundBriefSummaryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than View, so getRoot can return it without a cast at the call
   * site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View stats1Layout;

  @NonNull
  public final View stats2Layout;

  @NonNull
  public final View thirdCard;

  @NonNull
  public final RoundedView fourthCard;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView stats1Title;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView stats2Title;

  @NonNull
  public final RoundedTextView thirdValue;

  @NonNull
  public final TextView stats3Title;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final View players;

  @NonNull
  public final FlexboxLayout playersLayout;

  private RoundBriefSummaryBinding(@NonNull LinearLayout rootView, @NonNull View stats1Layout,
      @NonNull View stats2Layout, @NonNull View thirdCard, @NonNull RoundedView fourthCard,
      @NonNull TextView firstValue, @NonNull TextView stats1Title, @NonNull TextView secondValue,
      @NonNull TextView stats2Title, @NonNull RoundedTextView thirdValue,
      @NonNull TextView stats3Title, @NonNull TextView fourthValue, @NonNull RoundedTextView badge,
      @NonNull View players, @NonNull FlexboxLayout playersLayout) {
    this.rootView = rootView;
    this.stats1Layout = stats1Layout;
    this.stats2Layout = stats2Layout;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.firstValue = firstValue;
    this.stats1Title = stats1Title;
    this.secondValue = secondValue;
    this.stats2Title = stats2Title;
    this.thirdValue = thirdValue;
    this.stats3Title = stats3Title;
    this.fourthValue = fourthValue;
    this.badge = badge;
    this.players = players;
    this.playersLayout = playersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundBriefSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root LinearLayout's layout params from the layout file are
    // not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundBriefSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized for parent but attached only by the addView below; parent must be non-null
    // when attachToParent is true, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.round_brief_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundBriefSummaryBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails the name of that
    // exact view can be reported after the block.
    int id;
    // Any null lookup breaks out here and skips the return, so later lookups never run; only the
    // first missing view is named even if several are absent.
    missingId: {
      id = R.id.stats1Layout;
      View stats1Layout = ViewBindings.findChildViewById(rootView, id);
      if (stats1Layout == null) {
        break missingId;
      }
      id = R.id.stats2Layout;
      View stats2Layout = ViewBindings.findChildViewById(rootView, id);
      if (stats2Layout == null) {
        break missingId;
      }
      id = R.id.thirdCard;
      View thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }
      id = R.id.fourthCard;
      // The lookup returns whatever view carries this id in the layout; the assignment then
      // requires it to be a RoundedView, so a different type fails with a ClassCastException, not
      // the missing-view exception.
      RoundedView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }
      id = R.id.firstValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }
      id = R.id.stats1Title;
      TextView stats1Title = ViewBindings.findChildViewById(rootView, id);
      if (stats1Title == null) {
        break missingId;
      }
      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }
      id = R.id.stats2Title;
      TextView stats2Title = ViewBindings.findChildViewById(rootView, id);
      if (stats2Title == null) {
        break missingId;
      }
      id = R.id.thirdValue;
      RoundedTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }
      id = R.id.stats3Title;
      TextView stats3Title = ViewBindings.findChildViewById(rootView, id);
      if (stats3Title == null) {
        break missingId;
      }
      id = R.id.fourthValue;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }
      id = R.id.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.players;
      View players = ViewBindings.findChildViewById(rootView, id);
      if (players == null) {
        break missingId;
      }
      id = R.id.playersLayout;
      // This is the last lookup; reaching the return below means all fourteen children were found.
      FlexboxLayout playersLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLayout == null) {
        break missingId;
      }
      // The cast runs only after all lookups pass, so a root that is not a LinearLayout throws a
      // ClassCastException at this point instead of the missing-view message.
      return new RoundBriefSummaryBinding((LinearLayout) rootView, stats1Layout, stats2Layout,
          thirdCard, fourthCard, firstValue, stats1Title, secondValue, stats2Title, thirdValue,
          stats3Title, fourthValue, badge, players, playersLayout);
    }
    // For example, if badge is missing, id is R.id.badge and players and playersLayout are never
    // searched; the message ends with the badge id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

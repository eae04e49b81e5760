/*
 * Wraps the onboarding_goal layout, holding six children typed as plain View: checkOut,
 * connectFriends, improveSwing, learnClubDistance, rangeFinder and trackRounds. Both inflate
 * overloads end in bind, which looks them up in that order and builds the holder only when all six
 * are found, otherwise throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the onboarding_goal layout, with the views its callers read.
 */
public final class OnboardingGoalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View checkOut;

  @NonNull
  public final View connectFriends;

  @NonNull
  public final View improveSwing;

  @NonNull
  public final View learnClubDistance;

  @NonNull
  public final View rangeFinder;

  @NonNull
  public final View trackRounds;

  private OnboardingGoalBinding(@NonNull View rootView, @NonNull View checkOut, @NonNull View connectFriends, @NonNull View improveSwing, @NonNull View learnClubDistance, @NonNull View rangeFinder, @NonNull View trackRounds) {
    this.rootView = rootView;
    this.checkOut = checkOut;
    this.connectFriends = connectFriends;
    this.improveSwing = improveSwing;
    this.learnClubDistance = learnClubDistance;
    this.rangeFinder = rangeFinder;
    this.trackRounds = trackRounds;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even with a parent, so the returned root is the inflated layout
    // itself; the optional addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingGoalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step assigns id before its lookup, so at any break id names the view not found: a
    // layout without rangeFinder passes the first four checks and reports rangeFinder, never
    // reaching trackRounds.
    missingId: {
      id = R.id.checkOut;
      View checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.connectFriends;
      View connectFriends = ViewBindings.findChildViewById(rootView, id);
      if (connectFriends == null) {
        break missingId;
      }

      id = R.id.improveSwing;
      View improveSwing = ViewBindings.findChildViewById(rootView, id);
      if (improveSwing == null) {
        break missingId;
      }

      id = R.id.learnClubDistance;
      View learnClubDistance = ViewBindings.findChildViewById(rootView, id);
      if (learnClubDistance == null) {
        break missingId;
      }

      id = R.id.rangeFinder;
      View rangeFinder = ViewBindings.findChildViewById(rootView, id);
      if (rangeFinder == null) {
        break missingId;
      }

      id = R.id.trackRounds;
      View trackRounds = ViewBindings.findChildViewById(rootView, id);
      if (trackRounds == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which is what lets the fields be
      // declared @NonNull.
      return new OnboardingGoalBinding(rootView, checkOut, connectFriends, improveSwing, learnClubDistance, rangeFinder, trackRounds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete holder or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

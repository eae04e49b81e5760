/*
 * Wraps a layout whose root is a FrameLayout and exposes its children as public fields in two
 * groups. bind, reached directly or through inflate and inflateWithParent, demands the first group
 * one ID at a time in a fixed order and throws naming the first missing ID. The private
 * constructor runs only when all are found. It stores those views and, searching under the root,
 * fills the second group, from close to teeName, whose lookups are not checked. Both groups hold
 * RemoteAvatarImageView and RoundedTextView fields, so which field to use depends on the ID, not
 * the type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import com.raldalin.i8birdies.R;
import android.widget.RelativeLayout;
import com.google.android.material.tabs.TabLayout;

public final class FrameAvatarBinding implements ViewBinding {

    /**
     * Set only from bind's argument after the cast to FrameLayout; getRoot hands back this view.
     */
    @NonNull
  private final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView firstTextView;

    /**
     * A child FrameLayout found under R.id.frameAvatarFrame, distinct from the root even though
     * both are FrameLayout. The constructor receives it as frameLayout2 to keep the two apart.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView secondTextView;

    /**
     * Bound from R.id.remoteAvatar and required; the other RemoteAvatarImageView, currentPlayer,
     * comes from a different ID and is optional.
     */
    @NonNull
    public final RemoteAvatarImageView avatarImageView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final RoundedTextView firstRoundedTextView;

    /**
     * Typed RobotoCondensedMediumTextView, so the view at R.id.frameAvatarRobotoText must be that
     * class or the cast in bind fails.
     */
    @NonNull
    public final RobotoCondensedMediumTextView robotoTextView;

    @NonNull
    public final RoundedLinearLayout firstRoundedLinearLayout;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final RoundedImageView firstRoundedImageView;

    /**
     * Bound from R.id.frameAvatarSpace and part of the required chain, so a layout without it
     * makes bind throw even though a Space draws nothing.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final RoundedTextView secondRoundedTextView;

    @NonNull
    public final RoundedImageView secondRoundedImageView;

    @NonNull
    public final RoundedLinearLayout secondRoundedLinearLayout;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final RoundedTextView thirdRoundedTextView;

    @NonNull
    public final RoundedTextView fourthRoundedTextView;

    @NonNull
    public final RoundedTextView fifthRoundedTextView;

    @NonNull
    public final RoundedTextView sixthRoundedTextView;

    @NonNull
    public final RoundedLinearLayout thirdRoundedLinearLayout;

    @NonNull
    public final TextView sixthTextView;

    /**
     * First of the fields the constructor looks up without checks; these hold null when the layout
     * has no child with the matching ID.
     */
    @NonNull
    public final View close;

    @NonNull
    public final TextView clubName;

    /**
     * Separate from avatarImageView: this one is read from R.id.currentPlayer and is not required.
     */
    @NonNull
    public final RemoteAvatarImageView currentPlayer;

    @NonNull
    public final TextView date;

    @NonNull
    public final View gameResult;

    @NonNull
    public final TextView grossNet;

    @NonNull
    public final View grossNetLayout;

    @NonNull
    public final View horizontalButton;

    /**
     * leftButton and rightButton share the RoundedTextView type with the six required rounded
     * texts, but they are looked up by their own IDs and are optional.
     */
    @NonNull
    public final RoundedTextView leftButton;

    @NonNull
    public final View more;

    /**
     * Declared RelativeLayout, and the lookup result is assigned straight to it, so a different
     * class under R.id.playerLayout fails at that assignment in the constructor.
     */
    @NonNull
    public final RelativeLayout playerLayout;

    @NonNull
    public final TextView ratingSlope;

    @NonNull
    public final RoundedTextView rightButton;

    @NonNull
    public final TextView scoresTab;

    @NonNull
    public final TextView scrambleRoundTitle;

    @NonNull
    public final TextView statsTab;

    /**
     * Uses the Material TabLayout class; like the rest of this group it is not checked for null.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView teeName;

    /**
     * Parameter order matches the order in which bind finds the views, and bind passes them by
     * position. Reordering one side without the other compiles when types match, and swaps views
     * silently, as with the six RoundedTextView parameters.
     */
    private FrameAvatarBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView firstTextView, @NonNull FrameLayout frameLayout2, @NonNull TextView secondTextView, @NonNull RemoteAvatarImageView avatarImageView, @NonNull TextView thirdTextView, @NonNull DefaultView defaultView, @NonNull RoundedTextView firstRoundedTextView, @NonNull RobotoCondensedMediumTextView robotoTextView, @NonNull RoundedLinearLayout firstRoundedLinearLayout, @NonNull TextView fourthTextView, @NonNull RoundedImageView firstRoundedImageView, @NonNull Space space, @NonNull RoundedTextView secondRoundedTextView, @NonNull RoundedImageView secondRoundedImageView, @NonNull RoundedLinearLayout secondRoundedLinearLayout, @NonNull TextView fifthTextView, @NonNull RoundedTextView thirdRoundedTextView, @NonNull RoundedTextView fourthRoundedTextView, @NonNull RoundedTextView fifthRoundedTextView, @NonNull RoundedTextView sixthRoundedTextView, @NonNull RoundedLinearLayout thirdRoundedLinearLayout, @NonNull TextView sixthTextView) {
    this.rootLayout = frameLayout;
    // findChildViewById searches below the root's children, so a view carrying the ID on the root
    // itself is not matched.
    this.close = ViewBindings.findChildViewById(frameLayout, R.id.close);
    this.clubName = ViewBindings.findChildViewById(frameLayout, R.id.clubName);
    this.currentPlayer = ViewBindings.findChildViewById(frameLayout, R.id.currentPlayer);
    this.date = ViewBindings.findChildViewById(frameLayout, R.id.date);
    this.gameResult = ViewBindings.findChildViewById(frameLayout, R.id.gameResult);
    this.grossNet = ViewBindings.findChildViewById(frameLayout, R.id.grossNet);
    this.grossNetLayout = ViewBindings.findChildViewById(frameLayout, R.id.grossNetLayout);
    this.horizontalButton = ViewBindings.findChildViewById(frameLayout, R.id.horizontalButton);
    this.leftButton = ViewBindings.findChildViewById(frameLayout, R.id.leftButton);
    this.more = ViewBindings.findChildViewById(frameLayout, R.id.more);
    this.playerLayout = ViewBindings.findChildViewById(frameLayout, R.id.playerLayout);
    this.ratingSlope = ViewBindings.findChildViewById(frameLayout, R.id.ratingSlope);
    this.rightButton = ViewBindings.findChildViewById(frameLayout, R.id.rightButton);
    this.scoresTab = ViewBindings.findChildViewById(frameLayout, R.id.scoresTab);
    this.scrambleRoundTitle = ViewBindings.findChildViewById(frameLayout, R.id.scrambleRoundTitle);
    this.statsTab = ViewBindings.findChildViewById(frameLayout, R.id.statsTab);
    this.tabLayout = ViewBindings.findChildViewById(frameLayout, R.id.tabLayout);
    this.teeName = ViewBindings.findChildViewById(frameLayout, R.id.teeName);
    // From here on each field takes the matching parameter, with frameLayout2 going to the
    // frameLayout field.
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.frameLayout = frameLayout2;
    this.secondTextView = secondTextView;
    this.avatarImageView = avatarImageView;
    this.thirdTextView = thirdTextView;
    this.defaultView = defaultView;
    this.firstRoundedTextView = firstRoundedTextView;
    this.robotoTextView = robotoTextView;
    this.firstRoundedLinearLayout = firstRoundedLinearLayout;
    this.fourthTextView = fourthTextView;
    this.firstRoundedImageView = firstRoundedImageView;
    this.space = space;
    this.secondRoundedTextView = secondRoundedTextView;
    this.secondRoundedImageView = secondRoundedImageView;
    this.secondRoundedLinearLayout = secondRoundedLinearLayout;
    this.fifthTextView = fifthTextView;
    this.thirdRoundedTextView = thirdRoundedTextView;
    this.fourthRoundedTextView = fourthRoundedTextView;
    this.fifthRoundedTextView = fifthRoundedTextView;
    this.sixthRoundedTextView = sixthRoundedTextView;
    this.thirdRoundedLinearLayout = thirdRoundedLinearLayout;
    this.sixthTextView = sixthTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, not the inner frameLayout field.
    return this.rootLayout;
  }

  @NonNull
  public static FrameAvatarBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Entry with no parent: the root gets no parent layout params and is not attached.
    return inflateWithParent(layoutInflater, null, false);
  }

  @NonNull
  public static FrameAvatarBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
    // attachToRoot stays false; a non-null viewGroup only provides the root's layout params, and
    // adding to it is left to the check below.
    View inflate = layoutInflater.inflate(R.layout.frameAvatar, viewGroup, false);
    if (z) {
      // Needs a non-null viewGroup, since addView is called on it when z is true.
      viewGroup.addView(inflate);
    }
    // Binding happens after any addView, so a failed lookup throws with the root already added to
    // the parent.
    return bind(inflate);
  }

  @NonNull
  public static FrameAvatarBinding bind(@NonNull View view) {
      // Each local holds one required child, declared in the order it is sought; the nested ifs
      // fall through to the throw as soon as one comes back null.
      LinearLayout linearLayout;
    ImageView imageView;
    TextView findViewById;
    FrameLayout frameLayout;
    TextView findViewById2;
    RemoteAvatarImageView remoteAvatarImageView;
    TextView findViewById3;
    DefaultView defaultView;
    RoundedTextView roundedTextView;
    RobotoCondensedMediumTextView robotoCondensedMediumTextView;
    RoundedLinearLayout roundedLinearLayout;
    TextView findViewById4;
    RoundedImageView roundedImageView;
    Space space;
    RoundedTextView roundedTextView2;
    RoundedImageView roundedImageView2;
    RoundedLinearLayout roundedLinearLayout2;
    TextView findViewById5;
    RoundedTextView roundedTextView3;
    RoundedTextView roundedTextView4;
    RoundedTextView roundedTextView5;
    RoundedTextView roundedTextView6;
    RoundedLinearLayout roundedLinearLayout3;
    TextView findViewById6;

      // resId is set before every lookup, so at the throw it holds the ID that failed; across 24
      // nested checks it is the only record of where the chain stopped.
      int resId = R.id.frameAvatarLinear;
      linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, resId);
    if (linearLayout != null) {
        resId = R.id.frameAvatarImage;
        imageView = (ImageView) ViewBindings.findChildViewById(view, resId);
      if (imageView != null) {
          resId = R.id.frameAvatarFirstText;
          findViewById = (TextView) ViewBindings.findChildViewById(view, resId);
        if (findViewById != null) {
            resId = R.id.frameAvatarFrame;
            // This inner FrameLayout becomes the frameLayout field, not the root.
            frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, resId);
          if (frameLayout != null) {
              resId = R.id.frameAvatarSecondText;
              findViewById2 = (TextView) ViewBindings.findChildViewById(view, resId);
            if (findViewById2 != null) {
                resId = R.id.remoteAvatar;
                remoteAvatarImageView = (RemoteAvatarImageView) ViewBindings.findChildViewById(view, resId);
              if (remoteAvatarImageView != null) {
                  resId = R.id.frameAvatarThirdText;
                  findViewById3 = (TextView) ViewBindings.findChildViewById(view, resId);
                if (findViewById3 != null) {
                    resId = R.id.frameAvatarDefaultView;
                    defaultView = (DefaultView) ViewBindings.findChildViewById(view, resId);
                  if (defaultView != null) {
                      resId = R.id.frameAvatarFirstRoundedText;
                      roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                    if (roundedTextView != null) {
                        resId = R.id.frameAvatarRobotoText;
                        robotoCondensedMediumTextView = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(view, resId);
                      if (robotoCondensedMediumTextView != null) {
                          resId = R.id.frameAvatarFirstRoundedLinear;
                          roundedLinearLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(view, resId);
                        if (roundedLinearLayout != null) {
                            resId = R.id.frameAvatarFourthText;
                            findViewById4 = (TextView) ViewBindings.findChildViewById(view, resId);
                          if (findViewById4 != null) {
                              resId = R.id.frameAvatarFirstRoundedImage;
                              roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, resId);
                            if (roundedImageView != null) {
                                resId = R.id.frameAvatarSpace;
                                space = (Space) ViewBindings.findChildViewById(view, resId);
                              if (space != null) {
                                  resId = R.id.frameAvatarSecondRoundedText;
                                  roundedTextView2 = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                                if (roundedTextView2 != null) {
                                    resId = R.id.frameAvatarSecondRoundedImage;
                                    roundedImageView2 = (RoundedImageView) ViewBindings.findChildViewById(view, resId);
                                  if (roundedImageView2 != null) {
                                      resId = R.id.frameAvatarSecondRoundedLinear;
                                      roundedLinearLayout2 = (RoundedLinearLayout) ViewBindings.findChildViewById(view, resId);
                                    if (roundedLinearLayout2 != null) {
                                        resId = R.id.frameAvatarFifthText;
                                        findViewById5 = (TextView) ViewBindings.findChildViewById(view, resId);
                                      if (findViewById5 != null) {
                                          // The four rounded texts from here are all
                                          // RoundedTextView and are told apart only by ID and by
                                          // their position in the constructor call.
                                          resId = R.id.frameAvatarThirdRoundedText;
                                          roundedTextView3 = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                                        if (roundedTextView3 != null) {
                                            resId = R.id.frameAvatarFourthRoundedText;
                                            roundedTextView4 = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                                          if (roundedTextView4 != null) {
                                              resId = R.id.frameAvatarFifthRoundedText;
                                              roundedTextView5 = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                                            if (roundedTextView5 != null) {
                                                resId = R.id.frameAvatarSixthRoundedText;
                                                roundedTextView6 = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
                                              if (roundedTextView6 != null) {
                                                  resId = R.id.frameAvatarThirdRoundedLinear;
                                                  roundedLinearLayout3 = (RoundedLinearLayout) ViewBindings.findChildViewById(view, resId);
                                                if (roundedLinearLayout3 != null) {
                                                    resId = R.id.frameAvatarSixthText;
                                                    findViewById6 = (TextView) ViewBindings.findChildViewById(view, resId);
                                                  if (findViewById6 != null) {
                                                    // All 24 required views are non-null here; the cast
                                                    // throws ClassCastException if the layout root is
                                                    // not a FrameLayout.
                                                    return new FrameAvatarBinding((FrameLayout) view, linearLayout, imageView, findViewById, frameLayout, findViewById2, remoteAvatarImageView, findViewById3, defaultView, roundedTextView, robotoCondensedMediumTextView, roundedLinearLayout, findViewById4, roundedImageView, space, roundedTextView2, roundedImageView2, roundedLinearLayout2, findViewById5, roundedTextView3, roundedTextView4, roundedTextView5, roundedTextView6, roundedLinearLayout3, findViewById6);
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if the first fourteen lookups succeed and R.id.frameAvatarSecondRoundedText returns
    // null, resId still holds that ID and the message ends in its full resource name,
    // id/frameAvatarSecondRoundedText.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
  }
}

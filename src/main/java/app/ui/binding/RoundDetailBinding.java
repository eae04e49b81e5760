/*
 * Binds a merge layout whose views are inflated straight into a parent, and that parent then
 * serves as the root. bind checks sixteen required children in a fixed order, from the card
 * through the total text, and throws naming the first one absent. The constructor then looks up
 * thirty-eight further views by R.id and builds a nested UnconfirmedRoundsHeaderBinding. Of the
 * three inflate overloads, one inflates into a given parent and one creates a fresh FrameLayout to
 * act as parent. The third builds that FrameLayout form and optionally adds it to another parent.
 */
package app.ui.binding;

import com.raldalin.i8birdies.ui.view.TitleView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.DefaultView;
import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

/**
 * View binding for the round detail layout, a merge layout bound to its parent.
 */
public final class RoundDetailBinding implements ViewBinding {
  /**
   * Typed as plain View because for this merge layout the root is whichever parent the views were
   * inflated into, not a view the layout declares.
   */
  @NonNull
  private final View root;

  @NonNull
  public final RoundedConstraintLayout roundedCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final RoundedConstraintLayout innerPanel;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView parText;

  @NonNull
  public final TextView holeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final RoundedTextView actionText1;

  @NonNull
  public final AdapterLinearLayout adapterList;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final View clubLayout;

  @NonNull
  public final View clubStatsArrow;

  @NonNull
  public final RoundedTextView courseText;

  @NonNull
  public final RoundedTextView detailText2;

  @NonNull
  public final RoundedTextView detailText3;

  @NonNull
  public final RoundedTextView detailText4;

  @NonNull
  public final TextView explainerTv;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RoundedTextView firstButton;

  @NonNull
  public final View galvaTiaArrow;

  @NonNull
  public final View galvaTiaLayout;

  @NonNull
  public final UnconfirmedRoundsHeaderBinding headerBinding;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final View layoutBottom;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View logCountLayout;

  @NonNull
  public final View mainPlanLayout;

  @NonNull
  public final TextView newSwingAnalyzeTv;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView retryview;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final View secondaryPlanLayout;

  @NonNull
  public final RoundedTextView sectionButton1;

  @NonNull
  public final RoundedTextView sectionButton2;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tryAICoach;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final FlexboxLayout optionsLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final RoundedLinearLayout roundedPanel;

  @NonNull
  public final TextView setCurrentPlanTv;

  public final View actionLayout;

  public final ImageView photo;

  public final RoundedTextView secondButton;


  public final TextView dateText;

  /**
   * Only the sixteen views checked in bind arrive as arguments; every other field is resolved here
   * from root. Because the fields are final, all of them must be assigned in this constructor.
   */
  private RoundDetailBinding(@NonNull View root, @NonNull RoundedConstraintLayout roundedCard,
      @NonNull ImageView imageView, @NonNull TextView nameText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView detailText, @NonNull ImageView badgeImage, @NonNull TextView noteText,
      @NonNull TextView extraText, @NonNull RoundedConstraintLayout innerPanel,
      @NonNull TextView scoreText, @NonNull TextView parText, @NonNull TextView holeText,
      @NonNull TextView totalText) {
    // Lookups by R.id in the constructor sit outside bind's missing-id check, so each field stores
    // what findChildViewById returns. Their order among themselves does not matter, since each one
    // searches root independently.
    this.dateText = ViewBindings.findChildViewById(root, R.id.dateText);
    this.roundedPanel = ViewBindings.findChildViewById(root, R.id.roundedPanel);
    this.optionsLayout = ViewBindings.findChildViewById(root, R.id.optionsLayout);
    this.summaryLayout = ViewBindings.findChildViewById(root, R.id.summaryLayout);
    this.retryView = ViewBindings.findChildViewById(root, R.id.retryView);
    this.root = root;
    this.secondButton = ViewBindings.findChildViewById(root, R.id.secondButton);
    this.photo = ViewBindings.findChildViewById(root, R.id.photo);
    this.actionLayout = ViewBindings.findChildViewById(root, R.id.actionLayout);
    this.actionText1 = ViewBindings.findChildViewById(root, R.id.actionText1);
    this.adapterList = ViewBindings.findChildViewById(root, R.id.adapterList);
    this.closeTv = ViewBindings.findChildViewById(root, R.id.closeTv);
    this.clubLayout = ViewBindings.findChildViewById(root, R.id.clubLayout);
    this.clubStatsArrow = ViewBindings.findChildViewById(root, R.id.clubStatsArrow);
    this.courseText = ViewBindings.findChildViewById(root, R.id.courseText);
    this.detailText2 = ViewBindings.findChildViewById(root, R.id.detailText2);
    this.detailText3 = ViewBindings.findChildViewById(root, R.id.detailText3);
    this.detailText4 = ViewBindings.findChildViewById(root, R.id.detailText4);
    this.explainerTv = ViewBindings.findChildViewById(root, R.id.explainerTv);
    this.filterLayout = ViewBindings.findChildViewById(root, R.id.filterLayout);
    this.firstButton = ViewBindings.findChildViewById(root, R.id.firstButton);
    this.galvaTiaArrow = ViewBindings.findChildViewById(root, R.id.galvaTiaArrow);
    this.galvaTiaLayout = ViewBindings.findChildViewById(root, R.id.galvaTiaLayout);
    // Unlike the other lookups, this one uses root.findViewById and hands the result to
    // UnconfirmedRoundsHeaderBinding.bind, so the header's views are reached through a nested
    // binding built from that subtree.
    this.headerBinding = UnconfirmedRoundsHeaderBinding.bind(root.findViewById(R.id.headerBinding));
    this.headerLayout = ViewBindings.findChildViewById(root, R.id.headerLayout);
    this.layoutBottom = ViewBindings.findChildViewById(root, R.id.layoutBottom);
    this.listView = ViewBindings.findChildViewById(root, R.id.listView);
    this.logCountLayout = ViewBindings.findChildViewById(root, R.id.logCountLayout);
    this.mainPlanLayout = ViewBindings.findChildViewById(root, R.id.mainPlanLayout);
    this.newSwingAnalyzeTv = ViewBindings.findChildViewById(root, R.id.newSwingAnalyzeTv);
    this.primaryButton = ViewBindings.findChildViewById(root, R.id.primaryButton);
    this.refreshLayout = ViewBindings.findChildViewById(root, R.id.refreshLayout);
    this.retryview = ViewBindings.findChildViewById(root, R.id.retryview);
    this.secondaryButton = ViewBindings.findChildViewById(root, R.id.secondaryButton);
    this.secondaryPlanLayout = ViewBindings.findChildViewById(root, R.id.secondaryPlanLayout);
    this.sectionButton1 = ViewBindings.findChildViewById(root, R.id.sectionButton1);
    this.sectionButton2 = ViewBindings.findChildViewById(root, R.id.sectionButton2);
    this.titleView = ViewBindings.findChildViewById(root, R.id.titleView);
    this.tryAICoach = ViewBindings.findChildViewById(root, R.id.tryAICoach);
    this.roundedCard = roundedCard;
    this.imageView = imageView;
    this.nameText = nameText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.detailText = detailText;
    this.badgeImage = badgeImage;
    this.noteText = noteText;
    this.extraText = extraText;
    this.innerPanel = innerPanel;
    this.scoreText = scoreText;
    this.parText = parText;
    this.holeText = holeText;
    this.totalText = totalText;
    this.setCurrentPlanTv = (TextView) ViewBindings.findChildViewById(root, R.id.setCurrentPlanTv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RoundDetailBinding bind(@NonNull View view) {
    // id tracks the lookup in progress. For example, if the first eleven views are found but
    // innerPanel is not, the break leaves id at ViewIds.roundDetailInnerPanel and the message
    // names that resource.
    int id;
    missingId: {
      id = ViewIds.roundDetailCard;
      RoundedConstraintLayout roundedCard = ViewBindings.findChildViewById(view, id);
      if (roundedCard == null) {
        break missingId;
      }

      id = ViewIds.roundDetailImage;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.roundDetailName;
      TextView nameText = ViewBindings.findChildViewById(view, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailLabel;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailValue;
      TextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailDetail;
      TextView detailText = ViewBindings.findChildViewById(view, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailBadge;
      ImageView badgeImage = ViewBindings.findChildViewById(view, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.roundDetailNote;
      TextView noteText = ViewBindings.findChildViewById(view, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailExtra;
      TextView extraText = ViewBindings.findChildViewById(view, id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailInnerPanel;
      RoundedConstraintLayout innerPanel = ViewBindings.findChildViewById(view, id);
      if (innerPanel == null) {
        break missingId;
      }

      id = ViewIds.roundDetailScore;
      TextView scoreText = ViewBindings.findChildViewById(view, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailPar;
      TextView parText = ViewBindings.findChildViewById(view, id);
      if (parText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailHole;
      TextView holeText = ViewBindings.findChildViewById(view, id);
      if (holeText == null) {
        break missingId;
      }

      id = ViewIds.roundDetailTotal;
      TextView totalText = ViewBindings.findChildViewById(view, id);
      if (totalText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; view is passed uncast because the root may
      // be any container.
      return new RoundDetailBinding(view, roundedCard, imageView, nameText, labelText, valueText,
          subtitleText, titleText, detailText, badgeImage, noteText, extraText, innerPanel,
          scoreText, parText, holeText, totalText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which a merge layout needs
    // because it has no root of its own.
    inflater.inflate(LayoutIds.roundDetail, parent);
    // bind then searches the parent, which now holds the layout's children, and that parent
    // becomes the binding's root.
    return bind(parent);
  }

  /**
   * The layout's views attach to a parent, so the detached form gives them a new FrameLayout,
   * which becomes the root.
  */
  @NonNull
  public static RoundDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Built with the inflater's own context, the same context used to inflate the layout into it.
    return inflate(inflater, new FrameLayout(inflater.getContext()));
  }

  @NonNull
  public static RoundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent plays no part in inflation: the binding is always built in its own new FrameLayout,
    // which is then optionally added to parent.
    RoundDetailBinding binding = inflate(inflater);
    if (attachToParent) {
      // Adds the FrameLayout wrapper, not the layout's individual views, to parent; attachToParent
      // true needs a non-null parent or this throws NullPointerException.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

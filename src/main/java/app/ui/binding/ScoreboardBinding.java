/*
 * Binds a large scoreboard screen: action buttons, panels and rows of text, four score views, two
 * select views, a member list, and two included sub-layouts wrapped in their own bindings. inflate
 * puts the layout's views directly into the caller's parent and binds that parent, so getRoot
 * returns the parent. bind looks up every required view in one fixed order and binds each include
 * as soon as its root is found. It throws with the resource name of the first view missing, and
 * the constructor takes the views in that same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.scoring.score.ScoreBooleanView;
import com.raldalin.i8birdies.ui.view.SelectView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

public final class ScoreboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawableCenterTextView actionButton;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout captionRow;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final View divider;

  @NonNull
  public final View extraDivider;

  @NonNull
  public final TextView extraLabel;

  @NonNull
  public final LinearLayout extraPanel;

  @NonNull
  public final LinearLayout extraPanelTwo;

  @NonNull
  public final LinearLayout extraRow;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView extraTextTwo;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerTextTwo;

  @NonNull
  public final DrawableCenterTextView firstActionButton;

  /**
   * Child binding built from the view with id header, giving access to the views inside that
   * include.
   */
  @NonNull
  public final IncludedHeaderBinding headerBinding;

  /**
   * Child binding built by IncludedSummaryBinding2.bind from the view with id included_summary.
   */
  @NonNull
  public final IncludedSummaryBinding2 includedSummary;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout leftPanel;

  /**
   * A RecyclerView, so it shows no items until the caller sets an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final LinearLayout pairRow;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout scoreRow;

  /**
   * First of four ScoreBooleanView fields. bind finds them under score_view, score_view_two,
   * score_view_three and score_view_four, interleaved with other lookups.
   */
  @NonNull
  public final ScoreBooleanView scoreView;

  @NonNull
  public final ScoreBooleanView scoreViewFour;

  @NonNull
  public final ScoreBooleanView scoreViewThree;

  @NonNull
  public final ScoreBooleanView scoreViewTwo;

  @NonNull
  public final SelectView selectView;

  @NonNull
  public final SelectView selectViewTwo;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final DrawableCenterTextView secondActionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final TextView valueText;

  /**
   * Parameter order follows bind's lookup order and differs from the field order. Many parameters
   * share a type (TextView, LinearLayout, View), so the call in bind must keep this exact order,
   * because a swapped pair would still compile.
   */
  private ScoreboardBinding(@NonNull View rootView,
      @NonNull DrawableCenterTextView firstActionButton,
      @NonNull DrawableCenterTextView secondActionButton,
      @NonNull IncludedHeaderBinding headerBinding, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull View divider, @NonNull LinearLayout summaryRow,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout scoreRow,
      @NonNull ScoreBooleanView scoreView, @NonNull SelectView selectView,
      @NonNull TextView valueText, @NonNull ScoreBooleanView scoreViewTwo,
      @NonNull LinearLayout pairRow, @NonNull ScoreBooleanView scoreViewThree,
      @NonNull SelectView selectViewTwo, @NonNull TextView labelText,
      @NonNull ScoreBooleanView scoreViewFour, @NonNull View separatorOne,
      @NonNull View separatorTwo, @NonNull TextView captionText, @NonNull LinearLayout captionRow,
      @NonNull TextView detailText, @NonNull LinearLayout detailRow, @NonNull TextView extraText,
      @NonNull TextView extraTextTwo, @NonNull View extraDivider, @NonNull LinearLayout extraRow,
      @NonNull TextView extraLabel, @NonNull LinearLayout extraPanel,
      @NonNull LinearLayout extraPanelTwo, @NonNull TextView footerText,
      @NonNull TextView footerTextTwo, @NonNull RecyclerView memberList,
      @NonNull DrawableCenterTextView actionButton,
      @NonNull IncludedSummaryBinding2 includedSummary, @NonNull LinearLayout bottomRow) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomRow = bottomRow;
    this.captionText = captionText;
    this.captionRow = captionRow;
    this.detailText = detailText;
    this.detailRow = detailRow;
    this.divider = divider;
    this.extraDivider = extraDivider;
    this.extraLabel = extraLabel;
    this.extraPanel = extraPanel;
    this.extraPanelTwo = extraPanelTwo;
    this.extraRow = extraRow;
    this.extraText = extraText;
    this.extraTextTwo = extraTextTwo;
    this.footerText = footerText;
    this.footerTextTwo = footerTextTwo;
    this.firstActionButton = firstActionButton;
    this.headerBinding = headerBinding;
    this.includedSummary = includedSummary;
    this.labelText = labelText;
    this.leftPanel = leftPanel;
    this.memberList = memberList;
    this.pairRow = pairRow;
    this.rightPanel = rightPanel;
    this.scoreRow = scoreRow;
    this.scoreView = scoreView;
    this.scoreViewFour = scoreViewFour;
    this.scoreViewThree = scoreViewThree;
    this.scoreViewTwo = scoreViewTwo;
    this.selectView = selectView;
    this.selectViewTwo = selectViewTwo;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.secondActionButton = secondActionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryRow = summaryRow;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this returns the caller's parent, not a view created from this layout.
    return rootView;
  }

  @NonNull
  public static ScoreboardBinding bind(@NonNull View rootView) {
    // Each of the 38 steps sets id before its lookup. For example, a layout lacking both
    // left_panel and bottom_row reports only left_panel, because the break leaves id at that
    // value.
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      // findChildViewById returns the view cast to the declared type. A view that exists under the
      // right id but has another class throws a ClassCastException here instead of taking the
      // missing-id path.
      id = ViewIds.first_action_button;
      DrawableCenterTextView firstActionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstActionButton == null) {
        break missingId;
      }

      id = ViewIds.second_action_button;
      DrawableCenterTextView secondActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondActionButton == null) {
        break missingId;
      }

      // The include root is fetched as a plain View and then handed to IncludedHeaderBinding.bind,
      // whose result is stored as headerBinding.
      id = ViewIds.header;
      View headerTwo = ViewBindings.findChildViewById(rootView, id);
      if (headerTwo == null) {
        break missingId;
      }
      // Runs before left_panel is looked up, so anything this call throws leaves bind before any
      // later view is checked.
      IncludedHeaderBinding headerBinding = IncludedHeaderBinding.bind(headerTwo);

      id = ViewIds.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ViewIds.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // divider, separator_one, separator_two and extra_divider are distinct ids typed as plain
      // View, so each only has to exist, whatever its class.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.summary_row;
      LinearLayout summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.score_row;
      LinearLayout scoreRow = ViewBindings.findChildViewById(rootView, id);
      if (scoreRow == null) {
        break missingId;
      }

      id = ViewIds.score_view;
      ScoreBooleanView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = ViewIds.select_view;
      SelectView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.score_view_two;
      ScoreBooleanView scoreViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (scoreViewTwo == null) {
        break missingId;
      }

      id = ViewIds.pair_row;
      LinearLayout pairRow = ViewBindings.findChildViewById(rootView, id);
      if (pairRow == null) {
        break missingId;
      }

      id = ViewIds.score_view_three;
      ScoreBooleanView scoreViewThree = ViewBindings.findChildViewById(rootView, id);
      if (scoreViewThree == null) {
        break missingId;
      }

      id = ViewIds.select_view_two;
      SelectView selectViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (selectViewTwo == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.score_view_four;
      ScoreBooleanView scoreViewFour = ViewBindings.findChildViewById(rootView, id);
      if (scoreViewFour == null) {
        break missingId;
      }

      id = ViewIds.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = ViewIds.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.caption_row;
      LinearLayout captionRow = ViewBindings.findChildViewById(rootView, id);
      if (captionRow == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = ViewIds.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.extra_text_two;
      TextView extraTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (extraTextTwo == null) {
        break missingId;
      }

      id = ViewIds.extra_divider;
      View extraDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraDivider == null) {
        break missingId;
      }

      id = ViewIds.extra_row;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = ViewIds.extra_label;
      TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      id = ViewIds.extra_panel;
      LinearLayout extraPanel = ViewBindings.findChildViewById(rootView, id);
      if (extraPanel == null) {
        break missingId;
      }

      id = ViewIds.extra_panel_two;
      LinearLayout extraPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (extraPanelTwo == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.footer_text_two;
      TextView footerTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerTextTwo == null) {
        break missingId;
      }

      // The one list here is a RecyclerView. A view of another class under member_list fails at
      // this assignment.
      id = ViewIds.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      DrawableCenterTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Same pattern as header: the include root is fetched as a View and wrapped by
      // IncludedSummaryBinding2.bind before bottom_row is checked.
      id = ViewIds.included_summary;
      View includedSummary = ViewBindings.findChildViewById(rootView, id);
      if (includedSummary == null) {
        break missingId;
      }
      IncludedSummaryBinding2 bindingIncludedSummary = IncludedSummaryBinding2.bind(includedSummary);

      // Last lookup. Only when it succeeds is every local non-null and the instance built.
      id = ViewIds.bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      return new ScoreboardBinding(rootView, firstActionButton, secondActionButton, headerBinding,
          leftPanel, rightPanel, divider, summaryRow, titleText, subtitleText, scoreRow, scoreView,
          selectView, valueText, scoreViewTwo, pairRow, scoreViewThree, selectViewTwo, labelText,
          scoreViewFour, separatorOne, separatorTwo, captionText, captionRow, detailText, detailRow,
          extraText, extraTextTwo, extraDivider, extraRow, extraLabel, extraPanel, extraPanelTwo,
          footerText, footerTextTwo, memberList, actionButton, bindingIncludedSummary, bottomRow);
    }
    // getResourceName returns the full package:type/entry form, so for a missing bottom_row the
    // message ends in id/bottom_row preceded by the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is mandatory because the layout has no separate root here. Its views become children of
   * parent, and parent is what gets bound and returned by getRoot.
   */
  @NonNull
  public static ScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Gives a NullPointerException with the message parent before inflate runs, even where the
    // annotation alone is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. Its return value is not kept,
    // since bind takes parent directly.
    inflater.inflate(LayoutIds.scoreboard, parent);
    return bind(parent);
  }
}

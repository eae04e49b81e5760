/*
 * Builds a small vertical column for one hole, showing its number, its par and its handicap, with
 * all styling done in code. The constructor lays out the views and binds the hole at once. There
 * is no later setter, so the content is fixed for the life of the view.
 */
package com.raldalin.i8birdies.view.course;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.raldalin.i8birdies.R;

public class ClubHoleView extends LinearLayout {
  
  private TextView holeNumberView, parView, handicapView;

  public ClubHoleView(Context ctx, Hole2 hole, int holeNumber) {
    super(ctx);
    initView(ctx);
    bindHole(hole, holeNumber);
  }
  
  private void initView(Context ctx) {
    setOrientation(VERTICAL);
    float holeNumberTextSize = ctx.getResources().getDimension(R.dimen.numberTextSize);
    float parTextSize = ctx.getResources().getDimension(R.dimen.normalTextSize);
    int numberColor = ctx.getResources().getColor(R.color.hl_blue);
    int textColor = ctx.getResources().getColor(R.color.wheat_content);
    int unitSpanSize = ctx.getResources().getDimensionPixelSize(R.dimen.uniform_span);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
    // Equal margins of twice uniform_span on all four sides. These are LinearLayout params, which
    // match the horizontal LinearLayout that holds each hole.
    lp.bottomMargin = unitSpanSize * 2;
    lp.rightMargin = unitSpanSize * 2;
    lp.topMargin = unitSpanSize * 2;
    lp.leftMargin = unitSpanSize * 2;
    setLayoutParams(lp);
    
    holeNumberView = new TextView(ctx);
    holeNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holeNumberTextSize);
    holeNumberView.setTextColor(numberColor);
    addView(holeNumberView);
    
    parView = new TextView(ctx);
    parView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parTextSize);
    parView.setTextColor(textColor);
    addView(parView);
    
    handicapView = new TextView(ctx);
    handicapView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parTextSize);
    handicapView.setTextColor(textColor);
    addView(handicapView);
  }
  
  private void bindHole(Hole2 hole, int holeNumber) {
    // holeNumber is zero-based, so 0 is shown as "1".
    holeNumberView.setText(String.format("%d", holeNumber + 1));
    // A single par is shown when the men's and ladies' pars match or either is 0. In that case the
    // men's value is used unless it is 0. For example, men 0 and ladies 5 give 5. Men 4 and ladies
    // 5 use the two-value HTML string instead.
    if (hole.getMenPar() == hole.getLadiesPar() 
        || hole.getMenPar() == 0 
        || hole.getLadiesPar() == 0) {
      int par = (hole.getMenPar() != 0) ? hole.getMenPar() : hole.getLadiesPar();
      parView.setText(getResources().getString(R.string.par_only, 
          ViewFactory.formatNumber(par)));
    } else {
      parView.setText(Html.fromHtml(getResources().getString(R.string.hole_partext, 
          hole.getMenPar(), hole.getLadiesPar())));
    }
    // The same rule applies to handicap. For example, men 7 and ladies 0 give 7. If both are 0,
    // the value shown is 0.
    if (hole.getMenHandicap() == hole.getLadiesHandicap() 
        || hole.getMenHandicap() == 0
        || hole.getLadiesHandicap() == 0) {
      int handicap = (hole.getMenHandicap() != 0) ? hole.getMenHandicap() : hole.getLadiesHandicap();
      handicapView.setText(getResources().getString(R.string.handicap_only, 
          ViewFactory.formatNumber(handicap)));
    } else {
      handicapView.setText(Html.fromHtml(getResources().getString(R.string.hole_handicaptext, 
          hole.getMenHandicap(), hole.getLadiesHandicap())));
    }
  }
  
}

/*
 * Card that shows one used promo code. It inflates its layout and caches five text views once.
 * bindEntry then fills them from a usage entry, picking the background, the day count and which
 * date to show by whether the code grants premium. getIViewHelper returns a helper created for
 * this view.
 */
package com.raldalin.i8birdies.promocode;

import com.raldalin.i8birdies.promocode.PromoCodeMessages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUsageEntry;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateFormats;
import com.raldalin.i8birdies.view.BaseView;

public class PromoCodeCardView extends BaseView {

  private TextView daysText, nameText, expiryText, codeText, usedText;

  public PromoCodeCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews(Context context, AttributeSet attrs, int defStyle) {
    inflate(context, LayoutIds.viewPromoCodeCard, this);
    daysText = (TextView) findView(ViewIds.promoCodeDays);
    nameText = (TextView) findView(ViewIds.promoCodeName);
    expiryText = (TextView) findView(ViewIds.promoCodeExpiry);
    codeText = (TextView) findView(ViewIds.promoCodeCode);
    usedText = (TextView) findView(ViewIds.promoCodeUsed);
    // The used-date text shrinks uniformly between sizes 14 and 1 in steps of 1, so a longer
    // formatted date fits inside the view instead of being cut off.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(usedText, 1, 14, 1, 1);
  }

  public void bindEntry(PromoCodeUsageEntry entry) {
    PromoCode promoCode = entry.getPromoCode();

    // Premium codes show their day count and the expiry stored on the usage entry. Other codes
    // hide the days and show the code's own end date, so the expiry line means different things
    // for the two types.
    if (promoCode.isPremiumRewardType()) {
      setBackgroundResource(R.drawable.promoCodeCardPremiumBackground);
      daysText.setVisibility(View.VISIBLE);
      daysText.setText(PromoCodeMessages.formatPremiumDays(promoCode.getPremiumDays()));
      expiryText.setText(AppUtil.format(StringIds.premiumExpiryDate, DateFormats.formatDate(entry.getExpiredTimestamp())));
    } else {
      setBackgroundResource(R.drawable.promoCodeCardBackground);
      daysText.setVisibility(View.GONE);
      expiryText.setText(AppUtil.format(StringIds.promoCodeEndDate, DateFormats.formatDate(promoCode.getEndTimestamp())));
    }

    // Name, code string and used date are filled for every entry, whatever its type.
    nameText.setText(promoCode.getName());
    codeText.setText(AppUtil.format(StringIds.promoCodeValue, promoCode.getCode()));
    usedText.setText(AppUtil.format(StringIds.promoCodeUsedDate, DateFormats.formatDate(entry.getUsedTimestamp())));
  }

  @Override
  public IViewHelper getIViewHelper() {
    return ViewHelperFactory.create(this);
  }
}

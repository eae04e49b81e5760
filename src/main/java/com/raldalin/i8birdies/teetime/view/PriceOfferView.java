/*
 * Shows a tee-time price with an optional struck-through public offer beside it, plus a premium
 * mode that changes which amount is emphasised. Styling comes from XML attributes read once in
 * initViews, and applyStyles gives the first look. Each later bind reapplies sizes, colors,
 * strike-through, typefaces, drawables and layout. bindRate and bindPremiumRate write to the same
 * two text views, so each must set every property the other can change. bindPremiumRate falls back
 * to setRate when the rate has no premium amount, and both binds hide the badge image.
 */
package com.raldalin.i8birdies.teetime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BaseCustomView;


public class PriceOfferView extends BaseCustomView {
    private TextView priceText;
    private TextView offerText;
    private ImageView badgeImage;
    /**
     * Background of the price text as inflated, captured before any bind so bindRate can restore
     * it after the premium path replaces it.
     */
    private Drawable defaultPriceBackground;

    private boolean showOffer;
    private boolean showExtra;

    /**
     * Sizes are plain numbers applied as dip values; the premium pair is used only by
     * bindPremiumRate.
     */
    private float offerTextSize;
    private float priceTextSize;
    private float premiumOfferTextSize;
    private float premiumPriceTextSize;
    private float extraTextSize;

    private int primaryTextColor;
    private int secondaryTextColor;
    private int premiumPriceColor;
    private int premiumOfferColor;

    /**
     * Resource ids, or 0 when the attribute is absent; 0 in
     * setCompoundDrawablesWithIntrinsicBounds means no drawable, and a backgroundRes of 0 leaves
     * the background as it was.
     */
    private int leftDrawableRes;
    private int premiumDrawableRes;
    private int backgroundRes;

    public PriceOfferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initial styling only: it sets no text and leaves typeface and compound drawables alone,
     * which the bind methods set explicitly.
     */
    private void applyStyles() {
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSize);
        priceText.setTextColor(primaryTextColor);
        offerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offerTextSize);
        offerText.getPaint().setStrikeThruText(true);
        offerText.setTextColor(secondaryTextColor);
        offerText.setVisibility(showOffer ? VISIBLE : GONE);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PriceOfferView);
        // The defaults make the price larger than the offer in normal mode (17 against 14 dip) and
        // reverse that in premium mode, where the offer text gets 17 and the price 14.
        offerTextSize = a.getInt(R.styleable.PriceOfferView_offerTextSize, 14);
        priceTextSize = a.getInt(R.styleable.PriceOfferView_priceTextSize, 17);
        premiumOfferTextSize = a.getInt(R.styleable.PriceOfferView_premiumOfferTextSize, 17);
        premiumPriceTextSize = a.getInt(R.styleable.PriceOfferView_premiumPriceTextSize, 14);
        extraTextSize = a.getInt(R.styleable.PriceOfferView_extraTextSize, 14);

        showOffer = a.getBoolean(R.styleable.PriceOfferView_showOffer, false);
        showExtra = a.getBoolean(R.styleable.PriceOfferView_showExtra, false);

        primaryTextColor = a.getColor(R.styleable.PriceOfferView_primaryTextColor,
                ContextCompat.getColor(context, R.color.price_text));
        secondaryTextColor = a.getColor(R.styleable.PriceOfferView_secondaryTextColor,
                ContextCompat.getColor(context, R.color.offer_text));
        premiumPriceColor = a.getColor(R.styleable.PriceOfferView_premiumPriceColor,
                ContextCompat.getColor(context, R.color.premium_text));
        premiumOfferColor = a.getColor(R.styleable.PriceOfferView_premiumOfferColor,
                ContextCompat.getColor(context, R.color.premium_text));

        leftDrawableRes = a.getResourceId(R.styleable.PriceOfferView_leftDrawable, 0);
        premiumDrawableRes = a.getResourceId(R.styleable.PriceOfferView_premiumDrawable, 0);

        backgroundRes = a.getResourceId(R.styleable.PriceOfferView_priceBackground, 0);

        // Recycling must come after the last read; every value has already been copied into
        // fields.
        a.recycle();
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflate and read attributes before any lookup or styling, since applyStyles and the
        // extra-text setup use both the views and the fields.
        LayoutInflater.from(context).inflate(LayoutIds.view_price_offer, this, true);
        readAttributes(context, attrs);
        priceText = (TextView) findView(ViewIds.price_text);
        badgeImage = (ImageView) findView(ViewIds.badge_image);
        defaultPriceBackground = priceText.getBackground();
        offerText = (TextView) findView(ViewIds.offer_text);
        // The extra text is configured only here; no bind method touches it, so its size and
        // visibility stay fixed after creation.
        TextView extraText = (TextView) findView(ViewIds.extra_text);
        extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, extraTextSize);
        extraText.setVisibility(showExtra ? VISIBLE : GONE);
        applyStyles();
    }

    public void setRate(TeeTimeRate rate) {
        bindRate(rate, false);
    }

    /**
     * Resets every property that bindPremiumRate may have changed (size, color, strike, typeface,
     * drawables, height, padding, background). This lets a reused view come back to normal styling.
     */
    public void bindRate(TeeTimeRate rate, boolean premium) {
        if (rate == null) {
            return;
        }

        Money price = rate.getPaymentFee().getAmount();
        Money offer = rate.getPaymentFee().getPublicOffer();

        // The premium amount is shown only when premium is true and that amount exists. For
        // example, premium true with a null premium amount still shows the regular amount.
        priceText.setText(premium && rate.getPaymentFee().getPremiumAmount() != null ?
                rate.getPaymentFee().getPremiumAmount().getAmountInBasic() :
                price.getAmountInBasic());
        priceText.getPaint().setStrikeThruText(false);

        offerText.setText(offer.getAmountInBasic());

        offerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, offerTextSize);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, priceTextSize);
        priceText.setTextColor(primaryTextColor);
        offerText.setTextColor(secondaryTextColor);
        offerText.getPaint().setStrikeThruText(true);
        priceText.setTypeface(Typeface.DEFAULT_BOLD);
        offerText.setTypeface(Typeface.DEFAULT);
        priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        offerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Restores wrap-content height, zero padding and the saved background that bindPremiumRate
        // may have changed; setLayoutParams is what makes the height change take effect.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) priceText.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        priceText.setPadding(0, 0, 0, 0);
        priceText.setBackground(defaultPriceBackground);
        priceText.setLayoutParams(params);

        // The offer appears only when the attribute enables it and the regular amount is below the
        // offer, even when the premium amount is displayed. Example: price 80 and offer 100 shows
        // a struck 100; price 100 and offer 100 hides it.
        if (showOffer) {
            offerText.setVisibility(price.greaterThanOrEqual(offer) ? GONE : VISIBLE);
        } else {
            offerText.setVisibility(GONE);
        }
        badgeImage.setVisibility(GONE);
    }

    public void bindPremiumRate(TeeTimeRate rate) {
        if (rate == null) {
            return;
        }
        // Without a premium amount there is nothing to contrast, so the view reverts to normal
        // styling.
        if (rate.getPaymentFee().getPremiumAmount() == null) {
            setRate(rate);
            return;
        }

        // Shown whatever the showOffer attribute says.
        offerText.setVisibility(VISIBLE);
        offerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, premiumOfferTextSize);
        offerText.getPaint().setStrikeThruText(false);
        offerText.setTextColor(premiumOfferColor);
        offerText.setTypeface(Typeface.DEFAULT_BOLD);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, premiumPriceTextSize);
        priceText.setTextColor(premiumPriceColor);
        priceText.setTypeface(Typeface.DEFAULT);

        // Premium users see the premium amount as the bold offer with the premium icon, and the
        // regular amount struck through at 18 dp height. Other users see the premium amount in the
        // price slot with the left icon, 20 dp height, side padding and an optional background,
        // and the regular amount unstruck.
        if (IabManager.instance.isPremium()) {
            offerText.setText(rate.getPaymentFee().getPremiumAmount().getAmountInBasic());
            offerText.setCompoundDrawablesWithIntrinsicBounds(premiumDrawableRes, 0, 0, 0);
            offerText.setCompoundDrawablePadding(AppUtil.dpToPx(2));

            priceText.getPaint().setStrikeThruText(true);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) priceText.getLayoutParams();
            params.height = AppUtil.dpToPx(18);
            priceText.setLayoutParams(params);
            priceText.setText(rate.getPaymentFee().getAmount().getAmountInBasic());

            // This branch leaves padding and background untouched, so values from an earlier
            // non-premium bind remain until bindRate resets them.
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            offerText.setText(rate.getPaymentFee().getAmount().getAmountInBasic());
            offerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            priceText.getPaint().setStrikeThruText(false);
            priceText.setText(rate.getPaymentFee().getPremiumAmount().getAmountInBasic());
            priceText.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) priceText.getLayoutParams();
            params.height = AppUtil.dpToPx(20);
            priceText.setLayoutParams(params);

            priceText.setPadding(AppUtil.dpToPx(5), 0, AppUtil.dpToPx(5), 0);
            if (backgroundRes != 0) {
                priceText.setBackground(AppUtil.getDrawable(backgroundRes));
            }
        }

        // Strike-through is toggled on the Paint directly, which does not itself request a redraw,
        // so the price text is invalidated here.
        priceText.postInvalidate();
        badgeImage.setVisibility(GONE);
    }
}

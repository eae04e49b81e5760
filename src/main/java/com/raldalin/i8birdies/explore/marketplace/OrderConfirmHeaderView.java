/*
 * Renders the header card for one order item, either a league or a marketplace entry. initView
 * inflates the layout and caches its child views. bindLeague or bindMarketplaceEntryAmount then
 * fills those views. In both cases the price shows a formatted amount, or a free background when
 * there is nothing to pay.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.payment.MarketplaceFeeBreakdown;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ImageUtil;
import com.raldalin.i8birdies.view.BaseCustomView;

import com.raldalin.i8birdies.util.CollectionUtil;

import com.raldalin.i8birdies.explore.marketplace.MarketplaceInfoUtil;

import java.util.List;

import com.raldalin.i8birdies.explore.marketplace.TimeFormatUtil;

public class OrderConfirmHeaderView extends BaseCustomView {

    private AvatarImageView avatarView;
    private ImageView typeIconView;
    private TextView nameText;
    private LinearLayout infoRow;
    private TextView durationText;
    private ImageView statusIconView;
    private TextView periodText;
    private TextView priceText;

    public OrderConfirmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Helper built by the framework factory for this view.
     */
    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    /**
     * The child views are cached here once, so the bind methods can be called again without new
     * lookups.
     */
    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.viewOrderConfirmHeader, this);
        avatarView = (AvatarImageView) findViewById(ViewIds.avatar);
        typeIconView = (ImageView) findViewById(ViewIds.typeIcon);
        nameText = (TextView) findViewById(ViewIds.nameText);
        infoRow = (LinearLayout) findViewById(ViewIds.infoRow);
        durationText = (TextView) findViewById(ViewIds.durationText);
        statusIconView = (ImageView) findViewById(ViewIds.statusIcon);
        periodText = (TextView) findViewById(ViewIds.periodText);
        priceText = (TextView) findViewById(ViewIds.priceText);
    }

    /**
     * Shows the league logo, name, membership period and fee. The info row is made INVISIBLE, not
     * GONE, so it keeps its space in the layout.
     */
    public void bindLeague(LeagueEntry leagueEntry) {
        League league = leagueEntry.getLeague();
        avatarView.setImage(AppUtil.getDrawable(R.drawable.defaultAvatar),
                ImageUtil.getImageUri(league.getLeagueLogoImageId()));
        typeIconView.setImageResource(R.drawable.leagueTypeIcon);
        nameText.setText(league.getName());
        infoRow.setVisibility(View.INVISIBLE);
        statusIconView.setImageResource(R.drawable.membershipIcon);
        long startTime = System.currentTimeMillis();
        // The period runs from now for the membership length. For example, 30 days × 86400000 ms =
        // 2,592,000,000 ms added to the current time.
        long endTime = league.getMembershipDurationInDays() * 86400000L + startTime;
        periodText.setText(leagueEntry.getMembershipPeriod() != null && leagueEntry.getMembershipPeriod().isInfinite() ? AppUtil.getString(StringIds.unlimited)
                : TimeFormatUtil.formatTimeRange(new TimeRange(startTime, endTime)));

        priceText.setVisibility(View.VISIBLE);
        if (leagueEntry.getLeague().hasValidEntryFee()) {
            priceText.setText(PaymentUtil.formatMoney(leagueEntry.getPaymentFee().getAmount()));
        } else {
            // With no valid fee, only the free background is set and the price text is left as it
            // was.
            priceText.setBackgroundResource(R.drawable.freePriceBackground);
        }
    }

    public void bindMarketplaceEntry(MarketplaceEntry marketplaceEntry, int quantity) {
        bindMarketplaceEntryAmount(marketplaceEntry, quantity, false);
    }

    /**
     * includeLeagueFee is passed straight to the fee breakdown. The screen passes true only for
     * combined league and tournament orders.
     */
    public void bindMarketplaceEntryAmount(MarketplaceEntry marketplaceEntry,
            int quantity, boolean includeLeagueFee) {
        
        List<ImageId> imageIds = marketplaceEntry.getMarketplaceEntity().getImageIds();
        // The first image id is used if present; otherwise a null URI leaves the default avatar.
        avatarView.setImage(AppUtil.getDrawable(R.drawable.defaultAvatar),
                !CollectionUtil.isEmpty(imageIds) ? ImageUtil
                        .getImageUri(imageIds.get(0)) : null);
        if (marketplaceEntry.getMarketplaceEntity() instanceof TournamentRegistration) {
            typeIconView
                    .setImageResource(R.drawable.tournamentTypeIcon);
        } else {
            typeIconView.setImageResource(R.drawable.marketplaceTypeIcon);
        }
        nameText.setText(marketplaceEntry.getMarketplaceEntity().getName());
        durationText.setText(TimeFormatUtil.formatDuration(marketplaceEntry.getMarketplaceEntity()
                .getDuration(), marketplaceEntry.getMarketplaceEntity().getTimeZoneId()));
        periodText.setText(MarketplaceInfoUtil.getSubtitle(marketplaceEntry.getMarketplaceEntity()));
        priceText.setVisibility(View.VISIBLE);
        Money fee = MarketplaceFeeBreakdown.calculate(marketplaceEntry, quantity, includeLeagueFee)
                .getTotal();
        // A computed total of zero cents or less gets the free background instead of a price.
        if (fee.getAmountInCents() > 0) {
            priceText.setText(PaymentUtil.formatMoney(fee));
        } else {
            priceText.setBackgroundResource(R.drawable.freePriceBackground);
        }
    }

}

/*
 * Turns a list of payment entries into list rows, showing store orders (merchandise or travel
 * packages) and other paid products (tee times, leagues, gift cards, lessons, tournaments,
 * marketplace items) each with its own title, subtitle, detail, status, amount and icon.
 * setPayments filters out unsupported entries, wraps the rest in TransactionData and, while
 * scanning, records club and user ids whose display data is not yet cached in ClubManager or
 * FeedManager. If any ids are pending, one feed-info request fetches them, stores the results in
 * those managers and triggers a redraw, so rows first drawn without a club or instructor name fill
 * in once the response arrives. getItemView reads those caches each time it binds a row.
 */
package com.raldalin.i8birdies.payment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import app.storeorder.StoreOrderText;

import app.util.ViewUtils;

import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.instruction.InstructionEntry;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEvent;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembership;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.store.OrderLineItem;
import com.selvoza.golf.common.bean.domain.store.StoreProduct;
import com.selvoza.golf.common.bean.domain.store.StoreSKU;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationEntry;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;

import java.util.List;
import java.util.Set;

import app.date.DateDialogUtil;

/**
 * List adapter showing the user's payment and store transactions.
 */
public class TransactionListAdapter extends MyListView.GenericListAdapter<TransactionData> {

    /**
     * Club ids seen in payments whose brief ClubManager lacks; entries are removed only when the
     * server returns them, so ids the response omits stay here and are requested again on a later
     * setPayments.
     */
    private final Set<ClubId> clubIdsToFetch = Sets.newHashSet();
    /**
     * User ids for which FeedManager.fetchPlayerIfMissing returned true; like clubIdsToFetch,
     * cleared only for ids the response actually returns.
     */
    private final Set<UserId> userIdsToFetch = Sets.newHashSet();

    /**
     * Caches the child views of one row so a recycled row can be rebound without repeated view
     * lookups.
     */
    private static class TransactionViewHolder {
        private TextView dateText;
        private TextView titleText;
        private TextView subtitleText;
        private TextView detailText;
        private TextView statusText;
        private TextView secondStatusText;
        private TextView amountText;
        private TextView golfBucksText;
        private TextView golfBucksRow;
        private View actionButton;
        private ImageView iconView;
        private View itemView;

        TransactionViewHolder(View itemView1) {
            dateText = ViewUtils.findChildView(itemView1, R.id.date_text);
            titleText = ViewUtils.findChildView(itemView1, R.id.title_text);
            subtitleText = ViewUtils.findChildView(itemView1, R.id.subtitle_text);
            detailText = ViewUtils.findChildView(itemView1, R.id.detail_text);
            statusText = ViewUtils.findChildView(itemView1, R.id.status_text);
            secondStatusText = ViewUtils.findChildView(itemView1, R.id.second_status_text);
            amountText = ViewUtils.findChildView(itemView1, R.id.amount_text);
            golfBucksRow = ViewUtils.findChildView(itemView1, R.id.golf_bucks);
            golfBucksText = ViewUtils.findChildView(itemView1, R.id.golf_bucks_text);
            actionButton = ViewUtils.findChildView(itemView1, R.id.action_button);
            iconView = ViewUtils.findChildView(itemView1, R.id.icon_view);
            // The row-data tag is set on the date text's parent, while the inflated root's tag
            // keeps this holder for recycling.
            itemView = (View) dateText.getParent();
        }
    }

    public TransactionListAdapter(Activity context) {
        super(context);
    }

    /**
     * Only membership, event and tournament-registration entities carry club ids; any other entity
     * type, or null, gives null.
     */
    private List<ClubId> clubIdsOf(MarketplaceEntity marketplaceEntity) {
        if (marketplaceEntity instanceof MarketplaceMembership) {
            return ((MarketplaceMembership) marketplaceEntity).getClubIds();
        } else if (marketplaceEntity instanceof MarketplaceEvent) {
            return ((MarketplaceEvent) marketplaceEntity).getClubIds();
        } else if (marketplaceEntity instanceof TournamentRegistration) {
            return ((TournamentRegistration) marketplaceEntity).getClubIds();
        }
        return null;
    }

    /**
     * Sends a single request covering every pending club and user id, and does nothing when both
     * sets are empty.
     */
    private void fetchMissingInfo() {
        if (CollectionUtils.isEmpty(clubIdsToFetch) && CollectionUtils.isEmpty(userIdsToFetch)) {
            return;
        }
        GetFeedInfoRequestData feedInfoRequestData = new GetFeedInfoRequestData();
        // Each id list is set only when non-empty, so a request for users alone carries no club
        // list.
        if (!CollectionUtils.isEmpty(clubIdsToFetch)) {
            feedInfoRequestData.setClubIds(Lists.newArrayList(clubIdsToFetch));
        }
        if (!CollectionUtils.isEmpty(userIdsToFetch)) {
            feedInfoRequestData.setUserIds(Lists.newArrayList(userIdsToFetch));
        }
        ApiManager.sendRequest(feedInfoRequestData, new ActivityApiCallback() {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                // Cached briefs and name cards are what getItemView later reads, so caching must
                // happen before the redraw.
                GetFeedInfoResponseData ro = (GetFeedInfoResponseData) response.getApiResponseData();
                if (!CollectionUtils.isEmpty(ro.getClubBriefs())) {
                    ClubManager.INSTANCE.addHistoryClubs(ro.getClubBriefs());
                    Set<ClubId> clubIds = Sets.newHashSet();
                    for (ClubBrief2 club : ro.getClubBriefs()) {
                        clubIds.add(club.getId());
                    }
                    // Only ids present in the response are dropped; for example if clubs A and B
                    // were pending and only A came back, B stays pending.
                    clubIdsToFetch.removeAll(clubIds);
                }
                if (!CollectionUtils.isEmpty(ro.getNameCards())) {
                    FeedManager.instance.cachePlayers(ro.getNameCards());
                    Set<UserId> userIds = Sets.newHashSet();
                    for (NameCard npc : ro.getNameCards()) {
                        userIds.add(npc.getId());
                    }
                    userIdsToFetch.removeAll(userIds);
                }
                // Rebinds all rows so club and instructor names now found in the caches appear.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Collect the missing club ids from the payment entry
     */
    private void collectClubIds(PaymentEntry paymentEntry) {
        // A tournament can contribute two clubs, its own club and the entry's current club; each
        // is queued only if non-null and not already in ClubManager.
        TournamentEntry tournamentEntry = paymentEntry.getTournamentEntry();
        MarketplaceEntry marketplaceEntry = paymentEntry.getMarketplaceEntry();
        if (tournamentEntry != null) {
            Tournament t = tournamentEntry.getTournament();
            if (t != null) {
                if (t.getClubId() != null && ClubManager.INSTANCE.getClubBrief(t.getClubId()) == null) {
                    clubIdsToFetch.add(t.getClubId());
                }
                ClubId cid = tournamentEntry.getCurrentClubId();
                if (cid != null && ClubManager.INSTANCE.getClubBrief(cid) == null) {
                    clubIdsToFetch.add(cid);
                }
            }
        }
        if (marketplaceEntry != null) {
            // For marketplace entries only the first club id of the entity is considered.
            ClubId id = getClubIdOf(marketplaceEntry.getMarketplaceEntity());
            if (id != null && ClubManager.INSTANCE.getClubBrief(id) == null) {
                clubIdsToFetch.add(id);
            }
        }
        TeeTimeReservationEntry dtoPurchaseTeeTime = paymentEntry.getTeeTimeReservationEntry();
        // Assumes a tee-time entry always has a reservation and invoice, since both are
        // dereferenced without null checks.
        if (dtoPurchaseTeeTime != null && ClubManager.INSTANCE.getClubBrief(dtoPurchaseTeeTime.getTeeTimeReservation().
                        getTeeTimeInvoice().getClubId()) == null) {
            clubIdsToFetch.add(dtoPurchaseTeeTime.getTeeTimeReservation().getTeeTimeInvoice().getClubId());
        }
    }

    /**
     * Collect the missing user ids from the payment entry
     */
    private void collectUserIds(PaymentEntry paymentEntry) {
        // Only instruction entries need a user lookup, for the instructor name shown in the row.
        InstructionEntry instructionEntry = paymentEntry.getInstructionEntry();
        if (instructionEntry != null) {
            UserId uid = instructionEntry.getInstruction().getUserId();
            if (FeedManager.instance.fetchPlayerIfMissing(uid)) {
                userIdsToFetch.add(uid);
            }
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        TransactionViewHolder viewHolder;
        View itemView;
        // A convertView is reused only when its tag is a holder; otherwise a fresh row is inflated
        // and tagged.
        if (convertView != null && convertView.getTag() instanceof TransactionViewHolder) {
            itemView = convertView;
            viewHolder = (TransactionViewHolder) itemView.getTag();
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
            viewHolder = new TransactionViewHolder(itemView);
            itemView.setTag(viewHolder);
        }
        TransactionData dto = getItem(position);
        // Reset to one line because a recycled row may still carry the two-line limit set for
        // merchandise, gift cards or teaching-pro lessons.
        viewHolder.titleText.setMaxLines(1);
        // Store orders are bound in this block and return early; the code after it handles only
        // payment-order rows.
        if (dto.isStoreTransaction()) {
            // Merchandise rows show a product summary with an item count; any other store type is
            // rendered as a travel package.
            boolean isMerchandise = dto.getStoreOrderInfo().getProductType() == StoreProduct.StoreProductType.MERCHANDISE;
            if (isMerchandise) {
                viewHolder.titleText.setMaxLines(2);
            }
            // Store rows never show the action button and are always enabled, unlike payment rows
            // whose state depends on waiting or failed status.
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.actionButton.setTag(dto);
            viewHolder.itemView.setTag(dto);
            viewHolder.itemView.setEnabled(true);
            if (isMerchandise) {
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_merchandise);
                viewHolder.statusText.setText(StoreOrderText.getPaymentStatusText(dto.getPaymentEntry()));
            } else {
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_travel_package);
                viewHolder.statusText.setText(dto.getStoreStatusString());
            }
            viewHolder.statusText.setTextColor(dto.getStoreStatusColor());
            if (isMerchandise) {
                // The subtitle becomes a formatted item count, for example 3 items counted from
                // the store entry.
                int count = StoreOrderText.countItems(dto.getPaymentEntry().getStoreEntry());
                viewHolder.titleText.setText(StoreOrderText.getProductSummary(dto.getPaymentEntry().getStoreEntry()));
                String s = AppUtil.getFormattedString(R.string.transaction_item_count, count);
                viewHolder.subtitleText.setText(s);
            } else {
                // Only the first order line item is described, so a package order with several
                // lines shows just the first product.
                OrderLineItem item = dto.getPaymentEntry().getStoreEntry().getOrderLineItems().get(0);
                StoreSKU sku = item.getStoreSKU();
                viewHolder.titleText.setText(item.getProductBrief().getProductName());
                StringBuffer sb = new StringBuffer();
                int num = item.getStoreSKU().getTravelPackageSetting().getNumberOfNights();
                // Picks the singular string for exactly one night and the plural string otherwise,
                // for example 3 gives the nights form.
                sb.append(num == 1 ? AppUtil.getFormattedString(R.string.transaction_night, num) :
                        AppUtil.getFormattedString(R.string.transaction_nights, num));
                sb.append("+");
                // Unlimited packages show a fixed label; otherwise the round count goes through a
                // plurals resource, giving text such as nights+rounds.
                if (sku.getTravelPackageSetting().isUnlimitedRounds()) {
                    sb.append(AppUtil.getString(R.string.unlimited_rounds));
                } else {
                    num = sku.getTravelPackageSetting().getNumberOfRounds();
                    sb.append(AppUtil.getQuantityString2(R.plurals.rounds, num));
                }
                // A quantity above one is appended, so quantity 2 adds "(x 2)"; a quantity of one
                // adds nothing.
                if (item.getPurchaseQuantity() > 1) {
                    sb.append("(x ").append(item.getPurchaseQuantity()).append(")");
                }
                viewHolder.subtitleText.setText(sb.toString());
            }
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
            // The store name goes into the detail line, below the title and subtitle.
            String subtitle = dto.getPaymentEntry().getStoreEntry().getStoreName();
            viewHolder.detailText.setVisibility(View.VISIBLE);
            viewHolder.detailText.setText(subtitle);
            Money amount = dto.getPaymentEntry().getStoreOrderInfo().getAmount();
            int gb = dto.getPaymentEntry().getStoreOrderInfo().getTotalGolfBucksCharged();
            boolean showGolfBucks = gb > 0;
            // A null or non-positive amount hides the money text, and zero golf bucks hides the
            // bucks text.
            boolean showAmount = amount != null && amount.isPositive();
            if (showAmount) {
                viewHolder.amountText.setVisibility(View.VISIBLE);
                viewHolder.amountText.setText(amount.getAmountInBasic());
            } else {
                viewHolder.amountText.setVisibility(View.GONE);
            }
            if (showGolfBucks) {
                viewHolder.golfBucksText.setVisibility(View.VISIBLE);
                viewHolder.golfBucksText.setText(String.valueOf(gb));
            } else {
                viewHolder.golfBucksText.setVisibility(View.GONE);
            }
            // The separating row appears only when both values show; for example 50 bucks with a
            // positive amount shows it, while 50 bucks with no amount hides it.
            viewHolder.golfBucksRow.setVisibility(!showGolfBucks || !showAmount ? View.GONE : View.VISIBLE);
            viewHolder.dateText.setText(dto.getStoreDateString());
            return itemView;
        }
        // A recycled store row may have shown golf bucks, so payment rows hide them explicitly and
        // always show the amount.
        viewHolder.golfBucksText.setVisibility(View.GONE);
        viewHolder.golfBucksRow.setVisibility(View.GONE);
        viewHolder.amountText.setVisibility(View.VISIBLE);
        boolean failed = dto.getPaymentOrderInfo().getPaymentOrderStatus() == PaymentOrderStatus.PAYMENT_FAILED;
        Product.ProductType type = dto.getProductType();
        viewHolder.dateText.setText(dto.getDateString());
        viewHolder.titleText.setText(dto.getTitleString());
        viewHolder.detailText.setVisibility(View.VISIBLE);
        // Chooses subtitle and detail content per product type; types without a case, such as
        // tournaments, fall to the course name and time range.
        switch (type) {
            case TEE_TIME:
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
                viewHolder.subtitleText.setText(dto.getClubNameWithIcon(true));
                viewHolder.detailText.setText(dto.getTeeTimeDateWithIcon(true));
                break;
            case LEAGUE:
                viewHolder.subtitleText.setVisibility(View.GONE);
                // League rows show the membership period in the detail line and hide the subtitle.
                viewHolder.detailText.setText(DateDialogUtil.formatMembershipPeriod(dto.getLeagueEntry()));
                break;
            case GIFT_CARD:
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
                viewHolder.subtitleText.setText(dto.getGiftCardDuration());
                viewHolder.detailText.setVisibility(View.GONE);
                viewHolder.titleText.setMaxLines(2);
                break;
            case INSTRUCTION_LESSON:
                viewHolder.subtitleText.setVisibility(View.GONE);
                // The instructor name comes from FeedManager's cache, so it stays blank until the
                // feed-info response has cached that player and the list is redrawn.
                Player player = FeedManager.instance.getPlayer(dto.getInstructionEntry().getInstruction().getUserId());
                if (player != null && player instanceof NameCard) {
                    viewHolder.detailText.setText(context.getString(R.string.transaction_instructor_name, ((NameCard) player).getName()));
                } else {
                    viewHolder.detailText.setText("");
                }
                break;
            case TEACHING_PRO_LESSON:
                // Teaching-pro lessons show a lesson count taken from the purchase quantity in the
                // payment extra.
                int count = dto.getPaymentEntry().getMellaNixEntry().getPaymentExtra().getPurchaseQuantity();
                String s = AppUtil.getFormattedString(R.string.transaction_lesson_count, count);
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
                viewHolder.subtitleText.setText(s);
                viewHolder.detailText.setVisibility(View.GONE);
                viewHolder.titleText.setMaxLines(2);
                break;
            default:
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
                viewHolder.subtitleText.setText(dto.getCourseNameWithIcon(true));
                viewHolder.detailText.setText(dto.getTimeRangeWithIcon(true));
                break;
        }
        // Tee times use their own status pair, colour and order amount, and are never treated as
        // failed, so the row stays enabled.
        if (dto.getProductType() == Product.ProductType.TEE_TIME) {
            viewHolder.secondStatusText.setVisibility(View.VISIBLE);
            viewHolder.secondStatusText.setText(dto.getTeeTimeSecondStatusString());
            viewHolder.statusText.setTextColor(dto.getTeeTimeStatusColor());
            viewHolder.statusText.setText(dto.getTeeTimeStatusString());
            viewHolder.amountText.setText(dto.getPaymentEntry().getPaymentOrderInfo().getAmount().getAmountInBasic());
            failed = false;
        } else {
            viewHolder.secondStatusText.setVisibility(View.GONE);
            viewHolder.statusText.setTextColor(dto.getStatusColor());
            viewHolder.statusText.setText(dto.getStatusString());
            // Rows waiting for payment or with a failed payment show the fee rather than the total
            // amount.
            viewHolder.amountText.setText(dto.isWaitingToPay() || failed ? dto.getFee() : dto.getTotalAmount());
        }
        // The action button shows only while payment is pending; both it and the row carry the
        // TransactionData as tag for click handlers.
        viewHolder.actionButton.setVisibility(dto.isWaitingToPay() ? View.VISIBLE : View.GONE);
        viewHolder.actionButton.setTag(dto);
        viewHolder.itemView.setTag(dto);
        // Failed payment rows are disabled, which also covers a failed tee time only if it was not
        // reset above.
        viewHolder.itemView.setEnabled(!failed);
        // Icons follow the product type; both lesson types share one icon, as do tournaments and
        // tournament registrations.
        switch (dto.getProductType()) {
            case GIFT_CARD:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_gift_card);
                break;
            case TEE_TIME:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_tee_time);
                break;
            case INSTRUCTION_LESSON:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_lesson);
                break;
            case LEAGUE:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_league);
                break;
            case TEACHING_PRO_LESSON:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_lesson);
                break;
            case TOURNAMENT:
            case TOURNAMENT_REGISTRATION:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_tournament);
                break;
            case MARKETPLACE_MEMBERSHIP:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_membership);
                break;
            case MARKETPLACE_EVENT:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_event);
                break;
            default:
                viewHolder.iconView.setImageResource(R.drawable.ic_transaction_default);
                break;
        }
        return itemView;
    }

    /**
     * Replaces the whole list; the pending-id sets are not cleared first, so ids left over from an
     * earlier call are fetched again here.
     */
    public void setPayments(List<PaymentEntry> paymentEntries) {
        List<TransactionData> payments = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(paymentEntries)) {
            for (PaymentEntry payment : paymentEntries) {
                // Payment orders of type UNKNOWN or ACCESS_PASS and store orders of type UNKNOWN
                // are skipped, and their ids are not collected.
                if ((payment.getPaymentOrderInfo() != null &&
                        (payment.getPaymentOrderInfo().getProductType() == Product.ProductType.UNKNOWN
                                || payment.getPaymentOrderInfo().getProductType() == Product.ProductType.ACCESS_PASS))
                        || (payment.getStoreOrderInfo() != null && payment.getStoreOrderInfo().getProductType() == StoreProduct.StoreProductType.UNKNOWN)) {
                    continue;
                }
                collectClubIds(payment);
                collectUserIds(payment);
                payments.add(new TransactionData(payment));
            }
        }
        // The list is set before the fetch, so rows appear immediately and are redrawn when
        // missing names arrive.
        setList(payments);
        if (!CollectionUtils.isEmpty(userIdsToFetch) || !CollectionUtils.isEmpty(clubIdsToFetch)) {
            fetchMissingInfo();
        }
    }

    /**
     * Returns the first club id of a marketplace entity, or null when the entity has none or is of
     * another type.
     */
    public ClubId getClubIdOf(MarketplaceEntity marketplaceEntity) {
        List<ClubId> clubs = clubIdsOf(marketplaceEntity);
        if (!CollectionUtils.isEmpty(clubs)) {
            return clubs.get(0);
        }
        return null;
    }
}

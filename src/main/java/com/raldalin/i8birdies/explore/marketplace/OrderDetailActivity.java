/*
 * Shows the details of one payment order. It requests the marketplace entry detail for the order
 * id taken from the intent, then fills a list: the header and footer views show the order and the
 * rows show ticket cards. Loading runs at creation, on retry from the empty view, on
 * pull-to-refresh, on a new intent and on the ticket-assigned event. The success and failure
 * callbacks switch between the content and an error view. The loaded paymentEntry is shared by the
 * ticket rows and the email share, which TicketUrlCallback completes by passing a fetched URL back
 * to sendShareEmail.
 */
package com.raldalin.i8birdies.explore.marketplace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.marketplace.GetMarketplaceEntryDetailRequestData;
import com.selvoza.golf.common.bean.request.marketplace.GetMarketplaceEntryDetailResponseData;
import com.selvoza.golf.common.bean.request.marketplace.GetMarketplaceEventSharingTicketUrlRequestData;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.community.activity.FriendsSelectActivity;
import com.raldalin.i8birdies.manager.AppManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateFormats;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyListView;

import com.raldalin.i8birdies.util.CollectionUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import com.raldalin.i8birdies.explore.marketplace.MarketplaceInfoUtil;

import com.raldalin.i8birdies.explore.marketplace.OrderFooterView;
import com.raldalin.i8birdies.explore.marketplace.OrderHeaderView;
import com.raldalin.i8birdies.explore.marketplace.OrderStates;

import com.raldalin.i8birdies.explore.marketplace.RefreshChecks;
import com.raldalin.i8birdies.explore.marketplace.RefreshHandler;

import pullrefresh.RefreshHeaderView;

import com.google.common.collect.Streams;


import titlebar.TitlebarItem;

public class OrderDetailActivity extends BaseEventActivity {
    
    /**
     * Choices offered in the share dialog; each carries the string resource id shown as its label.
     */
    private enum ShareOption {
        TO_FRIEND(StringIds.share_to_friend),
        TO_EMAIL(StringIds.share_to_email);
        
        public final int textResId;
        
        private ShareOption(int resId) {
            this.textResId = resId;
        }
    }

    /**
     * Read from the intent extra in onInit and sent with both the detail request and the share-URL
     * request.
     */
    private PaymentOrderId orderId;

    /**
     * Null until the first successful load and replaced on each later one. The adapter only
     * receives rows in onSuccess, after this field is set, so getItemView can dereference it.
     */
    private PaymentEntry paymentEntry;
    
    // components
    private OrderHeaderView headerView;
    private OrderFooterView footerView;
    private MyListView listView;
    private TicketListAdapter ticketAdapter;
    private TextView tipView;
    private DefaultView emptyView;
    private RelativeLayout contentLayout;
    private ImageView logoView;
    
    private PtrFrameLayout refreshLayout;
    private RefreshHeaderView ptrHeaderView;
    
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        
        setTitleBar(TitlebarItem.ORDER_DETAIL);
        setContentView(LayoutIds.activity_order_detail);
        
        // The cast relies on the extra having been put under PAYMENT_ORDER_ID, as start does.
        orderId = (PaymentOrderId) getSerializableExtra(PAYMENT_ORDER_ID);
        
        headerView = new OrderHeaderView(this);
        footerView = new OrderFooterView(this);
        
        listView = (MyListView) findViewById(ViewIds.list);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        
        ticketAdapter = new TicketListAdapter(this);
        // With auto-notify on, the setList call in onSuccess redraws the rows without a separate
        // notify.
        ticketAdapter.setAutoNotify(true);
        listView.setAdapter(ticketAdapter);
        
        tipView = (TextView) findViewById(ViewIds.tip);
        tipView.setOnClickListener(this::onTipClick);
        
        emptyView = (DefaultView) findViewById(ViewIds.empty_view);
        emptyView.setRetryHandler(this::onRetry);

        logoView = (ImageView) findViewById(ViewIds.logo);
        
        contentLayout = (RelativeLayout) findViewById(ViewIds.content);
        
        // The refresh layout and its header must exist before the first load, because the load
        // callbacks call refreshLayout.setVisibility without a null check.
        initRefreshLayout();
        
        // Only this first load and a retry show the loading progress; reloads from pull, event or
        // new intent pass false.
        loadOrderDetail(true);
        
        // Delivered to onActivityEvent, which reloads the order and shows a toast.
        registerEventWithOnForegroundEventRunnable("EVENT_TICKET_ASSIGNED");
    }

    private void initRefreshLayout() {
        refreshLayout = (PtrFrameLayout) findViewById(ViewIds.pull_to_refresh_layout_frame);
        AppUtil.initPtrLayout(refreshLayout);
        ptrHeaderView = new RefreshHeaderView(this);
        refreshLayout.setHeaderView(ptrHeaderView);
        refreshLayout.addPtrUIHandler(ptrHeaderView);
        refreshLayout.setPtrHandler(new RefreshHandler() {

            @Override
            public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when RefreshChecks allows the content to be pulled
                // down.
                return RefreshChecks.canPullDown(frame, content, header);
            }

            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // No progress dialog here, since the pull header shows progress; onComplete ends
                // the refresh.
                loadOrderDetail(false);
            }
        });
    }

    private void onTipClick(View view) {
        showShareDialog();
    }
    
    private void onRetry() {
        loadOrderDetail(true);
    }

    @Override
    protected void onActivityEvent(String eventName, Bundle args) {
        super.onActivityEvent(eventName, args);
        
        // A newly assigned ticket changes the card data, so the order is reloaded quietly and a
        // toast confirms it.
        if ("EVENT_TICKET_ASSIGNED".equals(eventName)) {
            loadOrderDetail(false);
            DialogUtil.showToast(this, StringIds.ticket_assigned);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Reloads the order held in orderId without the blocking progress indicator.
        loadOrderDetail(false);
    }

    /**
     * Rows for ticket cards: the user's own card comes first when present, followed by the entry's
     * other cards.
     */
    private class TicketListAdapter extends com.raldalin.i8birdies.view.MyListView.Adapter<MarketplaceEntry.DigitalTicketCard> {
        
        /**
         * Size of the entry's ticketCards list, not counting the user's own card; it chooses
         * between a numbered and a single-ticket label.
         */
        private int ticketCount;
        
        public void setTicketCount(int count) {
            this.ticketCount = count;
        }

        /** When on, setList redraws the list itself; when off, the caller notifies. */
        private boolean autoNotify;

        public void setAutoNotify(boolean autoNotify) {
            this.autoNotify = autoNotify;
        }

        @Override
        public void setList(List<MarketplaceEntry.DigitalTicketCard> list) {
            // Both branches store the list; only the auto-notify branch goes through the
            // superclass path that redraws.
            if (autoNotify) {
                super.setList(list);
            } else {
                setListAndNotNotifyDataSetChanged(list);
            }
        }
        
        public TicketListAdapter(Activity activity) {
            super(activity);
        }
        
        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            TicketViewHolder holder = null;
            // A recycled view whose tag is not a TicketViewHolder is inflated fresh instead of
            // being cast.
            if (convertView == null || !(convertView.getTag() instanceof TicketViewHolder)) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(LayoutIds.item_ticket_2, parent, false);
                holder = new TicketViewHolder();
                holder.nameText = (TextView) convertView.findViewById(ViewIds.name);
                holder.labelText = (TextView) convertView.findViewById(ViewIds.label);
                holder.displayIdText = (TextView) convertView.findViewById(ViewIds.ticket);
                holder.statusIcon = (ImageView) convertView.findViewById(ViewIds.status);
                convertView.setTag(holder);
            } else {
                holder = (TicketViewHolder) convertView.getTag();
            }
            
            MarketplaceEntry.DigitalTicketCard ticketCard = (MarketplaceEntry.DigitalTicketCard) getItem(position);
            
            holder.labelText.setText(StringIds.ticket);
            
            NameCard nameCard = ticketCard.nameCard;
            if (nameCard != null) {
                // On the current user's own card the id is spaced out and the status icon is
                // hidden; on others' cards the id is masked and the icon is shown.
                boolean currentUser = AppManager.instance.isCurrentUser(nameCard.getId());
                
                holder.nameText.setText(ticketCard.nameCard.getName());
                
                holder.statusIcon.setVisibility(currentUser ? View.INVISIBLE : View.VISIBLE);
                holder.displayIdText.setText(currentUser ? formatDisplayId(ticketCard.displayId) : "* * * * * *");
            }
            else {
                // Unassigned card. Position is the adapter index, so if the user's own card sits
                // at 0, the next card is labelled with 1. A count of 1 gives the unnumbered
                // single-ticket label.
                holder.nameText.setText(
                        (ticketCount > 1) ? getString(StringIds.numbered_ticket, position) : getString(StringIds.single_ticket));

                holder.statusIcon.setVisibility(View.INVISIBLE);
                holder.displayIdText.setText(formatDisplayId(ticketCard.displayId));
            }

            // Runs after both branches, so an inactive order replaces the id text on every row.
            if (OrderStates.isOrderInactive(paymentEntry.getPaymentOrderInfo())) {
                holder.displayIdText.setText(StringIds.ticket_inactive);
            }

            return convertView;
        }
        
        /**
         * Puts a space between characters, e.g. "AB12" becomes "A B 1 2". A null or empty id gives
         * "".
         */
        private String formatDisplayId(String displayId) {
            if (Strings.isNullOrEmpty(displayId)) {
                return "";
            }
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < displayId.length(); i++) {
                sb.append(displayId.substring(i, i + 1));
                sb.append(i == displayId.length() - 1 ? "" : " ");
            }
            return sb.toString();
        }

        private class TicketViewHolder {
            TextView nameText;
            TextView labelText;
            TextView displayIdText;
            ImageView statusIcon;
        }
    }
    
    /**
     * Used as a method reference to turn share options into dialog labels.
     */
    private static int getShareOptionText(ShareOption shareOption) {
        return shareOption.textResId;
    }
    
    /**
     * The index refers to the same shareOptions list used to build the labels, so the positions
     * line up even when TO_FRIEND is left out.
     */
    private void onShareOptionSelected(List<ShareOption> shareOptions, Dialog dialog, int which) {
        ShareOption shareOption = shareOptions.get(which);
        switch (shareOption) {
        case TO_FRIEND:
            FriendsSelectActivity.start(this, orderId);
            break;
        case TO_EMAIL:
            // Email sharing first fetches a ticket URL. TicketUrlCallback receives it and calls
            // sendShareEmail, after this dialog has already been dismissed.
            GetMarketplaceEventSharingTicketUrlRequestData requestData = new GetMarketplaceEventSharingTicketUrlRequestData();
            requestData.setOrderId(orderId);
            ApiErrorHandler.send(requestData, new TicketUrlCallback(this, getLoadingProgress()));
            break;
        }
        
        dialog.dismiss();
    }
    
    /**
     * Package-visible so TicketUrlCallback can call it. Needs paymentEntry loaded with an entity
     * and a duration, since it reads the name, start date and info from them.
     */
    final void sendShareEmail(String url) {
        MarketplaceEntry marketplaceEntry = paymentEntry.getMarketplaceEntry();
        String userName = AppManager.instance.getUserName();
        String eventName = marketplaceEntry.getMarketplaceEntity().getName();
        String date = DateFormats.format(marketplaceEntry.getMarketplaceEntity().getDuration().getStart());
        String info = MarketplaceInfoUtil.formatInfo(marketplaceEntry.getMarketplaceEntity());
        
        String title = getString(StringIds.email_share_ticket_title, userName, eventName);
        String lineBreak = getString(StringIds.email_line_break);
        
        // The body is a set of string resources joined by the line-break resource, with the URL
        // inserted after the second part, parsed from HTML into a Spanned.
        Spanned contents = Html.fromHtml(
                getString(StringIds.email_html_tags)
                + lineBreak
                + getString(StringIds.email_share_ticket_content_1, userName, eventName, info, date) 
                + lineBreak 
                + getString(StringIds.email_share_ticket_content_2)
                + "\n\n" + url
                + lineBreak 
                + getString(StringIds.email_share_ticket_content_3)
                + lineBreak 
                + getString(StringIds.email_share_ticket_content_4));
        
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the extras
        // fill in subject and body.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        startActivity(intent);
    }
    
    private void showShareDialog() {
        List<ShareOption> shareOptions = Lists.newArrayList();
        // Friend sharing is offered only when the friend list is non-empty, and email is always
        // offered. With no friends the list is [TO_EMAIL], so index 0 maps to email.
        if (!CollectionUtil.isEmpty(FriendManager.instance.getFriends())) {
            shareOptions.add(ShareOption.TO_FRIEND);
        }
        shareOptions.add(ShareOption.TO_EMAIL);
        
        DialogUtil.showChoiceDialog(this,
                Streams.stream(shareOptions)
                        .map(OrderDetailActivity::getShareOptionText)
                        .toArray(),
                (dialog, which) -> OrderDetailActivity.this.onShareOptionSelected(shareOptions, dialog, which));
    }
    
    /**
     * Extra key written by start and read back in onInit.
     */
    public static final String PAYMENT_ORDER_ID = "PAYMENT_ORDER_ID";

    public static void start(BaseActivity context, PaymentOrderId orderId) {
        // A null order id fails here with a NullPointerException rather than later in the detail
        // request.
        Preconditions.checkNotNull(orderId);
        
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(PAYMENT_ORDER_ID, orderId);

        context.startActivity(intent, 1);
    }
    
    /**
     * showProgressbar chooses whether the callback gets the loading progress or null.
     */
    private void loadOrderDetail(boolean showProgressbar) {
        GetMarketplaceEntryDetailRequestData requestData = new GetMarketplaceEntryDetailRequestData();
        requestData.setOrderId(orderId);
        
        ApiErrorHandler.send(requestData, new LoadingApiCallback(showProgressbar ? getLoadingProgress() : null) {
            
            @Override
            protected void onFailure(ApiRequest request, AbsException e) {
                super.onFailure(request, e);
                
                // On failure the content is hidden and the empty view is shown; its retry handler
                // calls loadOrderDetail(true).
                contentLayout.setBackgroundColor(AppUtil.getColor(R.color.load_failed_background));
                emptyView.setVisibility(View.VISIBLE);
                emptyView.onFailure();
                logoView.setVisibility(View.INVISIBLE);
                refreshLayout.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.GONE);
                
                if (ptrHeaderView != null) {
                    ptrHeaderView.showFailure();
                }
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetMarketplaceEntryDetailResponseData responseData = (GetMarketplaceEntryDetailResponseData) response.getApiResponseData();
                
                // Assigned before the adapter is filled, because getItemView reads it.
                paymentEntry = responseData.getPaymentEntry();
                
                // cache the returned club briefs
                ClubManager.instance.update(responseData.getClubBriefs());
                
                List<MarketplaceEntry.DigitalTicketCard> adapterItems = Lists.newArrayList();
                // Membership orders get no ticket rows. Otherwise the user's own card goes first
                // and the other cards follow.
                if (paymentEntry.getPaymentOrderInfo().getProductType() != Product.ProductType.MARKETPLACE_MEMBERSHIP) {
                    if (paymentEntry.getMarketplaceEntry().getMyTicketCard() != null) {
                        adapterItems.add(paymentEntry.getMarketplaceEntry().getMyTicketCard());
                    }
                    
                    List<MarketplaceEntry.DigitalTicketCard> ticketCards = paymentEntry.getMarketplaceEntry().getTicketCards();
                    if (!CollectionUtil.isEmpty(ticketCards)) {
                        adapterItems.addAll(ticketCards);
                        
                        ticketAdapter.setTicketCount(ticketCards.size());
                    }
                }
                // Called even with an empty list, so rows from a previous load are cleared.
                ticketAdapter.setList(adapterItems);
                
                // The header gets a club photo only when the response holds exactly one club
                // brief.
                headerView.bind(paymentEntry, getClubPhotoId(responseData.getClubBriefs()));
                footerView.bind(paymentEntry);
                
                // The share tip is shown only for a non-membership order with the user's own card,
                // an active order, an open entry and at least one shareable ticket.
                if (paymentEntry.getPaymentOrderInfo().getProductType() != Product.ProductType.MARKETPLACE_MEMBERSHIP
                        && paymentEntry.getMarketplaceEntry().getMyTicketCard() != null
                        && !OrderStates.isOrderInactive(paymentEntry.getPaymentOrderInfo())
                        && !OrderStates.isEntryClosed(paymentEntry.getMarketplaceEntry())
                        && OrderStates.getShareableTicketCount(paymentEntry.getMarketplaceEntry()) > 0) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.GONE);
                }
                
                // Reverses every visibility and background change that onFailure made.
                contentLayout.setBackgroundResource(R.drawable.order_detail_background);
                emptyView.setVisibility(View.GONE);
                emptyView.onSuccess();
                logoView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                
                if (ptrHeaderView != null) {
                    ptrHeaderView.showSuccess();
                }
            }
            
            @Override
            protected void onComplete(ApiRequest request, ApiResponse response) {
                // Called for every load, including those not started by a pull, so the refresh
                // header always finishes.
                super.onComplete(request, response);
                
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }
        });
    }
    
    /**
     * Returns the photo of the only club. Null, empty and multi-club lists all give null.
     */
    private ImageId getClubPhotoId(List<ClubBrief2> clubBriefs) {
        if (!CollectionUtil.isEmpty(clubBriefs) && clubBriefs.size() == 1) {
            return clubBriefs.get(0).getPhotoId();
        }
        
        return null;
    }
}

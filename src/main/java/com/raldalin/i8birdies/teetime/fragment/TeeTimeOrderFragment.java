/*
 * Shows one tee-time order, either from a PaymentEntry passed in or from one fetched by
 * reservation id. In both cases showOrder fills the same inflated view. For a booked order it
 * offers three actions. Changing the players or the time first stores a PaymentTarget in the
 * shared BookingState and then opens another screen. onResume clears that target whenever this
 * screen shows again. Cancelling asks for confirmation, sends a cancellation request and opens the
 * result screen with the server's answer.
 */
package com.raldalin.i8birdies.teetime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.teetime.activity.CancelBookOrderResultActivity;
import com.raldalin.i8birdies.teetime.activity.ConfirmTeeTimeOrderActivity;
import com.raldalin.i8birdies.teetime.activity.TeeTimeSummariesActivity;
import com.raldalin.i8birdies.teetime.view.CourseHeaderView;
import com.raldalin.i8birdies.teetime.view.ServiceIconGroupView;
import com.raldalin.i8birdies.teetime.view.TeeTimeOrderItemView;
import com.raldalin.i8birdies.teetime.view.TeeTimeOrderOwnerView;
import com.raldalin.i8birdies.util.DialogUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.teetime.LocalTeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationInfo;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationStatus;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimePaymentEntryRequestData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimePaymentEntryResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeCancellationRequestData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeCancellationResponseData;

import booking.BookingState;
import booking.PaymentTarget;

/**
 * One tee-time order: the paymentEntry argument with its club (clubBrief, else the known club), or
 * the order of the reservation_id argument as the server gives it. It shows the course, date and
 * time, status, confirmation number, services and contact; a booked order can change its players
 * or its tee time (the booking they modify is the payment target) or be cancelled.
 */
public class TeeTimeOrderFragment extends Fragment {

    /**
     * Kept so showOrder can fill the layout both when called at once and later from the load
     * callback.
     */
    private View view;

    public static TeeTimeOrderFragment newInstance() {
        return new TeeTimeOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        PaymentEntry paymentEntry = (PaymentEntry) args.getSerializable("paymentEntry");
        ClubBrief2 clubBrief = (ClubBrief2) args.getSerializable("clubBrief");
        LocalTeeTimeReservationId reservationId = (LocalTeeTimeReservationId) args.getSerializable("reservation_id");

        view = inflater.inflate(R.layout.fragment_tee_time_order, container, false);
        // A passed paymentEntry wins over reservation_id. With neither argument, the layout is
        // returned unfilled.
        if (paymentEntry != null) {
            showOrder(paymentEntry, clubBrief);
        } else if (reservationId != null) {
            loadOrder(reservationId);
        }
        return view;
    }

    /** Back on the order, no change of it is under way any more. */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on the first display, so any target left over from elsewhere is
        // cleared as well.
        BookingState.INSTANCE.setPaymentTarget(null);
    }

    private void loadOrder(LocalTeeTimeReservationId reservationId) {
        GetTeeTimePaymentEntryRequestData data = new GetTeeTimePaymentEntryRequestData(reservationId);
        // Asks the server to include the club brief, which showOrder prefers over the ClubManager
        // lookup.
        data.setFetchClubBrief(true);
        ApiClient.INSTANCE.execute(ApiRequests.createRequest(data),
                new ApiCallback(((BaseActivity) requireActivity()).getLoadingProgress()) {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        GetTeeTimePaymentEntryResponseData answer = response.getApiResponseData();
                        // Nothing is shown if the fragment was detached meanwhile or the answer
                        // has no payment entry.
                        if (isAdded() && answer.getPaymentEntry() != null) {
                            showOrder(answer.getPaymentEntry(), answer.getClubBrief());
                        }
                    }
                });
    }

    private void showOrder(PaymentEntry paymentEntry, ClubBrief2 clubBrief) {
        TeeTimeReservationInfo reservation = paymentEntry.getTeeTimeReservationEntry().getTeeTimeReservation();
        TeeTimeInvoice invoice = reservation.getTeeTimeInvoice();
        // Falls back to ClubManager by the invoice's club id. The result may still be null, which
        // hides the change-time button below.
        ClubBrief2 club = clubBrief != null ? clubBrief : ClubManager.instance.getClubBrief(invoice.getClubId());

        ((CourseHeaderView) view.findViewById(R.id.course_header)).showInvoice(club, invoice, 2);
        TeeTimeOrderItemView dateItem = view.findViewById(R.id.date_item);
        dateItem.setLeftText(R.string.tee_time_date);
        dateItem.setRightText(BookingState.INSTANCE.formatDateTime(invoice.getDateTime()));
        TeeTimeOrderItemView statusItem = view.findViewById(R.id.status_item);
        statusItem.setLeftText(R.string.order_status);
        // statusText returns 0 for a status it has no string for. For example, a null status gives
        // 0, so the row gets null text and is hidden.
        int status = statusText(reservation.getStatus());
        statusItem.setRightText(status == 0 ? null : getString(status));
        statusItem.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        TeeTimeOrderItemView confirmationItem = view.findViewById(R.id.confirmation_item);
        confirmationItem.setLeftText(R.string.confirmation_number);
        confirmationItem.setRightText(reservation.getConfirmationNumber());
        // The confirmation row is hidden when the reservation has no number.
        confirmationItem.setVisibility(reservation.getConfirmationNumber() == null ? View.GONE : View.VISIBLE);
        ((ServiceIconGroupView) view.findViewById(R.id.service_icon_group)).bindInvoice(invoice);
        TeeTimeOrderOwnerView owner = view.findViewById(R.id.order_owner);
        if (invoice.getTeeTimeContact() != null) {
            owner.fillFromContact(invoice.getTeeTimeContact());
        }
        // Runs whether or not a contact filled the rows, so an order without a contact shows no
        // blank owner rows.
        owner.hideEmptyRows();

        // Only RESERVE_SUCCEEDED counts as booked. A pending, failed or cancelled order hides
        // change players, change time and cancel.
        boolean booked = reservation.getStatus() == TeeTimeReservationStatus.RESERVE_SUCCEEDED;
        // Captured here so the click listeners below use this activity.
        BaseActivity activity = (BaseActivity) requireActivity();
        View changePlayers = view.findViewById(R.id.change_players_button);
        changePlayers.setVisibility(booked ? View.VISIBLE : View.GONE);
        changePlayers.setOnClickListener(v -> {
            // Set just before launching, so the next screen works on this reservation. onResume
            // clears it on return.
            BookingState.INSTANCE.setPaymentTarget(new PaymentTarget(reservation));
            ConfirmTeeTimeOrderActivity.launchWithInvoice(activity, invoice, club);
        });
        View changeTime = view.findViewById(R.id.change_time_button);
        // Also needs a club, because the summaries screen is started with it.
        changeTime.setVisibility(booked && club != null ? View.VISIBLE : View.GONE);
        changeTime.setOnClickListener(v -> {
            BookingState.INSTANCE.setPaymentTarget(new PaymentTarget(reservation));
            TeeTimeSummariesActivity.startWithCourse(activity, club, invoice.getCourseId());
        });
        View cancel = view.findViewById(R.id.cancel_button);
        cancel.setVisibility(booked ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> DialogUtil.showConfirmDialog(activity, R.string.cancel_tee_time_confirm,
                R.string.cancel, R.string.cancel_tee_time, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog closes for any choice, but only a which of 1 sends the
                    // cancellation.
                    if (which == 1) {
                        cancelOrder(activity, reservation);
                    }
                }));
    }

    /** The result screen tells how the cancellation went, a refused one included. */
    private void cancelOrder(BaseActivity activity, TeeTimeReservationInfo reservation) {
        // The request carries only the reservation's id, and the activity's loading dialog is
        // handed to the callback.
        ApiClient.INSTANCE.execute(ApiRequests.createRequest(new TeeTimeCancellationRequestData(reservation.getId())),
                new ApiCallback(activity.getLoadingDialog()) {
                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        // The response data is cast to the cancellation response and handed to the
                        // result screen as is.
                        CancelBookOrderResultActivity.start(activity,
                                (TeeTimeCancellationResponseData) response.getApiResponseData());
                    }
                });
    }

    /** 0 for a status the order cannot tell. */
    private static int statusText(TeeTimeReservationStatus status) {
        if (status == null) {
            return 0;
        }
        // For example, CANCEL_SUCCEEDED maps to the teeTimeCancelled string and PENALTY_CHARGED to
        // the penalty title.
        switch (status) {
            case RESERVE_PENDING:
                return R.string.pending;
            case RESERVE_SUCCEEDED:
                return R.string.teeTimeReserveSucceeded;
            case RESERVE_FAILED:
                return R.string.teeTimeReserveFailed;
            case CANCEL_SUCCEEDED:
                return R.string.teeTimeCancelled;
            case PENALTY_CHARGED:
                return R.string.teeTimePenaltyTitle;
            default:
                return 0;
        }
    }
}

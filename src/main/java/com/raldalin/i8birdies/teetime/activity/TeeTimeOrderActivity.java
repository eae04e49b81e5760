/*
 * Hosts the tee-time order screen. The static starters pack a payment entry, club brief, coupons
 * or reservation id into an Intent. onInit2 then copies the payment, club and reservation extras
 * into the arguments of a fresh TeeTimeOrderFragment. A later onNewIntent rebuilds that fragment
 * from whatever getIntent() returns, replacing the existing one rather than adding a second. The
 * activity closes itself when the payment-confirmed event it registers for is delivered.
 */
package com.raldalin.i8birdies.teetime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.teetime.LocalTeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.MyIntentExtra;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.activity.BaseActivity;

import java.util.List;

import com.raldalin.i8birdies.teetime.fragment.TeeTimeOrderFragment;

public class TeeTimeOrderActivity extends BaseActivity {

	private TeeTimeOrderFragment orderFragment;
	
	private PaymentEntry paymentEntry;
	private LocalTeeTimeReservationId reservationId;
	private ClubBrief2 clubBrief;

	
	public static void startWithPayment(Activity activity, PaymentEntry paymentEntry, ClubBrief2 clubBrief) {
		Intent intent = new Intent(activity, TeeTimeOrderActivity.class);
		intent.putExtra("paymentEntry", paymentEntry);
		intent.putExtra("clubBrief", clubBrief);
		activity.startActivity(intent);
	}
	
	/**
	 * The coupon list travels wrapped in MyIntentExtra.ListWrapper and is put only when non-null.
	 * showOrder reads only the payment, reservation and club extras, so this activity does not
	 * pass USER_COUPON on to the fragment.
	 */
	public static void startWithCoupons(Activity activity, PaymentEntry payment, List<UserCoupon> userCoupons) {
		Intent intent = new Intent(activity, TeeTimeOrderActivity.class);
		intent.putExtra("paymentEntry", payment);
		if (userCoupons != null) {
			intent.putExtra("USER_COUPON", new MyIntentExtra.ListWrapper(userCoupons));
		}
		activity.startActivity(intent);
	}
	
	public static void startWithReservation(Context context, LocalTeeTimeReservationId reservationId) {
		Intent intent = new Intent(context, TeeTimeOrderActivity.class);
		intent.putExtra("reservation_id", reservationId);

		context.startActivity(intent);
	}
	
	/**
	 * Any of the three extras may be null depending on the starter used; for example,
	 * startWithReservation leaves paymentEntry and clubBrief null. isReload chooses between adding
	 * the fragment on the first build and replacing the one in the container on a rebuild, so
	 * order fragments are not stacked.
	 */
	private void showOrder(boolean isReload) {
		Intent intent = getIntent();
		if (intent != null) {
			// The fields are reassigned on every call, so after a reload they reflect the current
			// intent only.
			paymentEntry = (PaymentEntry) intent.getSerializableExtra("paymentEntry");
			reservationId = (LocalTeeTimeReservationId) intent.getSerializableExtra("reservation_id");
			clubBrief = (ClubBrief2) intent.getSerializableExtra("clubBrief");
			Bundle args = new Bundle();
			args.putSerializable("paymentEntry", paymentEntry);
			args.putSerializable("clubBrief", clubBrief);
			args.putSerializable("reservation_id", reservationId);
			
			orderFragment = TeeTimeOrderFragment.newInstance();
			orderFragment.setArguments(args);
			
			if (isReload) {
				replaceFragment(getLayoutId(), orderFragment); 
			} else {
				addFragment(orderFragment); 
			}
		}
	}
	
	@Override
	protected int getLayoutId() {
		return ViewIds.fragment_container;
	}
	
	@Override
	protected void onActivityEvent2(String event, Bundle params) {
		super.onActivityEvent2(event, params);
		if ("EVENT_PAYMENT_CONFIRMED".equals(event)) {
			finish();
		}
	}
	
	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		
		setImmersibleViews(ViewIds.immersible_view);
		setContentView(LayoutIds.activity_fragment_container);
		
		// The fragment is added before the event is registered; the content view must already be
		// set so the fragment container exists.
		showOrder(false);

		registerEventWithImmediatelyRunnable("EVENT_PAYMENT_CONFIRMED");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showOrder(true);
	}
}

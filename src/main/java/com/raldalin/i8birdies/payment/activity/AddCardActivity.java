/*
 * Collects a card number, expiry date, CVC, ZIP and country, and registers the card as a payment
 * source. start passes the saved card fingerprints, the Google Pay flag and the launcher's name as
 * extras. onInit reads those extras before initViews, because they decide whether the default-card
 * checkbox and the close button show. On submit, buildCard validates the fields and Stripe turns
 * the card into a Source. The source id is then posted to the server with either ADD or
 * ADD_AS_DEFAULT, and the screen finishes on success. One text watcher shared by all four fields
 * keeps the submit button and the clear buttons in step with the input.
 */
package com.raldalin.i8birdies.payment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceRequestData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceRequestData.OperationType;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceResponseData.ErrorCode;
import titlebar.TitlebarItem;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiErrors;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.api.FailureReasons;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.payment.adapter.PaymentAddrBeanService;
import com.raldalin.i8birdies.payment.view.CardNumberEditText;
import com.raldalin.i8birdies.payment.view.ExpiryDateEditText;
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.CheckboxTextView;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.util.StripeTextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import app.util.ViewFinder;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

	private ImageView cardBrandIcon;
	private RemoteImageView countryFlagView;
	
	private View submitButton;
	
	private CardNumberEditText cardNumberEditText;
	private ExpiryDateEditText expiryEditText;
	private CheckboxTextView saveCardCheckbox;
	private EditText cvcEditText;
	private EditText zipEditText;
	
	private View clearCardNumberButton;
	private View clearExpiryButton;
	private View clearCvcButton;
	private View clearZipButton;
	
	private View closeButton;
	
	/** 是否是美国运通卡 **/
	private boolean isAmex;
	
	/**
	 * Starts as the default country string and is replaced by the name returned with request code
	 * 1012. submitCard sends it as the card's address country.
	 */
	private String countryName = AppUtil.getString(StringIds.default_country_name);
	/**
	 * Built in onInit from the intent extra, with a missing extra giving an empty set, so it is
	 * never null afterwards. Empty means no saved cards, which hides the default checkbox and
	 * forces ADD_AS_DEFAULT.
	 */
	private Set<String> cardFingerprints;
	// google pay是否已经启用了
	private boolean isGooglePayEnabled = false;
	/**
	 * Created in onInit with the publishable key and used only by submitCard.
	 */
	private Stripe stripe;
	/**
	 * Holds the launcher's simple class name from the intent, or null if the extra was absent.
	 * Only the close button's visibility reads it.
	 */
	private String startBy = "";
	
	/**
	 * Runs its checks in order: network, card number, expiry, then CVC. The first failure shows a
	 * toast or alert and returns null, and submitCard treats null as "stop". Each alert's button
	 * closes it and reopens the keyboard on the field at fault.
	 */
	private Card buildCard() {
		if (!AppUtil.isNetworkConnected()) {
			ToastUtil.show(StringIds.network_error);
			return null;
		}
		
		String number = cardNumberEditText.getCardNumber();
		int[] dateFields = expiryEditText.getValidDateFields();
		
		if (number == null) {
			DialogUtil.showAlert(this, StringIds.invalid_card_number, (dialog, which)->focusCardNumberField(dialog, which));
			return null;
		}
		// Only a two-element array is accepted. Element 0 goes to the Card constructor as the
		// month and element 1 as the year.
		if (dateFields == null || dateFields.length != 2) {
			DialogUtil.showAlert(this, StringIds.invalid_expiry_date, (dialog, which) -> focusExpiryField(dialog, which));
			return null;
		}
		
		// The length must match exactly: "1234" passes for an Amex card but fails for any other
		// brand, where "123" is required.
		int requiredLength = this.isAmex ? 4 : 3;
		String cvc = ViewFinder.getText(cvcEditText);
		if (StripeTextUtils.isBlank(cvc) || cvc.length() != requiredLength) {
			DialogUtil.showAlert(this, StringIds.invalid_cvc, (dialog, which) -> focusCvcField(dialog, which));
			return null;
		}
		
		return new Card(number, dateFields[0], dateFields[1], cvc).addLoggingToken("CardInputView");
	}
	
	/**
	 * Must run after setContentView and after onInit has read the intent extras. Submit starts
	 * disabled and only the text watcher enables it.
	 */
	private void initViews() {
		cardBrandIcon = (ImageView)ViewFinder.findActivityView(this, ViewIds.card_brand_icon);
		this.countryFlagView = (RemoteImageView)ViewFinder.findActivityView(this, ViewIds.country_flag);
		
		this.submitButton = ViewFinder.findActivityView(this, ViewIds.submit_button);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
		
		this.cardNumberEditText = (CardNumberEditText)ViewFinder.findActivityView(this, ViewIds.card_number_edit);
		this.cardNumberEditText.setErrorColor(AppUtil.errorColor);
		this.cardNumberEditText.addTextChangedListener(textWatcher);
		this.cardNumberEditText.setOnFocusChangeListener((v, hasFocus) -> this.onCardNumberFocusChanged(v, hasFocus));
		this.cardNumberEditText.setCardBrandChangeListener((card) -> this.onCardBrandChanged(card));
		
		this.expiryEditText = ((ExpiryDateEditText)ViewFinder.findActivityView(this, ViewIds.expiry_edit));
		this.expiryEditText.setErrorColor(AppUtil.errorColor);
		this.expiryEditText.addTextChangedListener(textWatcher);
		this.expiryEditText.setOnFocusChangeListener((v, hasFocus) -> this.onExpiryFocusChanged(v, hasFocus));
		
		this.saveCardCheckbox = (CheckboxTextView)ViewFinder.findActivityView(this, ViewIds.save_card_checkbox);
		this.saveCardCheckbox.setTextAndChecked(StringIds.set_as_default_card, true);
		// Hidden only when there are no saved cards and Google Pay is off. In that case the new
		// card is always added as default, because submitCard picks ADD_AS_DEFAULT whenever the
		// fingerprint set is empty.
		this.saveCardCheckbox.setVisibility(CollectionUtil.isEmpty(this.cardFingerprints) && !this.isGooglePayEnabled ? View.GONE : View.VISIBLE);
		
		this.cvcEditText = (EditText)ViewFinder.findActivityView(this, ViewIds.cvc_edit);
		this.cvcEditText.addTextChangedListener(textWatcher);
		this.cvcEditText.setOnFocusChangeListener((v, hasFocus) -> this.onCvcFocusChanged(v, hasFocus));
		
		this.zipEditText = (EditText)ViewFinder.findActivityView(this, ViewIds.zip_edit);
		this.zipEditText.addTextChangedListener(textWatcher);
		this.zipEditText.setOnFocusChangeListener((v, hasFocus) -> this.onZipFocusChanged(v, hasFocus));
		
		this.clearCardNumberButton = this.findViewById(ViewIds.clear_card_number_button);
		this.clearCardNumberButton.setOnClickListener(this);
		this.clearExpiryButton = this.findViewById(ViewIds.clear_expiry_button);
		this.clearExpiryButton.setOnClickListener(this);
		this.clearCvcButton = this.findViewById(ViewIds.clear_cvc_button);
		this.clearCvcButton.setOnClickListener(this);
		this.clearZipButton = this.findViewById(ViewIds.clear_zip_button);
		this.clearZipButton.setOnClickListener(this);
		
		this.closeButton = this.findViewById(ViewIds.close_button);
		// Visible only when Google Pay is on and the screen was launched by PaymentActivity.
		// Tapping it selects Google Pay and closes the screen without adding a card.
		this.closeButton.setVisibility((this.isGooglePayEnabled && PaymentActivity.class.getSimpleName().equals(this.startBy)) 
				? View.VISIBLE : View.GONE);
		this.findViewById(ViewIds.scan_button).setOnClickListener(this);
		this.findViewById(ViewIds.security_code_button).setOnClickListener(this);
		this.findViewById(ViewIds.country_button).setOnClickListener(this);
		
		this.closeButton.setOnClickListener(this);
	}
	
	/**
	 * Checks only that all four fields are non-empty, which gates the submit button. Format checks
	 * happen later, in buildCard.
	 */
	private boolean isFormValid() {
		String cardNumberText = ViewFinder.getText(this.cardNumberEditText);
		String expiryDateText = ViewFinder.getText(this.expiryEditText);
		String cvcText = ViewFinder.getText(this.cvcEditText);
		String zipText = ViewFinder.getText(this.zipEditText);
		
		return !Strings.isNullOrEmpty(cardNumberText) && !Strings.isNullOrEmpty(expiryDateText) && !Strings.isNullOrEmpty(cvcText) && !Strings.isNullOrEmpty(zipText);
	}
	
	private void focusCardNumberField(Dialog dialog, int which) {
		dialog.dismiss();
		AppUtil.showSoftInput(this, this.cardNumberEditText);
	}
	
	private void focusExpiryField(Dialog dialog, int which) {
		dialog.dismiss();
		AppUtil.showSoftInput(this, this.expiryEditText);
	}
	
	private void focusCvcField(Dialog dialog, int which) {
		dialog.dismiss();
		AppUtil.showSoftInput(this, this.cvcEditText);
	}

	/**
	 * The clear button shows only while the field has focus and holds text. The text watcher
	 * applies the same rule on every edit, so both places must change together.
	 */
	private void onCardNumberFocusChanged(View v, boolean hasFocus) {
		this.clearCardNumberButton.setVisibility((hasFocus && !ViewFinder.isEmpty(this.cardNumberEditText)) ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Only the exact brand string "American Express" counts as Amex. Any other value, including
	 * null, resets the flag to false, so a four-digit CVC is then rejected.
	 */
	private void onCardBrandChanged(String brand) {
		this.isAmex = "American Express".equals(brand);
		PaymentUtil.showCardBrandIcon(this.cardBrandIcon, brand);
	}
	
	private void onExpiryFocusChanged(View v, boolean hasFocus) {
		this.clearExpiryButton.setVisibility((hasFocus && !ViewFinder.isEmpty(this.expiryEditText)) ? View.VISIBLE : View.GONE);
	}
	
	private void onCvcFocusChanged(View v, boolean hasFocus) { 
		this.clearCvcButton.setVisibility((hasFocus && !ViewFinder.isEmpty(this.cvcEditText)) ? View.VISIBLE : View.GONE);
	}
	
	private void onZipFocusChanged(View v, boolean hasFocus) {
		this.clearZipButton.setVisibility((hasFocus && !ViewFinder.isEmpty(this.zipEditText)) ? View.VISIBLE : View.GONE);
	}
	
	private void onScanClicked() { }

	/**
	 * The loading dialog stays up across both steps. It is dismissed in onError if Stripe fails,
	 * or in onComplete once the server call finishes.
	 */
	private void submitCard() {
		Card card = buildCard();
		if (card == null) {
			return;
		}
		
		card.setAddressZip(ViewFinder.getText(this.zipEditText));
		card.setAddressCountry(this.countryName);
		SourceParams sourceParams = SourceParams.createCardParams(card);
		
		this.getLoadingDialog().show();
		
		this.stripe.createSource(sourceParams, new SourceCallback() {
			@Override
			public void onError(Exception error) {
				AddCardActivity.this.getLoadingDialog().dismiss();
				
				JkLog.logErrorWithTag("AddCardActivity", error.toString());
				// IOException is reported as a network error toast. Any other exception shows its
				// own message in a dialog.
				if (error instanceof IOException) {
					ToastUtil.show(StringIds.network_error);
				} else {
					DialogUtil.showMessage(AddCardActivity.this, error.getMessage());
				}
			}
			
			@Override
			public void onSuccess(Source source) {
				// ADD is sent only when saved cards exist and the checkbox is unchecked. Every
				// other case sends ADD_AS_DEFAULT, including the case with no saved cards, where
				// the checkbox is hidden but starts checked.
				ManageStripeSourceRequestData postData = new ManageStripeSourceRequestData(
						(!CollectionUtil.isEmpty(AddCardActivity.this.cardFingerprints) &&
								!AddCardActivity.this.saveCardCheckbox.isChecked()) ? 
								OperationType.ADD : OperationType.ADD_AS_DEFAULT, source.getId());
				
				ApiErrorHandler.manageStripeSource(postData, new LoadingApiCallback() {
					
					@Override
					protected void onComplete(ApiRequest request, ApiResponse response) {
						// Calls super before dismissing, and runs whether the call succeeds or
						// fails.
						super.onComplete(request, response);
						AddCardActivity.this.getLoadingDialog().dismiss();
					}

					@Override
					protected void onSuccess(ApiRequest request, ApiResponse response) {
						ManageStripeSourceResponseData responseData = (ManageStripeSourceResponseData)response.getApiResponseData();
						
						// A null error code is treated the same as SUCCESS.
						if (responseData.getErrorCode() == null || responseData.getErrorCode() == ErrorCode.SUCCESS) {
							AddCardActivity.this.finish();
							// 如果是选择新添加并启用的卡，则同时将google pay置为未启用
							if(AddCardActivity.this.saveCardCheckbox.isChecked() && AddCardActivity.this.isGooglePayEnabled) {
								PaymentUtil.setGooglePayEnabled(false);
							}
							
							// Reports ADD with the new source id whichever operation was posted.
							PaymentUtil.notifySourceChanged(source.getId(), OperationType.ADD);
						} else {
							// For FAILED, the server's message is shown if present, or the generic
							// add-card-failed text otherwise. Only reasons that FailureReasons
							// marks retryable offer a try-again choice.
							if (responseData.getErrorCode() == ErrorCode.FAILED) {
								String reason = responseData.getFailedReason();
								String errorMsg = Strings.isNullOrEmpty(responseData.getFailedMessage()) ? AppUtil.getString(StringIds.add_card_failed) : responseData.getFailedMessage();
								
								if (FailureReasons.isRetryable(reason)) {
									DialogUtil.showConfirm(AddCardActivity.this
												, errorMsg
												, AddCardActivity.this.getString(StringIds.cancel)
												, AddCardActivity.this.getString(StringIds.try_again)
												, (dialog, which) -> onRetryDialogClick(dialog, which));
								} else {
									DialogUtil.showMessage(AddCardActivity.this, errorMsg);
								}
							} else {
								// Any other error code goes to the shared ApiErrors handling.
								ApiErrors.handleErrorCode(responseData.getErrorCode());
							}
						}
					}
					
					private void onRetryDialogClick(Dialog dialog, int which) {
						dialog.dismiss();
						// Only which == 1 retries. The retry goes through the submit button's
						// click, so submitCard runs again in full and creates a new Stripe source
						// from the current fields.
						if (which == 1) {
							AddCardActivity.this.submitButton.performClick();
						}
					}
				});
			}
		});
	}
	
	/**
	 * An instance field initializer, so it exists before onInit calls initViews. Each edit in any
	 * of the four fields re-evaluates the submit button and all four clear buttons.
	 */
	private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			
			AddCardActivity.this.submitButton.setEnabled(isFormValid());
			AddCardActivity.this.clearCardNumberButton.setVisibility(
					(cardNumberEditText.hasFocus() && !ViewFinder.isEmpty(cardNumberEditText)) ? View.VISIBLE : View.GONE);
			AddCardActivity.this.clearExpiryButton.setVisibility(
					(expiryEditText.hasFocus() && !ViewFinder.isEmpty(expiryEditText)) ? View.VISIBLE : View.GONE);
			AddCardActivity.this.clearCvcButton.setVisibility(
					(cvcEditText.hasFocus() && !ViewFinder.isEmpty(cvcEditText)) ? View.VISIBLE : View.GONE);
			AddCardActivity.this.clearZipButton.setVisibility(
					(zipEditText.hasFocus() && !ViewFinder.isEmpty(zipEditText)) ? View.VISIBLE : View.GONE);
		}
	};
	
	/**
	 * The order matters: the extras must be read before initViews, which reads cardFingerprints,
	 * isGooglePayEnabled and startBy to set visibility.
	 */
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		
		this.stripe = new Stripe(this, PaymentUtil.getPublishableKey());
		ArrayList<String> cardFingerprintList = this.getIntent().getStringArrayListExtra("EXTRA_NAME_CARD_FINGERPRINTS");
		this.isGooglePayEnabled = this.getIntent().getBooleanExtra("EXTRA_NAME_IS_GOOGLE_PAY_ENABLE", false);
		this.startBy = this.getIntent().getStringExtra("EXTRA_NAME_START_BY");
		this.cardFingerprints = Sets.newHashSet(cardFingerprintList == null ? Lists.newArrayList() : cardFingerprintList);
		
		this.setTitleBar(this.getString(StringIds.add_card_title), TitlebarItem.BACK);
		
		this.setContentView(LayoutIds.activity_add_card);
		this.initViews();
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		
		// Clearing a field fires the text watcher, which disables submit again. Focus is then
		// returned so the user can retype at once.
		if(vid == ViewIds.clear_card_number_button) {
			this.cardNumberEditText.setText(null);
			this.cardNumberEditText.requestFocus();
			AppUtil.showSoftInput(this, this.cardNumberEditText);
		} else if(vid == ViewIds.clear_expiry_button) {
			this.expiryEditText.setText(null);
			this.expiryEditText.requestFocus();
			AppUtil.showSoftInput(this, this.expiryEditText);
		} else if(vid == ViewIds.clear_cvc_button) {
			this.cvcEditText.setText(null);
			this.cvcEditText.requestFocus();
			AppUtil.showSoftInput(this, this.cvcEditText);
		} else if(vid == ViewIds.clear_zip_button) {
			this.zipEditText.setText(null);
			this.zipEditText.requestFocus();
			AppUtil.showSoftInput(this, this.zipEditText);
		} else if(vid == ViewIds.scan_button) {
			this.onScanClicked();
		} else if(vid == ViewIds.security_code_button) {
			SecurityCodeActivity.launch(this);
		} else if(vid == ViewIds.submit_button) {
			submitCard();
		} else if (vid == ViewIds.country_button) {
			CountryListActivity.start(this);
		} else if (vid == ViewIds.close_button) {
			PaymentUtil.selectPaymentType(PaymentAddrBeanService.GOOGLE_PAY);
			this.finish();
		}
	}
	
	/**
	 * Fingerprints are put in only when non-empty, and onInit treats a missing extra as an empty
	 * set. The flag and startBy are always put in.
	 */
	public static void start(BaseActivity activity, Set<String> cardFingerprints, 
			boolean isGooglePayEnabled, String startBy) {
		Intent intent = new Intent(activity, AddCardActivity.class);		
		if (!CollectionUtil.isEmpty(cardFingerprints)) {
			intent.putStringArrayListExtra("EXTRA_NAME_CARD_FINGERPRINTS", Lists.newArrayList(cardFingerprints));
		}
		intent.putExtra("EXTRA_NAME_IS_GOOGLE_PAY_ENABLE", isGooglePayEnabled);
		intent.putExtra("EXTRA_NAME_START_BY", startBy);
		activity.startActivity(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1011 is accepted with no action.
		if (requestCode == 1011) {

		} else if (requestCode == 1012) {
			// Without result data the previous country and flag are kept. With data, countryName
			// takes the returned extra, and the flag loads from the returned URL with a
			// placeholder.
			if (data != null) {
				this.countryName = data.getStringExtra("EXTRA_NAME_COUNTRY_NAME");
				String imageUrl = data.getStringExtra("EXTRA_NAME_COUNTRY_IMAGE_URL");
				this.countryFlagView.loadImage(R.drawable.country_flag_placeholder, imageUrl);
			}
		}
	}
}

/*
 * Row for one card-type payment source, shown either read-only with a check mark on the selected
 * row or in manage mode with a default toggle and a delete button. bindSource stores the source
 * and the checked state, and setMode then decides which of these controls are visible. Delete and
 * set-default send a source-management request. On success they do not change the row directly but
 * call PaymentUtil.postSourceItemChanged with the operation. A sentinel source id marks the in-app
 * wallet option: choosing it as default is handled locally without a request, and it cannot be
 * deleted in manage mode.
 */
package com.raldalin.i8birdies.payment.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceRequestData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ErrorCodeHandler;
import com.raldalin.i8birdies.payment.adapter.PaymentMethodManageAdapter;
import com.raldalin.i8birdies.payment.adapter.StripeSourceListAdapter;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.BaseLinearLayout;

import com.raldalin.i8birdies.R;

import app.dialog2.ItemClickListener;

public class PaymentMethodManageItemView extends BaseLinearLayout implements View.OnClickListener {

    private ImageView brandIcon;
    private ImageView checkIcon;
    private TextView brandText;
    private TextView last4Text;
    private TextView defaultButton;
    private ImageView deleteButton;
    private TextView detailText;
    /**
     * Stays null until bindSource accepts a card source, and onClick dereferences it.
     */
    private StripeSource source;
    /**
     * Null until initView sets READ_ONLY. bindSource reads it, so setMode must run before a bind
     * for the mode-specific parts to apply.
     */
    private PaymentMethodManageAdapter.Mode mode;
    private boolean checked;

    public PaymentMethodManageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read-only mode hides both action controls and shows the check mark only for the checked row.
     * Manage mode shows the toggle in its selected state and hides the check mark.
     */
    public void setMode(PaymentMethodManageAdapter.Mode mode) {
        this.mode = mode;
        if (mode == PaymentMethodManageAdapter.Mode.READ_ONLY) {
            defaultButton.setVisibility(GONE);
            checkIcon.setVisibility(checked ? VISIBLE : GONE);
            deleteButton.setVisibility(GONE);
        } else {
            defaultButton.setVisibility(VISIBLE);
            defaultButton.setSelected(checked);
            checkIcon.setVisibility(GONE);
            deleteButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, ResourceIds3.item_payment_method_manage, this);

        brandIcon = (ImageView) this.findView2(ResourceIds2.iv_brand);
        deleteButton = (ImageView) this.findView2(ResourceIds2.iv_delete);
        deleteButton.setOnClickListener(this);
        last4Text = (TextView) this.findView2(ResourceIds2.tv_last4);
        defaultButton = (TextView) this.findView2(ResourceIds2.tv_default);
        defaultButton.setOnClickListener(this);
        checkIcon = (ImageView) this.findView2(ResourceIds2.iv_check);
        brandText = (TextView) this.findView2(ResourceIds2.tv_brand);
        detailText = (TextView) this.findView2(ResourceIds2.tv_detail);

        // At this point checked is still false, so the check mark starts hidden.
        setMode(PaymentMethodManageAdapter.Mode.READ_ONLY);
    }

    @Override
    public void onClick(final View view) {
        // The row's context must be a BaseActivity, because the callbacks run against its main
        // presenter.
        final BaseActivity activity = (BaseActivity) getContext();

        int id = view.getId();
        if (id == ResourceIds2.iv_delete) {
            DialogUtil.showConfirmDialog(activity,
                    ResourceIds4.delete_card_message,
                    R.string.cancel,
                    ResourceIds4.delete,
                    new ItemClickListener() {
                        @Override
                        public void onItemClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            // Only button index 1 goes on to the delete request; any other choice
                            // just closes the dialog.
                            if (which == 1) {

                                ApiManager.sendRequest(
                                        new ManageStripeSourceRequestData(ManageStripeSourceRequestData.OperationType.DELETE, source.getSourceId()),
                                        new ActivityApiCallback(activity.getMainPresenter()) {
                                            @Override
                                            protected void onSuccess(ApiRequest request, ApiResponse response) {
                                                ManageStripeSourceResponseData responseData = (ManageStripeSourceResponseData) response.getApiResponseData();
                                                ManageStripeSourceResponseData.ErrorCode error = responseData.getErrorCode();
                                                // A null error code is treated as success, the same
                                                // as SUCCESS.
                                                if (error != null && error != ManageStripeSourceResponseData.ErrorCode.SUCCESS) {
                                                    ErrorCodeHandler.showManageStripeSourceError(error);
                                                    return;
                                                }
                                                // The row itself is left as is; removal is signalled
                                                // through the posted change.
                                                PaymentUtil.postSourceItemChanged(source.getSourceId(), ManageStripeSourceRequestData.OperationType.DELETE);
                                            }
                                        });
                            }
                        }
                    });
        } else if (id == ResourceIds2.tv_default) {

            // Handle with Google Pay
            if ("GOOGLE_PAY_SOURCE_ID".equals(source.getSourceId())) {
                // The sentinel id sends no server request: the wallet option is flagged as default
                // locally and an event carries the shared wallet source.
                PaymentUtil.setGooglePayDefault(true);
                PaymentUtil.postUseGooglePayEvent(StripeSourceListAdapter.googlePaySource);
                return;

            }
            // The other cards become default on the server. After success the local wallet flag is
            // cleared, so the two defaults do not both stay set.
            ApiManager.sendRequest(
                    new ManageStripeSourceRequestData(ManageStripeSourceRequestData.OperationType.SET_DEFAULT, source.getSourceId()),
                    new ActivityApiCallback(activity.getMainPresenter()) {
                        @Override
                        protected void onSuccess(ApiRequest request, ApiResponse response) {
                            ManageStripeSourceResponseData responseData = (ManageStripeSourceResponseData) response.getApiResponseData();
                            ManageStripeSourceResponseData.ErrorCode error = responseData.getErrorCode();
                            if (error != null && error != ManageStripeSourceResponseData.ErrorCode.SUCCESS) {
                                ErrorCodeHandler.showManageStripeSourceError(error);
                                return;
                            }
                            PaymentUtil.postSourceItemChanged(source.getSourceId(), ManageStripeSourceRequestData.OperationType.SET_DEFAULT);
                            PaymentUtil.setGooglePayDefault(false);
                        }
                    });
        }
    }

    /**
     * Sources that are not cards, or that have a null id, are ignored, and the row keeps whatever
     * it showed and stored before.
     */
    public void bindSource(StripeSource source, boolean checked, boolean isGooglePayDefault) {
        StripeSource.SourceType sourceType = source.getType();
        if (sourceType != StripeSource.SourceType.CARD) {
            return;
        }
        String sourceId = source.getSourceId();
        if (sourceId == null) {
            return;
        }

        this.source = source;
        this.checked = checked;

        StripeSource.Card card = source.getCard();
        PaymentUtil.setBrandIcon(this.brandIcon, card.getBrand());
        this.last4Text.setText(card.getLast4());
        // The detail line appears only on the checked row.
        this.detailText.setVisibility(checked ? View.VISIBLE : View.GONE);

        // Handle with Google Pay
        if ("GOOGLE_PAY_SOURCE_ID".equals(card.getBrand())) {
            // Here the sentinel is matched against the card brand, not against the source id as in
            // onClick, and the brand label is blanked.
            brandText.setText("");
            if (mode == PaymentMethodManageAdapter.Mode.MANAGE) {
                // INVISIBLE keeps the button's space so the row layout does not shift. In
                // read-only mode setMode has already made it GONE.
                deleteButton.setVisibility(View.INVISIBLE);
            }
        }

        if (this.mode == PaymentMethodManageAdapter.Mode.READ_ONLY) {
            checkIcon.setVisibility(checked ? VISIBLE : GONE);
        } else {
            this.defaultButton.setSelected(checked);
            // While the wallet option is default, the toggle is disabled on every bound row,
            // including the wallet row.
            this.defaultButton.setEnabled(!isGooglePayDefault);
        }
    }
}

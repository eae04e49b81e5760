package com.raldalin.i8birdies.payment.adapter;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.payment.GooglePayRequests;

import org.json.JSONObject;

public abstract class GooglePayAdapter extends StripeSourceListAdapter {
    private static final String TAG = "d";

    /**
     * Starts false and changes only when a readiness check completes with a result.
     */
    protected boolean ready = false;
    private long lastReadyCheckTime = 0;
    private PaymentsClient googlePayClient;

    public interface SourceIdCallback {
        void onSourceId(String sourceId);
    }

    public GooglePayAdapter(Activity activity) {
        super(activity);
        createClient(activity);
    }

    public boolean isReady() {
        return ready;
    }

    public void createClient(Activity activity) {
        // Create a Google Pay payments client.
        googlePayClient = Wallet.getPaymentsClient(activity,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .build());
    }

    /**
     * Checks whether the user can pay with Google Pay, adds the Google Pay source when possible and
     * reports the Google Pay source id, or null, to the callback.
     */
    public void checkReadyToPay(final boolean addSource, final SourceIdCallback callback) {
        JSONObject isReadyToPayJson = GooglePayRequests.createPaymentDataRequest();
        // Returning here skips the callback entirely; it fires only once the task completes.
        if (isReadyToPayJson == null) {
            return;
        }
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null) {
            return;
        }
        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = googlePayClient.isReadyToPay(request);
        task.addOnCompleteListener(task1 -> {
            try {
                ready = task1.getResult(ApiException.class);
                if (ready) {
                    addGooglePaySource(addSource);
                } else {
                    JkLog.logErrorWithTag(TAG, "Google Pay not enable");
                }
            } catch (ApiException exception) {
                JkLog.logErrorWithTag(TAG, exception.getMessage());
            } catch (NullPointerException exception) {
                JkLog.logErrorWithTag(TAG, exception.getMessage());
            } finally {
                // Runs on every completion, so a non-null callback hears back whether the check
                // succeeded or threw.
                if (callback != null) {
                    callback.onSourceId(ready ? "GOOGLE_PAY_SOURCE_ID" : null);
                }
                notifyDataSetChanged();
            }
        });
    }
}

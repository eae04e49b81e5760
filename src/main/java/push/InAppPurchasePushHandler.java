/*
 * Forwards the receipt infos carried by a purchase push to IabManager, with its flag true.
 */
package push;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.raldalin.i8birdies.premium.IabManager;

public class InAppPurchasePushHandler {
    public void handle(Context context, PushMessage message) {
        IabManager.instance.updateReceiptInfos(message.getInAppPurchaseReceiptInfos(), true);
    }
}

/*
 * Empty reply to the unsubscribe-all request, for clients from VERSION_15_14, with no fields of
 * its own.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public class UnsubscribeAllNotificationSubscriptionsResponseData extends ApiResponseData {
}

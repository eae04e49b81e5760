/*
 * Empty implementation of WearMessageApi, passed into each SendMessageOperation.
 */
package app.wearable;

import wearableapi.WearMessageApi;

public final class MessageClient implements WearMessageApi {
}

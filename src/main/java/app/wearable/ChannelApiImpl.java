/*
 * Empty implementation of WearChannelApi that adds no members of its own.
 */
package app.wearable;

import wearableapi.WearChannelApi;

public final class ChannelApiImpl implements WearChannelApi {
}

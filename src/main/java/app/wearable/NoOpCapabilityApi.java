/*
 * Empty CapabilityApi implementation with no members of its own; WearableCapabilityClient creates
 * one per client instance.
 */
package app.wearable;

import wearableapi.CapabilityApi;

public final class NoOpCapabilityApi implements CapabilityApi {}

/*
 * Empty implementation of the wearable a_2 interface with no members of its own.
 */
package app.wearable;

public final class WearableApiImpl implements com.google.android.gms.wearable.a_2 {
}

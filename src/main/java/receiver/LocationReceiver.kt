package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.LocationListener

/**
 * Receives the location updates LocationService broadcasts locally (the position is in the
 * "LOCATION" extra) and hands each one to [listener].
 */
class LocationReceiver(private val listener: LocationListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val location = intent.getParcelableExtra<Location>("LOCATION") ?: return
        listener.onLocationChanged(location)
    }
}

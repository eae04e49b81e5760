/*
 * Sets a job's network requirement, passing a possibly null request through.
 */
package jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

fun setRequiredNetwork(builder: JobInfo.Builder, networkRequest: NetworkRequest?) {
    builder.setRequiredNetwork(networkRequest)
}

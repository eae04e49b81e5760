/*
 * Outcome of adding a report; the code defaults to HTTP_OK and the message to an empty string.
 */
package report

import java.net.HttpURLConnection

data class ReportAddResponse(
    val isSuccess: Boolean,
    val responseCode: Int = HttpURLConnection.HTTP_OK,
    val message: String? = "",
)

/*
 * Carries data between phone and watch over the Wearable data layer. Outbound WearSycData is
 * converted to JSON, gzipped and written on the IO executor as a data item at its own path.
 * Inbound items are unzipped, parsed back into WearSycData and passed to the callback registered
 * for that path. No inbound callback fires until registerListener has attached this object to the
 * data client.
 */
package com.raldalin.i8birdies.manager

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.wear.WearSycData
import app.util.JsonSerializer
import app.util2.GzipUtils
import app.util2.Utf8
import app.util.AppUtils

object MobileSycManager : DataClient.OnDataChangedListener {
    /**
     * Holds one callback per path; registering the same path again replaces the earlier callback.
     */
    private val listeners = mutableMapOf<String, (String?) -> Unit>()

    private fun putDataItem(data: WearSycData) {
        val byteArray = runCatching {
            GzipUtils.compress(Utf8.getUtf8Bytes(JsonSerializer.INSTANCE.gson.toJson(data)))
        }.onFailure {
            JkLog.log("SycManager", "toZipByte fail:$it")
        }.getOrNull()
        // The data item's URI path is the payload's own path, which is what the receiving side
        // matches its handlers against.
        val request = PutDataRequest.create(data.path)
        request.setData(byteArray)
        Wearable.getDataClient(MyApplication.instance).putDataItem(request)
    }

    /**
     * Only items whose URI path has a handler are decoded. The handler is then looked up again by
     * the path inside the decoded payload. Items that fail to unzip or parse are dropped without
     * logging.
     */
    override fun onDataChanged(dataEventBuffer: DataEventBuffer) {
        for (dataEvent in dataEventBuffer) {
            val dataItem = dataEvent.dataItem
            val method = listeners[dataItem.uri.path]
            if (null != method) {
                JkLog.log(
                    "MobileSycManager",
                    "from wear data path:" + dataItem.uri.path
                )
                dataItem.data?.let { data ->
                    val wearSycDataItem = runCatching {
                        val json = Utf8.toUtf8String(GzipUtils.decompress(data))
                        JsonSerializer.INSTANCE.gson.fromJson(json, WearSycData::class.java)
                    }.getOrNull()

                    if (null != wearSycDataItem) {
                        JkLog.log(
                            "MobileSycManager",
                            "from wear data content:$wearSycDataItem"
                        )
                        listeners[wearSycDataItem.path]?.invoke(wearSycDataItem.json)
                    }
                }
            }
        }
    }

    fun registerPathListener(path: String, block: (String?) -> Unit) {
        JkLog.log("MobileSycManager", "init $path listener")
        listeners[path] = block
    }

    fun registerListener() {
        Wearable.getDataClient(MyApplication.instance).addListener(this)
        JkLog.log("MobileSycManager", "init")
    }

    fun sendToWear(data: WearSycData) {
        JkLog.log("MobileSycManager", "send data to wear:$data")
        // Hands the encoding and the data-client write to the IO executor, so callers on the main
        // thread do not wait.
        AppUtils.ioExecutor.execute { putDataItem(data) }
    }
}

/*
 * Continuously decodes QR codes from the camera and routes each new result. The app's own scheme
 * opens a deep link and finishes this screen. Http links on one allowed host load in an embedded
 * web view, whose client forwards app-scheme navigations as deep links. Anything else shows an
 * unsupported-code dialog. lastScanResult suppresses repeats of the same code and is cleared
 * whenever that code should be accepted again. The start helper requests the camera permission
 * first and launches only on success, passing the Type that decides tracking labels and the My QR
 * entry.
 */
package com.raldalin.i8birdies.profile

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import app.lifecycle.ActivityTracker
import app.permission.openAppSettings
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.ServerConfig
import app.ui.binding.BarcodeScannerBinding
import app.util.ViewUtils
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.selvoza.framework.setPaddingRect
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.deeplink.InAppHtmlLinkUtil
import com.raldalin.i8birdies.improve.aicoach.camera.requestPermissionsWithDialog
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil

class ScanQRActivity : OverlayTrackingActivity() {

    /**
     * Entry point of the scan, used for the tracking label and to show My QR only for Profile.
     */
    enum class Type {
        Profile,
        JoinRound
    }

    /**
     * Last accepted text; null means the next decode of any code, including the previous one, is
     * handled.
     */
    private var lastScanResult: String? = null
    private var type: Type = Type.Profile
    private lateinit var barcodeView: DecoratedBarcodeView
    private var dialog: Dialog? = null
    /**
     * Text last seen while offline, so the no-network toast shows once per code rather than on
     * every frame.
     */
    private var offlineScanResult: String? = null

    /**
     * decodeContinuous calls this for every decoded frame, so one code held in view would
     * otherwise be handled over and over.
     */
    private val barcodeCallback = BarcodeCallback { result ->
        if (Strings.isNullOrEmpty(result.text) || result.text == lastScanResult) return@BarcodeCallback
        lastScanResult = result.text
        JkLog.logInfo(TAG, "scan result: " + result.text)
        handleScanText(result.text)
    }
    private val binding by lazy {
        BarcodeScannerBinding.inflate(layoutInflater)
    }

    private fun handleScanText(text: String) {
        // Offline: code A toasts, repeated A stays silent, B toasts again. lastScanResult is
        // cleared so A is retried once the network returns.
        if (!AppUtil.isNetworkConnected()) {
            if (text != offlineScanResult) {
                ToastUtil.showStyledToastResource(ResourceIds4.no_network)
            }
            offlineScanResult = text
            lastScanResult = null
            return
        }
        offlineScanResult = null
        if (InAppHtmlLinkUtil.isHttpScheme(text)) {
            val uri = Uri.parse(text)
            val host = uri.host?.lowercase()
            // Matches the host itself or any subdomain, e.g. a.applink.example, but not
            // applink.example.com.
            if (host != null && (host == "applink.example" || host.endsWith(".applink.example"))) {
                // Not finished here; ScanWebViewClient decides where the loaded page leads.
                binding.webView.loadUrl(text)
                return
            }
        }
        if (InAppHtmlLinkUtil.isI8birdiesScheme(text)) {
            DeepLinkActivity.open(this, text, true)
            finish()
        } else {
            // Only one dialog at a time; lastScanResult stays set while it shows, so the same code
            // does not reopen it.
            if (dialog?.isShowing != true) {
                dialog = DialogUtil.showAlertWithListener(
                    this,
                    ResourceIds4.unsupported_qr_code
                ) { dialog, which ->
                    dialog.dismiss()
                    // Cleared on dismiss so the same code can be scanned again.
                    lastScanResult = null
                }
            }
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setRootLayoutId(ResourceIds2.scan_qr_root)
        setContentView(binding.root)
        // start always puts this extra.
        type = getSerializableExtra2(EXTRA_TYPE) as Type
        StatisticsUtil.trackScanQrCode(
            when (type) {
                Type.Profile -> "personal qr code"
                Type.JoinRound -> "play tab"
            }
        )
        barcodeView = findViewById(ResourceIds2.barcode_scanner)
        // Restricts decoding to QR codes only.
        barcodeView.barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        barcodeView.initializeFromIntent(intent)
        barcodeView.decodeContinuous(barcodeCallback)
        binding.layoutTitleBar.setPaddingRect(
            top = ViewUtils.getStatusBarHeight(this)
        )
        binding.imageView.setOnClickListener {
            finish()
        }
        // My QR is offered only when scanning from the profile.
        binding.layoutMyQR.setVisible(type == Type.Profile)
        binding.layoutMyQR.setOnClickListener {
            StatisticsUtil.trackShowQrCode("personal", "scan qr")
            QRCodeActivity.start(this, UserManager.instance.nameCard)
        }
        binding.webView.webViewClient = ScanWebViewClient()
        binding.webView.isSaveEnabled = false
        binding.webView.settings.also { settings ->
            settings.javaScriptEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            @Suppress("DEPRECATION")
            settings.databaseEnabled = true
            settings.domStorageEnabled = true
            settings.loadsImagesAutomatically = true
            settings.loadWithOverviewMode = true
        }
        if (ServerConfig.isDebugBuild) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * The scanner view gets each key first; only keys it does not consume reach the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The camera runs only between onResume and onPause.
        barcodeView.pause()
    }

    override fun onResume() {
        super.onResume()
        barcodeView.resume()
    }

    /**
     * Logs page progress and errors, and keeps navigation in the web view limited to http links
     * and app deep links.
     */
    private class ScanWebViewClient : WebViewClient() {
        override fun onLoadResource(view: WebView?, url: String?) {
            JkLog.logInfo(TAG, "onLoadResource: $url")
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            JkLog.logInfo(TAG, "onPageFinished: $url")
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            JkLog.logInfo(TAG, "onPageStarted: $url")
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            JkLog.logErrorWithTag(
                TAG,
                "onReceivedError: ${request?.url}, error: ${error?.errorCode}, ${error?.description}"
            )
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            JkLog.logErrorWithTag(
                TAG,
                "onReceivedHttpError: ${request?.url}, error: ${errorResponse?.reasonPhrase}"
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            JkLog.logInfo(TAG, "shouldOverrideUrlLoading: $url")
            // Http and https links load normally inside the web view.
            if (InAppHtmlLinkUtil.isHttpScheme(url)) return false
            if (InAppHtmlLinkUtil.isI8birdiesScheme(url)) {
                val deeplinkUrl = if (url!!.contains("profile?id=")) {
                    "$url&action=addFriends"
                } else {
                    url
                }
                JkLog.logInfo(TAG, "deeplinkUrl=$deeplinkUrl")
                DeepLinkActivity.open(
                    ActivityTracker.getCurrentActivity() as BaseActivity,
                    deeplinkUrl,
                    false
                )
                // Closes whichever activity is current after opening the deep link.
                ActivityTracker.getCurrentActivity().finish()
            }
            // Every non-http URL is blocked from loading in the web view, whether or not it became
            // a deep link.
            return true
        }
    }

    companion object {
        private const val TAG = "ScanQRActivity"
        private const val EXTRA_TYPE = "ExtraType"

        fun start(activity: OverlayTrackingActivity, type: Type) {
            // Read before the request so onFailed can compare it with the value after the denial.
            val shouldShowRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
            activity.requestPermissionsWithDialog(
                permissions = Lists.newArrayList(Manifest.permission.CAMERA),
                onFailed = {
                    // No rationale before or after the request means the permission is blocked; open the app settings.
                    if (!shouldShowRationale &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                    ) {
                        openAppSettings(activity)
                    }
                },
                onSuccess = {
                    val intent = Intent(activity, ScanQRActivity::class.java)
                    intent.putExtra(EXTRA_TYPE, type)
                    activity.startActivity(intent)
                }
            )
        }
    }
}

/*
 * Shows an invitation link as a QR code, with a title, subtitle, two description lines and an
 * avatar for the user whose id comes with the data. Each companion launcher builds a QrCodeData
 * and puts it, with the link string, into the Intent under "EXTRA_DATA" and "EXTRA_LINK". onInit2
 * reads both lazily and fills the views. After layout it encodes the link off the main thread into
 * a bitmap with round dots and rounded corner markers. The share button captures the code area to
 * a PNG in the cache and passes it to ShareActivity. When needNotification is set, push-message
 * events keep the notification view in step with HomeActivity's list.
 */
package com.raldalin.i8birdies.profile

import com.google.zxing.qrcode.QRCodeWriter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.selvoza.framework.setPadding
import app.view.setVisible
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.manager.FeedManager.instance as FeedManager
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import com.raldalin.i8birdies.scoring.roundsettings.HoleRange
import com.raldalin.i8birdies.scoring.toRoundBrief
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ProfileHeaderBinding6
import app.dialog3.createDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import com.selvoza.framework.ViewIds
import app.resources.getBaseSize
import app.resources.getClubBrief
import app.resources.getDoubleBaseSize
import app.resources.getHalfBaseSize
import app.resources.setClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import app.util2.Clock
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import views.setTouchFeedback
import app.view.setVisibleOrGone

class QRCodeActivity : OverlayTrackingActivity() {

    private val binding: ProfileHeaderBinding6 by lazy { ProfileHeaderBinding6.inflate(layoutInflater) }
    /**
     * Every launcher in the companion puts this extra, and onInit2 reads its fields without a null
     * check, so opening this screen without it cannot fill the views.
     */
    private val qrCodeData by lazy { getIntentExtra<QrCodeData>("EXTRA_DATA") }
    /**
     * Falls back to an empty string when no link extra was passed; this string is what gets
     * encoded into the QR bitmap.
     */
    private val link by lazy { getIntentExtra<String>("EXTRA_LINK") ?: "" }

    companion object {

        /**
         * A null round returns before anything is tracked or opened. The subtitle shows the half
         * or the full hole count, never the raw count. A round not set to nine holes with a count
         * above the half count shows the full count; any other count, and every nine-hole round,
         * shows the half count.
         */
        fun startRoundInvite(activity: BaseActivity, round: Round?, roundLink: String) {
            if (round == null) return
            StatisticsUtil.trackShareClick(AppsFlyerUtil.Campain.ROUND_INVITATION, AppsFlyerUtil.Channel.CHANNEL_QR_CODE)
            val roundSetting = round.toRoundBrief()
            val clubBrief = round.clubId.getClubBrief()
            val holeCount = if (!roundSetting.play9Holes) {
                if (roundSetting.holeCount > HoleRange.halfHoleCount()) HoleRange.fullHoleCount() else HoleRange.halfHoleCount()
            } else HoleRange.halfHoleCount()
            // Throws if no name card is loaded, so callers must only offer this with a signed-in
            // user; the avatar then shows the current user.
            val userId = UserManager.nameCard!!.id
            val title = AppUtil.getString(Strings.roundQrScreenTitle)
            // Stays empty when the club brief can't be found, and onInit2 still shows it as the
            // title.
            val qrTitle = clubBrief?.let { AppUtil.getClubCourseName(it, round.courseId) } ?: ""
            val qrSubTitle = AppUtil.getFormattedString(Strings.holeCountFormat, holeCount)
            val desc = AppUtil.getString(Strings.roundQrDesc)
            activity.startActivity(
                Intent(activity, QRCodeActivity::class.java).apply {
                    putExtra(
                        "EXTRA_DATA", QrCodeData(
                            userId = userId,
                            screenTitle = title,
                            qrTitle = qrTitle,
                            qrSubTitle = qrSubTitle,
                            desc1 = null,
                            desc2 = desc
                        )
                    )
                    putExtra("EXTRA_LINK", roundLink)
                }
            )
        }

        /**
         * Unlike startRoundInvite, the hole count here comes from the club's course data, so it is
         * 0 when the club brief can't be found.
         */
        fun startScheduledRoundInvite(activity: BaseActivity, scheduledRound: ScheduledRound, roundLink: String) {
            StatisticsUtil.trackShareClick(AppsFlyerUtil.Campain.ROUND_INVITATION, AppsFlyerUtil.Channel.CHANNEL_QR_CODE)
            val courseId = scheduledRound.courseId
            val clubBrief = scheduledRound.clubId.getClubBrief()
            val holeCount = clubBrief?.getCourseHoleCount(courseId) ?: 0
            val userId = UserManager.nameCard!!.id
            val title = AppUtil.getString(Strings.roundQrScreenTitle)
            val qrTitle = clubBrief?.let { AppUtil.getClubCourseName(it, courseId) } ?: ""
            val qrSubTitle = AppUtil.getFormattedString(Strings.holeCountFormat, holeCount)
            val desc = AppUtil.getString(Strings.roundQrDesc)
            activity.startActivity(
                Intent(activity, QRCodeActivity::class.java).apply {
                    putExtra(
                        "EXTRA_DATA", QrCodeData(
                            userId = userId,
                            screenTitle = title,
                            qrTitle = qrTitle,
                            qrSubTitle = qrSubTitle,
                            desc1 = null,
                            desc2 = desc
                        )
                    )
                    putExtra("EXTRA_LINK", roundLink)
                }
            )
        }

        fun startLeagueInvite(activity: BaseActivity, league2Entry: League2Entry, leagueInvitationLink: String) {
            StatisticsUtil.trackShareClick(AppsFlyerUtil.Campain.LEAGUE_INVITATION, AppsFlyerUtil.Channel.CHANNEL_QR_CODE)
            activity.startActivity(
                Intent(activity, QRCodeActivity::class.java).apply {
                    // The league creator's id, not the current user's, picks the avatar, and the
                    // league has no subtitle or first description line.
                    putExtra(
                        "EXTRA_DATA", QrCodeData(
                            userId = league2Entry.league.creatorId,
                            screenTitle = AppUtil.getString(Strings.leagueQrScreenTitle),
                            qrTitle = league2Entry.league.name,
                            qrSubTitle = null,
                            desc1 = null,
                            desc2 = AppUtil.getString(Strings.leagueQrDesc)
                        )
                    )
                    putExtra("EXTRA_LINK", leagueInvitationLink)
                }
            )
        }

        fun startTournamentInvite(activity: BaseActivity, tournamentEntry: TournamentEntry, tournamentInvitationLink: String) {
            StatisticsUtil.trackShareClick(AppsFlyerUtil.Campain.TOURNAMENT_INVITATION, AppsFlyerUtil.Channel.CHANNEL_QR_CODE)
            // The first description line is either the "duration unset" text or the described
            // schedule, and toString turns either into a plain string for QrCodeData.
            val schedule = if (TournamentEntryHelper.isDurationUnset(tournamentEntry.tournament.duration)) {
                AppUtil.getString(Strings.tournamentDurationUnset)
            } else {
                TournamentEntryHelper.describeSchedule(tournamentEntry)
            }
            // getOrNull yields null when the round index is outside the played courses, which
            // leaves both ids in ClubInfo null; onInit2 then shows the fallback course name as the
            // subtitle.
            val r = TournamentEntryHelper.getRoundIndexForPlay(tournamentEntry)
            val playedCourse: TournamentCourseSetting? = TournamentEntryHelper.getPlayedCourses(tournamentEntry).getOrNull(r)
            activity.startActivity(
                Intent(activity, QRCodeActivity::class.java).apply {
                    putExtra(
                        "EXTRA_DATA", QrCodeData(
                            userId = tournamentEntry.tournament.ownerId,
                            screenTitle = AppUtil.getString(Strings.qrCodeScreenTitle),
                            qrTitle = tournamentEntry.tournament.name,
                            qrSubTitle = null,
                            desc1 = schedule.toString(),
                            desc2 = AppUtil.getString(Strings.tournamentQrDesc),
                            clubInfo = QrCodeData.ClubInfo(playedCourse?.clubId, playedCourse?.courseId)
                        )
                    )
                    putExtra("EXTRA_LINK", tournamentInvitationLink)
                }
            )
        }

        @JvmStatic
        fun startInviteFriends(activity: BaseActivity, nameCard: NameCard?) {
            val influencerLink = ConfigManager.getInfluencerLink()
            // Opens only when a non-empty influencer link is configured and a name card is given;
            // otherwise it shows a message and opens nothing. This is the only launcher here that
            // sets the scan button visible.
            if (!influencerLink.isNullOrEmpty() && nameCard != null) {
                StatisticsUtil.trackShareClick(AppsFlyerUtil.Campain.INVITE_FRIENDS, AppsFlyerUtil.Channel.CHANNEL_QR_CODE)
                activity.startActivity(
                    Intent(activity, QRCodeActivity::class.java).apply {
                        putExtra(
                            "EXTRA_DATA", QrCodeData(
                                userId = nameCard.id,
                                screenTitle = AppUtil.getString(Strings.qrCodeScreenTitle),
                                qrTitle = nameCard.name,
                                qrSubTitle = null,
                                desc1 = nameCard.title,
                                desc2 = AppUtil.getString(Strings.inviteFriendsQrDesc),
                                scanVisible = true,
                                scanText = AppUtil.getString(Strings.scanQrCode)
                            )
                        )
                        putExtra("EXTRA_LINK", influencerLink)
                    }
                )
            } else {
                DialogUtil.showMessage(activity, Strings.inviteUnavailable)
            }
        }

        // The names other screens open the code by.

        /** The user's own code, to add friends with. */
        @JvmStatic
        fun start(activity: BaseActivity, nameCard: NameCard?) = startInviteFriends(activity, nameCard)

        /**
         * Same as startLeagueInvite, under the name other screens call.
         */
        fun startForLeague(activity: BaseActivity, league2Entry: League2Entry, link: String) =
            startLeagueInvite(activity, league2Entry, link)

        /**
         * Same as startTournamentInvite, under the name other screens call.
         */
        fun startForTournament(activity: BaseActivity, tournamentEntry: TournamentEntry, link: String) =
            startTournamentInvite(activity, tournamentEntry, link)

        /**
         * Unlike the other launchers, this takes ready-made data and tracks no share click.
         */
        fun startWithResult(activity: BaseActivity, qrCodeData: QrCodeData, link: String, callbackOK: (() -> Unit)?) {
            val intent = Intent(activity, QRCodeActivity::class.java).apply {
                putExtra("EXTRA_DATA", qrCodeData)
                putExtra("EXTRA_LINK", link)
            }
            // The result is not read: callbackOK runs whenever the result callback fires, whatever
            // the result code.
            activity.launchActivityForResult(intent, 0) { result: ActivityResult ->
                callbackOK?.invoke()
            }
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ViewIds.qrCodeToolbarItems)
        setExcludedViewIds(ViewIds.qrCodeExcludedViews)
        setContentView(binding.root)

        // The back arrow just finishes this screen, returning to whatever opened it.
        binding.titleView.setBackClickListener { finish() }
        binding.titleView.setBackIconBitmap(
            BitmapUtil.resourceToBitmap(Drawables.backIcon),
            true,
            ColorRes.accent.getDimensionPixelSizeDefault(),
            dpToPxInt(6)
        )
        // A 36dp round button in the accent colour, with the icon inset by half a base size;
        // tapping it runs shareQrCode.
        binding.titleView.addActionView(
            RoundedImageView(this).apply {
                setBackgroundResource(ColorRes.accent)
                setImageResource(Drawables.shareIcon)
                setCornerPercentage(0.5f)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setPadding(getHalfBaseSize())
                layoutParams = LinearLayout.LayoutParams(dpToPxInt(36), dpToPxInt(36))
            }
        ) { shareQrCode() }
        // The toolbar title is replaced only when the data gives a non-empty screen title.
        if (!qrCodeData.screenTitle.isNullOrEmpty()) {
            binding.titleView.setTitle(qrCodeData.screenTitle)
        }
        binding.avatar.setPlayer(FeedManager.getPlayer(qrCodeData.userId), false)
        // Only data with clubInfo gets a computed course subtitle. A missing club or course id, or
        // a course title not found, gives the fallback name; without clubInfo this stays null and
        // qrSubTitle is shown instead.
        val qrSubTitle = qrCodeData.clubInfo?.let {
            if (it.clubId == null || it.courseId == null) {
                AppUtil.getString(Strings.courseNameFallback)
            } else {
                ScheduledRoundHelper.getCourseTitle(it.clubId, it.courseId) ?: AppUtil.getString(Strings.courseNameFallback)
            }
        }
        binding.titleTv.text = qrCodeData.qrTitle
        binding.tvDesc1.text = qrCodeData.desc1
        binding.tvDesc2.text = qrCodeData.desc2
        binding.subtitleTv.text = qrSubTitle ?: qrCodeData.qrSubTitle
        // Each text view is hidden when its text is null or empty, so data with only some fields
        // leaves no blank rows.
        binding.tvDesc1.setVisibleOrGone(!qrCodeData.desc1.isNullOrEmpty())
        binding.tvDesc2.setVisibleOrGone(!qrCodeData.desc2.isNullOrEmpty())
        // This reads the text just set, so it covers both the course subtitle and qrSubTitle.
        binding.subtitleTv.setVisibleOrGone(!binding.subtitleTv.text.isNullOrEmpty())
        binding.scan.setVisibleOrGone(qrCodeData.scanVisible)
        binding.scan.setTouchFeedback(true)
        // The scan button opens the scanner in profile mode; it is only visible when the data asks
        // for it.
        binding.scan.setClickListener { ScanQRActivity.start(this, ScanQRActivity.Type.Profile) }
        if (!qrCodeData.scanText.isNullOrEmpty()) {
            binding.scan.text = qrCodeData.scanText
        }
        // The two events registered here are the ones handled in onActivityEvent2, so without
        // needNotification those handlers are never reached.
        if (qrCodeData.needNotification) {
            binding.notificationView.setVisible(true)
            refreshNotificationVisibility()
            registerActivityEvent("EVENT_ADD_PUSH_MESSAGE")
            registerActivityEvent("EVENT_REMOVE_PUSH_MESSAGE")
        }

        // The QR image size depends on the measured width, so wait for layout
        binding.qrImage.post {
            lifecycleScope.launch {
                // Side length of the square bitmap: the view width minus twice the base size and
                // padding on both sides. For example a 1000 px wide view with a double base size
                // of 64 px and 20 px left padding gives 1000 - 64 - 40 = 896 px, and the avatar is
                // set to 896 / 4 = 224 px square.
                val size = binding.qrImage.width - getDoubleBaseSize() - binding.qrImage.paddingLeft * 2
                binding.qrImage.setImageBitmap(generateQrBitmap(link, size))
                val layoutParams = binding.avatar.layoutParams
                layoutParams.width = size / 4
                layoutParams.height = size / 4
            }
        }
    }

    override fun isTitlebarShown() = true

    /**
     * A null bundle is ignored. The cast throws if the bundle holds something other than a
     * PushMessage under that key.
     */
    override fun onActivityEvent2(event: String, bundle: Bundle?) {
        super.onActivityEvent2(event, bundle)

        if (event == "EVENT_ADD_PUSH_MESSAGE") {
            if (bundle == null) return
            val pushMessage = bundle.getSerializable("EVENT_BUNDLE_PUSH_MESSAGE") as PushMessage
            binding.notificationView.addNotification(pushMessage)
            refreshNotificationVisibility()
        } else if (event == "EVENT_REMOVE_PUSH_MESSAGE") {
            if (bundle == null) return
            val pushMessage = bundle.getSerializable("EVENT_BUNDLE_PUSH_MESSAGE") as PushMessage
            binding.notificationView.removeNotification(pushMessage)
            refreshNotificationVisibility()
        }
    }

    private fun refreshNotificationVisibility() {
        // Visible only when HomeActivity's list is non-null and has at least one message; a null
        // list hides it.
        binding.notificationView.setVisibleOrGone(HomeActivity.getPushMessages()?.isNotEmpty() == true)
    }

    /**
     * The encoding and drawing run on Dispatchers.Default, so the main thread is not blocked while
     * the caller waits.
     */
    private suspend fun generateQrBitmap(content: String, size: Int): Bitmap = withContext(Dispatchers.Default) {
        // Error correction level H is the highest, so the code stays readable with modules drawn
        // as dots and corners redrawn. The margin of 2 modules is what the 9-module skip zones and
        // the finder offsets below assume.
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 2
        )
        // Width and height 0 make the matrix one cell per module plus the margin on each side. For
        // example a 25-module code gives a 29 x 29 matrix.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints)
        // RGB_565 has no alpha, so the canvas is filled white first to give the light modules and
        // the margin a solid background.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        val paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        // Fractional size of one module in bitmap pixels. For example 896 px over 29 cells gives
        // about 30.9 px, so nothing is lost to integer rounding.
        val pixelSize = size.toFloat() / matrix.width
        // r walks the x axis and c the y axis, matching BitMatrix.get(x, y).
        for (r in 0 until matrix.width) {
            for (c in 0 until matrix.height) {
                // The three finder pattern corners are drawn separately below
                if (r < 9 && c < 9 ||
                    r < 9 && c >= matrix.height - 9 ||
                    r >= matrix.width - 9 && c < 9
                ) {
                    // A 9 x 9 corner covers the 2-module margin plus the 7-module finder pattern.
                    // Skipping it keeps round dots from being drawn under the rounded markers
                    // added afterwards.
                    continue
                }
                if (matrix.get(r, c)) {
                    paint.color = Color.BLACK
                    // Each dark module becomes a circle of radius 0.4 module at its cell centre,
                    // so neighbouring dots leave small white gaps.
                    canvas.drawCircle((r + 0.5f) * pixelSize, (c + 0.5f) * pixelSize, pixelSize * 0.4f, paint)
                }
            }
        }
        // Offsets of 2 are the margin, and width - 9 or height - 9 place the marker 2 modules in
        // from the far edge. The calls draw top-left, top-right (large x) and bottom-left (large
        // y).
        drawFinderPattern(pixelSize, 7, paint, canvas, 2, 2)
        drawFinderPattern(pixelSize, 7, paint, canvas, matrix.width - 9, 2)
        drawFinderPattern(pixelSize, 7, paint, canvas, 2, matrix.height - 9)

        bitmap
    }

    // Rounded outer square, white ring and a filled dot in the middle
    private fun drawFinderPattern(
        pixelSize: Float,
        unit: Int,
        paint: Paint,
        canvas: Canvas,
        columnOverride: Int,
        rowOverride: Int
    ) {
        // The marker spans unit modules from the given cell. Only the outer square uses unit; the
        // inset ring and the dot are fixed at one module and 1.5 modules.
        val outRect = RectF(
            columnOverride * pixelSize,
            rowOverride * pixelSize,
            columnOverride * pixelSize + unit * pixelSize,
            rowOverride * pixelSize + unit * pixelSize,
        )

        paint.color = Color.BLACK
        canvas.drawRoundRect(outRect, 2 * pixelSize, 2 * pixelSize, paint)

        val midRadius = pixelSize * 1.5f
        // Insetting by one module leaves a 5 x 5 white area with 1.5-module corners. The black
        // circle of radius 1.5 then fills the middle 3 modules, the same area as the square centre
        // of a standard finder pattern.
        outRect.inset(pixelSize, pixelSize)
        paint.color = Color.WHITE
        canvas.drawRoundRect(outRect, midRadius, midRadius, paint)

        paint.color = Color.BLACK
        canvas.drawCircle(outRect.centerX(), outRect.centerY(), midRadius, paint)
    }

    private fun shareQrCode() {
        // The work runs on Dispatchers.Default, with the background change and the later reset
        // switched to the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                startMainPresenter()
                // A background is set on the container only for the capture, so the PNG has the
                // page colour: the root's background, or the page background drawable if the root
                // has none.
                binding.qrContainer.background = binding.root.background ?: ColorRes.pageBackground.createDrawable()
            }
            // The captured height stops one base size below the second description line, so the
            // image holds the card and nothing under it.
            val bmp = BitmapUtil.captureViewSized(binding.qrContainer, 0, binding.tvDesc2.bottom + getBaseSize())
            // The timestamp in the name gives each share a new cache file.
            val path = CameraVideoUtils.getCacheFilePath("${Clock.now()}_qrcode.png")
            BitmapUtil.saveBitmapCompressed(bmp, path)
            ShareActivity.share(this@QRCodeActivity, ShareMedia(path, AppsFlyerUtil.Campain.NONE))
            withContext(Dispatchers.Main) {
                refreshMainPresenter()
                // Clearing the background returns the container to how it looked before sharing.
                binding.qrContainer.background = null
            }
        }
    }
}

/*
 * Shows the signed-in user's profile as a list of tappable rows and lets each field be edited from
 * there. It first draws the cached name card from UserManager, then fetches the profile from the
 * server and redraws when the response arrives. It also redraws on event-bus notices for
 * name-card, email-verification and home-club changes. An edit changes the local name card, saves
 * it, and queues an UpdateMeTask holding only that field with UploadManager, so the screen never
 * waits on the server. Companion functions start this screen and run the email and password-check
 * flows, which take the calling activity as a parameter.
 */
package com.raldalin.i8birdies.profile.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.text.SpannableStringBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.dialog3.createDrawable
import app.dialog3.loadPlayerAvatar
import app.dialog3.showTitledConfirmDialog
import com.selvoza.framework.event.EventBus
import app.golf.localization.getClubLocalizedName
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import app.resources.ResourceIds2
import ui.appendImage as appendUnderlinedResource
import app.resources.getConfigValueB
import app.resources.getConfigValueI
import app.resources.saveToStorage
import app.resources.setClickListener
import app.resources.startActivityAnimated
import app.resources.startActivityForResultAnimated
import com.raldalin.i8birdies.R.dimen as Dimens
import app.ui.binding.IconRowBinding
import app.ui.binding.ProfileBinding
import app.util2.removeZeroWidth
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.Country
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.user.GetProfile2RequestData
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.selvoza.golf.common.bean.request.user.HasPasswordRequestData
import com.selvoza.golf.common.bean.request.user.HasPasswordResponseData
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.course2.SetHomeCourseGuideActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.bottomMenu
import com.raldalin.i8birdies.login.activity.VerifyEmailActivity
import com.raldalin.i8birdies.login2.activity.InputPhoneActivity2
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.UpdateMeTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.payment.activity.CountryListActivity
import com.raldalin.i8birdies.school.coach.EditStringDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch
import app.base.ObserverActivity

/**
 * Keeps the card being shown in nameCard. Edits reach the server only through tasks queued with
 * UploadManager, never through a request made here.
 */
class EditProfileActivity : ObserverActivity() {

    /**
     * Inflated on first use. onInit2 passes its root to setContentView before the first
     * showNameCard call, so every row view exists by the time it is bound.
     */
    private val binding by lazy {
        ProfileBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * CLEAR_TOP with NEW_TASK means that if this screen is already in the task, the activities
         * above it are removed instead of a second copy being stacked. The intent is started
         * through startActivityAndFinish on the caller.
         */
        fun launch(activity: BaseActivity) {
            activity.overrideTransition(1)
            val intent = Intent(activity, EditProfileActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityAndFinish(intent, 1)
        }

        fun startEmailVerification(activity: BaseActivity, finalVerified: Boolean, email: String?, exitTo: InputPasswordActivity.ExitTo) {
            if (email.isNullOrEmpty()) {
                InputEmailActivity.start(activity, exitTo)
            } else {
                showEmailOptions(activity, finalVerified, exitTo)
            }
        }

        /** The mode the password screen works in: callback gets true when a password is set. */
        fun observeMode(loadingHint: ProgressIndicator?, callback: (Boolean) -> Unit) = checkHasPassword(loadingHint, callback)

        /**
         * Asks the server whether the account has a password. Any exception or missing response
         * data is reported to ApiManager and turns into callback(false), so false means either no
         * password or an unknown answer. The callback runs exactly once per response.
         */
        fun checkHasPassword(loadingHint: ProgressIndicator?, callback: (Boolean) -> Unit) {
            val request = CommonApiRequestUtil.createRequest(
                HasPasswordRequestData()
            )
            // No lifecycle is bound, so the callbacks run directly
            val listenerForLifecycleOwner: Lifecycle? = null
            request.setApiRequestExecutor(null)
            val listener = object : ApiRequestListener {
                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    if (listenerForLifecycleOwner != null) {
                        listenerForLifecycleOwner.coroutineScope.launch {
                            handleResponse(request, response)
                        }
                    } else {
                        handleResponse(request, response)
                    }
                }

                override fun onStart(request: ApiRequest?) {
                    if (listenerForLifecycleOwner != null) {
                        listenerForLifecycleOwner.coroutineScope.launch {
                            loadingHint?.show()
                        }
                    } else {
                        loadingHint?.show()
                    }
                }

                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    // Dismissed before branching, so the hint closes on success, null data and
                    // error alike.
                    loadingHint?.dismiss()
                    if (response.exception == null) {
                        if (responseData == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            callback(false)
                            return
                        }

                        // The cast relies on a HasPasswordRequestData request always answering
                        // with HasPasswordResponseData.
                        val hasPassword = (responseData as HasPasswordResponseData).hasPassword()
                        callback(hasPassword)
                    } else {
                        ApiManager.handleError(request, exception)
                        callback(false)
                    }
                }
            }
            // The listener's onStart and onResponse are invoked only after the request is
            // submitted here.
            RequestMerger.instance.submit(request, listener)
        }

        /**
         * Every menu item logs "edit_profile_contact" with its own label as the context before it
         * navigates. The resend item is added first, so when present it sits above the edit item.
         */
        private fun showEmailOptions(activity: BaseActivity, verified: Boolean, exitTo: InputPasswordActivity.ExitTo) {
            val builder = BottomMenuDialog.Builder(activity)
            if (!verified) {
                val editResendEmail = R.string.edit_resend_email.getStringFromContextDefault()
                builder.addItem(editResendEmail, callBack = {
                    val data = Bundle()
                    data.putString("context", editResendEmail)
                    StatisticsUtil.logEvent2("edit_profile_contact", data)
                    VerifyEmailActivity.start(activity)
                })
            }
            val editEmail = R.string.edit_email.getStringFromContextDefault()
            builder.addItem(editEmail, callBack = {
                val data = Bundle()
                data.putString("context", editEmail)
                StatisticsUtil.logEvent2("edit_profile_contact", data)
                InputEmailActivity.start(activity, exitTo)
            }).show()
        }

        /**
         * Same as startWithPhotoChange with the photo flag off.
         */
        fun start(activity: BaseActivity) {
            startWithPhotoChange(activity, false)
        }

        /**
         * onInit2 reads the "EXTRA_CHANGE_PHOTO" flag and opens the avatar options at once when it
         * is true.
         */
        fun startWithPhotoChange(activity: BaseActivity, changePhoto: Boolean = false) {
            val intent = Intent(activity, EditProfileActivity::class.java)
            intent.putExtra("EXTRA_CHANGE_PHOTO", changePhoto)
            activity.overrideTransition(1)
            activity.startActivityWithAnimation(intent, 1)
        }

    }

    /**
     * Taken from the cached card when the activity is constructed, so the screen needs a signed-in
     * user or the !! throws. Each showNameCard call replaces it.
     */
    private var nameCard = UserManager.instance.nameCard!!

    /**
     * Each row tap logs "edit_profile_info" with the field's display label.
     */
    private fun logFieldEdit(field: String) {
        val data = Bundle()
        data.putString("context", field)
        StatisticsUtil.logEvent2("edit_profile_info", data)
    }

    /** A row the screen's binding holds as its included root view. */
    /** The label of an included item row (see bindItemRow). */
    private val View.title: android.widget.TextView
        get() = IconRowBinding.bind(this).title

    /**
     * Wraps the included row view in its IconRowBinding and delegates to the overload below.
     */
    private fun bindItemRow(row: View, labelRes: Int, content: String?, hintRes: Int, clickCallback: () -> Unit) =
        bindItemRow(IconRowBinding.bind(row), labelRes, content, hintRes, clickCallback)

    /**
     * Fills the row's content by priority. Non-empty content is shown in one configured colour.
     * Otherwise a positive hintRes is shown in another colour; otherwise the text is cleared. For
     * example, an empty first name with hintRes first_name shows the hint, but null content with
     * hintRes 0 hides the content view.
     */
    private fun bindItemRow(binding: IconRowBinding, labelRes: Int, content: String?, hintRes: Int, clickCallback: () -> Unit) {
        // The title is reset from labelRes on every bind, so text appended to it later (the
        // unverified email icon) does not pile up across redraws.
        binding.title.setText(labelRes)
        binding.content.maxLines = 2
        if (!content.isNullOrEmpty()) {
            binding.content.setText(content)
            binding.content.setTextColor(getConfigValueB())
        } else if (hintRes > 0) {
            binding.content.setText(hintRes)
            binding.content.setTextColor(getConfigValueI())
        } else {
            binding.content.setText(null)
        }
        binding.content.setVisible(!binding.content.getText().isNullOrEmpty())
        binding.root.setClickListener {
            clickCallback()
        }
        // Widths are zero until layout has run, so the title limit is set after a post. For a 1080
        // px row with a 96 px icon, the title may take at most 984 px.
        binding.content.post {
            binding.title.maxWidth = binding.root.width - binding.iconView.width
        }
    }

    /**
     * Rebinds the avatar and every row from the given card, so it can run again whenever the card
     * changes: on init, after the fetch, on bus events and after a home-club result. The row
     * callbacks edit the card passed in, which is also the one stored in the field.
     */
    private fun showNameCard(nameCard: NameCard) {
        this.nameCard = nameCard
        binding.avatar.loadPlayerAvatar(nameCard.id, ImageMeta.SizeType._300x300)
        binding.avatarLayout.setClickListener {
            showAvatarPhotoOptions(nameCard, "user_avatar")
        }
        bindItemRow(binding.firstNameLayout, R.string.first_name, nameCard.firstName, R.string.first_name) {
            logFieldEdit("First Name")
            EditStringDialog.Builder(this, R.string.first_name).apply {
                this.originContent = nameCard.firstName
                this.hintRes = R.string.first_name
                this.needEmptyCheck = true
                this.isSingleLine = true
                // Names are limited to 32 characters on one line. An empty value is refused by the
                // dialog because needEmptyCheck is on.
                this.maxLength = 32
            }.build { value ->
                val trimValue = value.removeZeroWidth()
                val request = UpdateMeRequestData()
                nameCard.firstName = trimValue
                request.firstName = trimValue
                // The row text is not rebound here; it changes only when showNameCard runs again.
                nameCard.saveToStorage()
                UploadManager.instance.addTask(UpdateMeTask(request))
            }.apply {
                setOnDismissListener { AppUtil.hideKeyboard(this@EditProfileActivity) }
            }.show()
        }
        bindItemRow(binding.lastNameLayout, R.string.last_name, nameCard.lastName, R.string.last_name) {
            logFieldEdit("Last Name")
            EditStringDialog.Builder(this, R.string.last_name).apply {
                this.originContent = nameCard.lastName
                this.hintRes = R.string.last_name
                this.needEmptyCheck = true
                this.isSingleLine = true
                this.maxLength = 32
            }.build { value ->
                val trimValue = value.removeZeroWidth()
                val request = UpdateMeRequestData()
                nameCard.lastName = trimValue
                request.lastName = trimValue
                nameCard.saveToStorage()
                UploadManager.instance.addTask(UpdateMeTask(request))
            }.apply {
                setOnDismissListener { AppUtil.hideKeyboard(this@EditProfileActivity) }
            }.show()
        }
        bindItemRow(binding.shortBioLayout, R.string.profile_short_bio, nameCard.title, R.string.st_coach_bio_place_holder) {
            logFieldEdit("Short Bio")
            EditStringDialog.Builder(this, R.string.profile_short_bio).apply {
                this.hintRes = R.string.st_coach_bio_place_holder
                this.originContent = nameCard.title
                this.needEmptyCheck = true
                // The bio allows 50 characters across several lines and, unlike the names, keeps
                // zero-width characters.
                this.maxLength = 50
            }.build { value ->
                val request = UpdateMeRequestData()
                nameCard.title = value
                request.title = value
                nameCard.saveToStorage()
                UploadManager.instance.addTask(UpdateMeTask(request))
            }.apply {
                setOnDismissListener { AppUtil.hideKeyboard(this@EditProfileActivity) }
            }.show()
        }

        // Only the first home club brief is displayed. A null or empty list gives null content, so
        // the "please select" hint shows.
        val myClub = ClubManager.getHomeClubBriefs()?.getOrNull(0)
        bindItemRow(binding.homeCourseLayout, R.string.profile_home_club, myClub?.getClubLocalizedName(), R.string.course_please_select) {
            logFieldEdit("Home Course")
            // With a home club set, the menu offers removal. Confirming opens
            // SetHomeCourseGuideActivity for a result. Without one, the guide opens directly and
            // the EVENT_HOME_CLUB_UPDATED subscription handles the redraw.
            if (ClubManager.hasHomeClubs()) {
                bottomMenu {
                    addTintedIconItemRes(
                        R.string.course_remove_home_club,
                        ResourceIds.ic_remove.createDrawable(),
                        Dimens.icon_size_regular.getDimensionPixelSizeDefault(),
                        callBack = {
                            this@EditProfileActivity.showTitledConfirmDialog(
                                R.string.course_remove_home_club,
                                R.string.course_remove_home_club_tip,
                                R.string.ok,
                                confirmCallback = {
                                    this@EditProfileActivity.startActivityForResultAnimated(
                                        SetHomeCourseGuideActivity::class.java
                                    ) { result ->
                                        if (result.resultCode == Activity.RESULT_OK) {
                                            // Rebinding rereads ClubManager, so the home-course
                                            // row picks up the change made in the guide.
                                            showNameCard(nameCard)
                                        }
                                    }
                                })
                        })
                }.show()
            } else {
                startActivityAnimated(SetHomeCourseGuideActivity::class.java)
            }
        }

        // Any gender other than FEMALE or MALE maps to null, so the selection hint shows instead.
        val genderStr = when (nameCard.gender) {
            Gender.FEMALE -> R.string.female.getStringFromContextDefault()
            Gender.MALE -> R.string.male.getStringFromContextDefault()
            else -> null
        }
        bindItemRow(binding.genderLayout, R.string.gender, genderStr, R.string.places_selection_hint) {
            logFieldEdit("Gender")
            BottomMenuDialog.Builder(this)
                .addItem(R.string.male.getStringFromContextDefault(), icon = ResourceIds.ic_male.createDrawable(), callBack = {
                    val request = UpdateMeRequestData()
                    nameCard.gender = Gender.MALE
                    request.gender = Gender.MALE
                    nameCard.saveToStorage()
                    UploadManager.instance.addTask(UpdateMeTask(request))
                })
                .addItem(R.string.female.getStringFromContextDefault(), icon = ResourceIds.ic_female.createDrawable(), callBack = {
                    val request = UpdateMeRequestData()
                    nameCard.gender = Gender.FEMALE
                    request.gender = Gender.FEMALE
                    nameCard.saveToStorage()
                    UploadManager.instance.addTask(UpdateMeTask(request))
                })
                    .show()
        }

        // A birth year of 0 or below counts as unset. For example, 0 shows the placeholder, while
        // 1985 shows "1985".
        val ageStr = if (nameCard.birthYear > 0) nameCard.birthYear.toString() else null
        bindItemRow(binding.birthLayout, R.string.edit_birth_year, ageStr, R.string.order_input_placeholder) {
            logFieldEdit("Birth Year")
            BirthYearPickerDialog(this, nameCard.birthYear) { birthYear ->
                val request = UpdateMeRequestData()
                nameCard.birthYear = birthYear
                request.birthYear = birthYear
                nameCard.saveToStorage()
                UploadManager.instance.addTask(UpdateMeTask(request))
            }.show()
        }

        // Country lives in the user setting, not on the name card. The picker callback saves the
        // setting and updates the statistics property, and queues no UpdateMeTask.
        val country = UserManager.instance.setting.country
        bindItemRow(binding.countryLayout, R.string.user_region, country?.name, R.string.ba_select) {
            logFieldEdit("Country")
            CountryListActivity.launch(this) { country ->
                val mySetting = UserManager.instance.setting
                mySetting.countryId = country.id
                mySetting.country = Country(country.id, country.name)
                UserManager.instance.saveSetting(mySetting)
                StatisticsUtil.setCountryProperty(mySetting)
                nameCard.saveToStorage()
            }
        }

        bindItemRow(binding.emailLayout, R.string.email, nameCard.email, R.string.email_hint) {
            logFieldEdit("Email")
            // Verified is taken as a verification timestamp above zero.
            startEmailVerification(
                activity = this,
                finalVerified = nameCard.emailVerifiedTimestamp > 0,
                email = nameCard.email,
                exitTo = InputPasswordActivity.ExitTo.ME)
        }
        // With an unverified email on file, the title gets a space and the unverified icon, and
        // tapping the title opens VerifyEmailDialog. In the other case the title's click listener
        // is removed, so a listener left from an earlier unverified bind stops firing.
        if (nameCard.emailVerifiedTimestamp != 0L || nameCard.email.isNullOrEmpty()) {
            binding.emailLayout.title.setOnClickListener(null)
        } else {
            binding.emailLayout.title.text =
                SpannableStringBuilder(binding.emailLayout.title.text).append(' ').appendUnderlinedResource(ResourceIds.ic_unverified)
            binding.emailLayout.title.setClickListener {
                VerifyEmailDialog(this).show()
            }
        }

        // An existing number gets a one-item menu that logs "edit_profile_contact" before opening
        // phone entry. Without a number, phone entry opens at once.
        bindItemRow(binding.phoneLayout, R.string.age_verification_verify_mobile, nameCard.mobile, R.string.mobile_hint) {
            logFieldEdit("Mobile")
            if (!nameCard.mobile.isNullOrEmpty()) {
                val changeMobile = R.string.change_mobile.getStringFromContextDefault()
                BottomMenuDialog.Builder(this)
                    .addItem(changeMobile, callBack = {
                        val data = Bundle()
                        data.putString("context", changeMobile)
                        StatisticsUtil.logEvent2("edit_profile_contact", data)
                        InputPhoneActivity2.start(this)
                    }).show()
            } else {
                InputPhoneActivity2.start(this)
            }
        }
    }

    /**
     * Fetches the current profile for the cached user's id. ilm is null, so no progress indicator
     * appears. On success the shared card in UserManager is replaced before the screen is redrawn.
     * On a failure the error goes to ApiManager.handleError and the cached data stays on screen.
     */
    private fun loadNameCard() {
        val ilm: ProgressIndicator? = null
        val userId = UserManager.instance.nameCard!!.id
        val request = CommonApiRequestUtil.createRequest(GetProfile2RequestData(userId, null))
        // No lifecycle is bound, so the callbacks run directly
        val listenerForLifecycleOwner: Lifecycle? = null
        request.setApiRequestExecutor(null)
        val listener = object : ApiRequestListener {
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                if (listenerForLifecycleOwner != null) {
                    listenerForLifecycleOwner.coroutineScope.launch {
                        handleResponse(request, response)
                    }
                } else {
                    handleResponse(request, response)
                }
            }

            override fun onStart(request: ApiRequest?) {
                if (listenerForLifecycleOwner != null) {
                    listenerForLifecycleOwner.coroutineScope.launch {
                        ilm?.show()
                    }
                } else {
                    ilm?.show()
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                ilm?.dismiss()
                if (response.exception == null) {
                    if (responseData != null) {
                        val data = (responseData as GetProfile2ResponseData)
                        UserManager.instance.updateNameCard(data.nameCard)
                        showNameCard(data.nameCard)
                    } else {
                        ApiManager.handleError(request, ServerException("response data is null"))
                    }
                } else {
                    ApiManager.handleError(request, exception)
                }
            }
        }
        RequestMerger.instance.submit(request, listener)
    }

    /**
     * The base handling runs first. The picked path, which can be null, is then passed to
     * uploadMePhoto.
     */
    override fun notifyMediaPicked(imagePath: String?) {
        super.notifyMediaPicked(imagePath)
        uploadMePhoto(imagePath)
    }

    /**
     * The title bar style and toolbar are set before setContentView. The subscriptions are made
     * before the first draw, so no update is missed. The cached card is drawn at once, then the
     * fetch starts, so the screen has content while the request is pending.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setToolbarItems(ResourceIds2.edit_profile_toolbar)
        setContentView(binding.root)
        binding.titleView.setBackClickListener {
            finish()
        }
        EventBus.subscribe(this, "EVENT_MY_NAMECARD_UPDATED") {
            showNameCard(UserManager.instance.nameCard!!)
        }
        EventBus.subscribe(this, "EVENT_EMAIL_VERIFIED") {
            showNameCard(UserManager.instance.nameCard!!)
        }
        EventBus.subscribe(this, "EVENT_HOME_CLUB_UPDATED") {
            showNameCard(UserManager.instance.nameCard!!)
        }

        showNameCard(UserManager.instance.nameCard!!)
        loadNameCard()

        // The extra is read as a nullable Boolean, and comparing it with true treats a missing
        // extra as false.
        if (this.getSerializableExtra2<Boolean>("EXTRA_CHANGE_PHOTO") == true) {
            showAvatarPhotoOptions(nameCard, "user_avatar")
        }
    }

}

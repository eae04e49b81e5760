/*
 * Shows a looping five-page onboarding pager, each page with a title, description and image, plus
 * dot indicators and buttons that lead into sign-in or sign-up. `initContent` builds one
 * `GuideItemView` per page, then `setupGuidePager` adds the indicators, an adapter with a very
 * large count and a listener that maps raw positions back to page indexes. A self-reposting
 * `Runnable` advances the pager every five seconds; touches pause and resume it, and `onDestroy`
 * cancels it. A login flag, read once from the intent, switches the buttons, their click targets
 * and the back behaviour.
 */
package com.raldalin.i8birdies.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setScrollDuration as setViewPagerScrollDuration
import app.resources.startActivityAnimated
import app.ui.binding.ImageCaptionBinding
import app.ui.binding.PagerScreenBinding
import app.util.ThreadUtils
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.resolveColor as getColorFromContextDefault
import app.view.getStringFromContextDefault
import app.view.setGone
import com.google.common.collect.Lists
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.view.RoundedView
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.login2.LoginManager
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.login2.PushFilterRegistry
import com.raldalin.i8birdies.login2.activity.LastLoginInfoActivity
import com.raldalin.i8birdies.login2.activity.SignInOrUpMethodsActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.RecyclingPagerAdapter
import com.raldalin.i8birdies.R.color as ColorRes
import app.base.BaseSignInActivity

class Guide2Activity : BaseSignInActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Context, showDialog: Boolean) {
            val intent = Intent(activity, Guide2Activity::class.java)
            intent.putExtra("EXTRA_SHOW_CONFIRM_DIALOG", showDialog)
            intent.putExtra("is_login", false)
            if (activity is BaseActivity) {
                activity.startActivityWithAnimation(intent, 2)
            } else if (activity is MyApplication) {
                // Starting from a non-activity context needs a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Filled in `initContent` before `setupGuidePager`. Every later use of `guidePages.size`
     * depends on that order, because a `lateinit` read before assignment throws.
     */
    private lateinit var guidePages: ArrayList<GuideItemView>
    /**
     * Raw adapter position, not reduced modulo the page count, for example 25001 rather than 1.
     */
    private var currentPage = 0

    /**
     * Parallel lists: index i of titles, descriptions and icons together form page i.
     * `initContent` iterates titles and indexes the other two, so all three must keep the same
     * length.
     */
    private val guideTitles: ArrayList<Int> = Lists.newArrayList(
        ResourceIds4.STR_GUIDE_TITLE_1, ResourceIds4.STR_GUIDE_TITLE_2, ResourceIds4.STR_GUIDE_TITLE_3,
        ResourceIds4.STR_GUIDE_TITLE_4, ResourceIds4.STR_GUIDE_TITLE_5
    )
    private val guideDescriptions: ArrayList<Int> = Lists.newArrayList(
        ResourceIds4.STR_GUIDE_DESC_1, ResourceIds4.STR_GUIDE_DESC_2, ResourceIds4.STR_GUIDE_DESC_3,
        ResourceIds4.STR_GUIDE_DESC_4, ResourceIds4.STR_GUIDE_DESC_5
    )
    private val guideIcons: ArrayList<Int> = Lists.newArrayList(
        ResourceIds.IMG_INSIGHTS_GOLF_INSIGHT, ResourceIds.IMG_STATISTICS_INSIGHT, ResourceIds.IMG_CHALLENGE_LEADERBOARD_INSIGHT,
        ResourceIds.IMG_LOCATION_INSIGHT, ResourceIds.IMG_COMPUTER_INSIGHT
    )

    /**
     * Evaluated once, on first use. When the intent lacks `is_login`, it falls back to the current
     * `UserManager` login state.
     */
    private val isLoginLazy: Boolean by lazy { readLoginExtra() }

    private val binding: PagerScreenBinding by lazy { inflateBinding() }

    /**
     * The page number is reported 1-based. With five pages and `currentItem` 25002, it is 25002 %
     * 5 + 1 = 3.
     */
    private fun onLoginClicked(view: View) {
        val section = if (isLogin()) "Continue" else "Log in"
        val pageNo = (binding.descPageView.currentItem % guidePages.size) + 1
        StatisticsUtil.trackOnboardingIntroClick(section, pageNo)
        if (isLogin()) {
            Onboarding.showPremiumFromLink(this)
            finish()
        } else {
            // A remembered account goes to the last-login screen; otherwise the sign-in methods
            // screen opens in login mode.
            if (LoginManager.accountInfo != null) {
                startActivityAnimated(LastLoginInfoActivity::class.java)
            } else {
                startActivityAnimated(SignInOrUpMethodsActivity::class.java, "is_login" to true)
            }
        }
    }

    private fun onStartClicked(view: View) {
        val pageNo = (binding.descPageView.currentItem % guidePages.size) + 1
        StatisticsUtil.trackOnboardingIntroClick("Get Started", pageNo)
        startActivityAnimated(SignInOrUpMethodsActivity::class.java, "is_login" to false)
    }

    private val autoScrollTask = Runnable { scrollToNextPage() }

    /**
     * Advances one raw position and reposts itself, so the loop runs until the task is removed.
     * With `currentPage` 25000 and count 50000, it moves to 25001; at 49999 it wraps to 0.
     */
    private fun scrollToNextPage() {
        val nextPageIndex = currentPage + 1
        val pageCount = binding.descPageView.adapter?.count ?: guidePages.size
        val nextPosition = nextPageIndex % pageCount
        binding.descPageView.setCurrentItem(nextPosition, true /* animate */)
        startAutoScroll()
    }

    /**
     * Relies on `container` holding exactly the indicator views, in page order, as
     * `setupGuidePager` adds them. The selected dot gets the button color and the others the line
     * color.
     */
    private fun updateIndicator(selectedPageIndex: Int) {
        for (pageIndex in guidePages.indices) {
            val child = binding.container.getChildAt(pageIndex)
            if (pageIndex == selectedPageIndex) {
                child.setBackgroundResource(ColorRes.BUTTON_BACKGROUND_COLOR)
            } else {
                child.setBackgroundResource(ColorRes.DIALOG_LINE_COLOR)
            }
        }
    }

    override fun showsTitlebar(): Boolean {
        return false
    }

    override fun isHeadless(): Boolean {
        return true
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    /**
     * `binding` inflates lazily here on first access. Pages must exist before `setupGuidePager`,
     * which sizes the indicators and adapter from `guidePages`.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setSkipWrap(true)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setContentView(binding.root)
        
        guidePages = Lists.newArrayList()
        guideTitles.forEachIndexed { index, titleRes ->
            val itemView = GuideItemView(this)
            itemView.id = index
            itemView.bind.photo.adjustViewBounds = true
            // Only page 0 overrides the image gravity; this works only when the photo's parent
            // uses `FrameLayout` params.
            if (index == 0) {  // Anchor the first page's image to the bottom-right corner
                (itemView.bind.photo.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM or Gravity.RIGHT
            }
            itemView.bindItem(titleRes, guideDescriptions[index], guideIcons[index])
            guidePages.add(itemView)
        }

        setupGuidePager()

        // Login mode turns the login button into a blue "Continue" button and hides "Get Started".
        if (isLogin()) {
            binding.loginBtn.setText(ResourceIds4.STR_CONTINUE.getStringFromContextDefault())
            binding.loginBtn.setBackgroundResource(ResourceIds.BTN_BASEBUTTON_SMALL_BLUE)
            binding.loginBtn.setPaddingRect(top = 88.dpToPxInt())
            binding.loginBtn.setTextColor(getColorFromContextDefault(ColorRes.COLOR_FFFFFF))
            binding.getStartBtn.setGone()
        }

        binding.loginBtn.setOnClickListener { view -> onLoginClicked(view) }
        binding.getStartBtn.setOnClickListener { view -> onStartClicked(view) }

        // Pairs with `onActivityEvent2`, which decides whether this event finishes the guide.
        registerActivityEvent("EVENT_FINISH")
        // Signed out by the app (MyApplication.logoutWithHint): the hint that the user is no longer signed in.
        if (intent.getBooleanExtra("EXTRA_SHOW_CONFIRM_DIALOG", false)) {
            DialogUtil.showToast(this, com.raldalin.i8birdies.R.string.not_logged_in_prompt)
        }
        PushFilterRegistry.instance.addFilter(LoginManager.filters)
        // Start auto scroll
        ThreadUtils.removeCallbacks(autoScrollTask)
        startAutoScroll()
    }

    private fun inflateBinding(): PagerScreenBinding {
        return PagerScreenBinding.inflate(layoutInflater)
    }

    private fun setupGuidePager() {
        repeat(guidePages.size) {
            val indicator = RoundedView(this)
            indicator.setCornerRadius(4.dpToPx())
            indicator.setBackgroundResource(if (it == 0) ColorRes.BUTTON_BACKGROUND_COLOR else ColorRes.DIALOG_LINE_COLOR)
            indicator.layoutParams = LinearLayout.LayoutParams(8.dpToPxInt(), 8.dpToPxInt())
            binding.container.addView(indicator)
        }

        // A limit of 1 keeps the current position and one on each side. With at least three pages,
        // those map to distinct `GuideItemView` instances, which matters because the adapter hands
        // out the same view object for every position of a page.
        binding.descPageView.offscreenPageLimit = 1
        // Slows page transitions to 1200 ms so the automatic advance is gradual.
        binding.descPageView.setViewPagerScrollDuration(1200)

        // The wrapper's listener only pauses and resumes auto-scroll; it never consumes the touch.
        binding.touchWrapper.setOnTouchListener { v, event -> handleTouch(v, event) }

        // The count is pages × 10000, which is 50000 for five pages. Positions are reduced modulo
        // the page count, so position 25003 shows page 3.
        val adapter = object : RecyclingPagerAdapter() {
            private val multiplier = 10000
            override fun getCount(): Int {
                return guidePages.size * multiplier
            }

            // `POSITION_NONE` makes the pager treat every item as changed whenever the data set
            // changes.
            public override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }

            override fun createView(viewPosition: Int, convertView: View?, container: ViewGroup): View {
                return guidePages[viewPosition % guidePages.size]
            }
        }
        binding.descPageView.adapter = adapter

        // Converts the raw position to a page index for the dots, and stores the raw position so
        // `scrollToNextPage` keeps counting from it.
        binding.descPageView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateIndicator(position % guidePages.size)
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Start in the middle so the pager can loop both ways
        binding.descPageView.setCurrentItem(5000 * guidePages.size, false /* animate */)
    }

    /**
     * `ACTION_DOWN` cancels the pending advance, and `ACTION_UP` or `ACTION_CANCEL` schedules a
     * fresh one five seconds later. Returning false lets the event continue to the pager.
     */
    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) { //pause auto scroll
            ThreadUtils.removeCallbacks(autoScrollTask)
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll()
        }
        return false
    }

    /**
     * Each call posts another delayed run; it does not cancel an already pending one.
     */
    private fun startAutoScroll() {
        ThreadUtils.postDelayed(autoScrollTask, 5000)
    }

    /**
     * `super` is never called, so back never finishes this screen. In sign-in mode it sends the
     * task to the background; in login mode it does nothing.
     */
    override fun onBackPressed() {
        if (!isLogin()) { // Without login, back sends the app to the background
            moveTaskToBack(true)
        }
    }

    /**
     * Cancels the pending advance so it cannot touch the pager after the activity is gone.
     */
    override fun onDestroy() {
        ThreadUtils.removeCallbacks(autoScrollTask)
        super.onDestroy()
    }

    /**
     * `EVENT_FINISH` closes the guide unless the finish reason is logout, so the guide survives
     * the logout broadcast.
     */
    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)

        if ("EVENT_FINISH" == event && "FINISH_REASON_LOGOUT" != extra?.getString("EVENT_BUNDLE_FINISH_REASON")) {
            finish()
        }
    }

    private fun isLogin(): Boolean {
        return isLoginLazy
    }

    /**
     * Reads the same `is_login` extra that `start` writes.
     */
    private fun readLoginExtra(): Boolean {
        return intent.getBooleanExtra("is_login", UserManager.instance.isLoggedIn)
    }

    /**
     * A vertical, centered page that inflates an `ImageCaptionBinding` into itself. As an inner
     * class it can reach the activity for the long-press dialog.
     */
    inner class GuideItemView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        val bind: ImageCaptionBinding by lazy { createBinding(this) }

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

            // The image's long-press listener is attached only when `ProcessUtils.isInitialized()`
            // is true. It opens the server URL dialog and returns true, which consumes the long
            // click.
            if (ProcessUtils.isInitialized()) {
                bind.photo.setOnLongClickListener {
                    return@setOnLongClickListener showDebugMenu(this@Guide2Activity, it)
                }
            }
        }

        private fun showDebugMenu(activity: Guide2Activity, view: View) : Boolean {
            DialogUtil.showServerUrlDialog(activity, null)
            return true
        }

        private fun createBinding(item: GuideItemView): ImageCaptionBinding {
            return ImageCaptionBinding.inflate(item.inflaterOf(), item)
        }

        /**
         * The title resource goes into the `subtitle` view and the description resource into the
         * `title` view.
         */
        fun bindItem(
            titleRes: Int,
            descriptionRes: Int,
            imageRes: Int
        ) {
            bind.subtitle.setText(titleRes)
            bind.title.setText(descriptionRes)
            bind.photo.setImageResource(imageRes)
        }
    }
}

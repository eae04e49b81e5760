/*
 * Hosts a single fragment chosen at launch. start packs the fragment class name and the caller's
 * arguments into one intent, and onInit2 builds that class by reflection and adds it to the
 * container. The hosted fragment then decides whether the title bar shows and whether back presses
 * are ignored while it is fullscreen. If the class is missing or cannot be built, the activity
 * logs this and closes.
 */
package com.raldalin.i8birdies.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.base.ObserverActivity
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.round.FullscreenAware

open class FragmentContainerActivity : ObserverActivity() {

    companion object {
        private const val KEY_FRAGMENT_CLASS = "FragmentContainerActivity:KEY_FRAGMENT_CLASS"
        const val KEY_NO_SWIPE_BACK = "FragmentContainerActivity:KEY_NO_SWIPE_BACK"

        /**
         * With a callback, the launch goes through launchWithCallback so the result reaches it;
         * otherwise a plain startActivity is used. args are merged into the same extras as the
         * class name.
         */
        fun <T : Fragment> start(context: BaseActivity, fragmentCls: Class<T>, args: Bundle? = null, activityResultCallback: ActivityResultCallback<ActivityResult>? = null) {
            val intent = Intent(context, FragmentContainerActivity::class.java).apply {
                putExtra(KEY_FRAGMENT_CLASS, fragmentCls.name)
                args?.let {
                    putExtras(it)
                }
            }
            if (activityResultCallback != null) {
                context.launchWithCallback(intent, activityResultCallback)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Read once; a missing intent or extra means false.
     */
    private val noSwipeBack: Boolean by lazy {
        intent?.getBooleanExtra(KEY_NO_SWIPE_BACK, false) ?: false
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(useToolbar())
        setExcludedViewIds(-1)
        setContentView(R.layout.generic_fragment_host_activity)

        val fragmentCls = intent.getStringExtra(KEY_FRAGMENT_CLASS)
        // Adds a fragment only when the container is empty; after recreation the fragment manager
        // has already restored the earlier one, and adding again would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            val fragment = createFragment(fragmentCls) ?: run {
                JkLog.logMessage("can not generate fragment: $fragmentCls")
                // Finishing and returning stops setup, since there is nothing to show.
                finish()
                return
            }
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commit()
        }
    }

    /** The container the screen's fragment goes into (showFragment). */
    protected open fun getFragmentContainerId(): Int = R.id.fragmentContainer

    /** Shows the fragment in the container, in place of any earlier one. */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(getFragmentContainerId(), fragment).commit()
    }

    override fun isTitlebarShown(): Boolean {
        val tmp = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (tmp is BaseFragment) {
            return tmp.isTitleBarVisible
        }
        return true
    }

    open protected fun createFragment(fragmentCls: String?): Fragment? {
        try {
            if (TextUtils.isEmpty(fragmentCls)) {
                return null
            }
            // The class needs a public no-argument constructor. Any failure, such as an unknown
            // name or a class that isn't a Fragment, returns null. The arguments are all the
            // intent extras, the class-name key included.
            return (Class.forName(fragmentCls!!).newInstance() as Fragment).also {
                it.arguments = intent.extras
            }
        } catch (e: Exception) {
            return null
        }
    }

    open protected fun useToolbar(): Boolean {
        return true
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseFragment
        // Back is ignored only when the fragment is both a BaseFragment and a FullscreenAware one
        // that is fullscreen.
        if (fragment is FullscreenAware && fragment.isFullscreen) {
            return
        }
        super.onBackPressed()
    }

    override fun hasAnimationType(): Boolean {
        return super.hasAnimationType() || noSwipeBack
    }
}

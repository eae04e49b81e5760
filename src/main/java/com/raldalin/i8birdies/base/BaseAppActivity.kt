package com.raldalin.i8birdies.base

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.raldalin.i8birdies.activity.BaseActivity

/**
 * A screen built in initView; a full-screen one hides the system bars (they come back for a
 * moment on a swipe from the edge).
 */
abstract class BaseAppActivity : BaseActivity() {

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        if (isFullScreen()) {
            WindowCompat.getInsetsController(window, window.decorView).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
        initView(savedInstanceState)
    }

    /** Builds the screen. */
    protected open fun initView(savedInstanceState: Bundle?) {
    }

    open fun isFullScreen(): Boolean = false
}

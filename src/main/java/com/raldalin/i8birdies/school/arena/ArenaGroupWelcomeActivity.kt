/*
 * Shows a welcome note for an arena group, and the screen is left only through its title view,
 * which opens the home screen on the school tab. Back presses are swallowed, and finishing right
 * after that jump keeps this screen off the back stack.
 */
package com.raldalin.i8birdies.school.arena

import android.os.Bundle
import android.text.Html
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import app.ui.binding.ScrollDetailBinding3
import app.view.getStringFromContextDefault
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.R.string as ToolbarItemId

class ArenaGroupWelcomeActivity : BaseActivity() {
    private val binding by lazy { ScrollDetailBinding3.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ToolbarItemId.HOME)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setContentView(binding.root)


        // fromHtml turns the markup in the string into styled text instead of showing the tags
        // literally.
        binding.noteView.text = Html.fromHtml(StringIds.welcomeNote.getStringFromContextDefault())

        binding.titleView.setOnClickListener {
            HomeActivity.startSchoolTab(this)
            finish()
        }
    }

    // back navigation is disabled on this screen
    override fun onBackPressed() {}

    override fun hasAnimationType() = true
}

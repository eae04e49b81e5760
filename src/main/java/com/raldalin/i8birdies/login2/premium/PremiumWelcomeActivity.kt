package com.raldalin.i8birdies.login2.premium

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.login2.Onboarding

/**
 * Greets a user who is premium during onboarding (opened by [Onboarding] from the buy and pro shop
 * pages, which finish themselves); its button goes on with the onboarding steps.
 */
class PremiumWelcomeActivity : BaseActivity() {

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        content.addView(TextView(this).apply {
            setText(R.string.welcome)
            gravity = Gravity.CENTER
        })
        content.addView(Button(this).apply {
            setText(R.string.next)
            setOnClickListener { Onboarding.proceedFromActivity(this@PremiumWelcomeActivity) }
        })
        setContentView(content)
    }
}

package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import app.ui.binding.OnboardingSkipBinding
import com.raldalin.i8birdies.activity.BaseActivity

/**
 * An onboarding page the user may leave out with its "not now" button: it holds the shared page
 * layout ([binding]) that each page fills in.
 */
open class OnboardingSkipActivity : BaseActivity() {

    protected val binding: OnboardingSkipBinding by lazy { OnboardingSkipBinding.inflate(layoutInflater) }
}

package app.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.activity.BaseActivity

/**
 * A setup step screen built from one view binding: the subclass creates it, the screen shows it,
 * and [initViews] fills it. The binding serves both as the frame (header, video, bottom bar) and
 * as the container the options are added to.
 */
abstract class BaseBindingActivity<T : ViewBinding> : BaseActivity() {

    private lateinit var binding: T

    protected abstract fun createViewBinding(): T

    protected abstract fun initViews()

    fun getDetailBinding(): T = binding

    fun getContainerBinding(): T = binding

    /** Leaving the setup closes its other steps too; by default only this screen closes. */
    protected open fun finishOtherActivities() {
        finish()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        initViews()
    }
}

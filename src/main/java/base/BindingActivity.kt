package base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.activity.BaseActivity

/**
 * A screen shown from one view binding: the subclass creates it, the screen shows it and
 * [initViews] fills it.
 */
abstract class BindingActivity<T : ViewBinding> : BaseActivity() {

    private var binding: T? = null

    protected abstract fun createBinding(): T

    protected abstract fun initViews()

    /** The screen's binding, created on first use. */
    fun requireBinding(): T = binding ?: createBinding().also { binding = it }

    val detailBinding: T get() = requireBinding()

    fun getLayoutBinding(): T = requireBinding()

    /** Leaving a multi-screen flow; by default only this screen closes. */
    protected open fun exitSetup() {
        finish()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(requireBinding().root)
        initViews()
    }
}

package base

import android.os.Bundle
import android.view.View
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

    fun getLayoutBinding(): T = requireBinding()

    /** Leaving a multi-screen flow; by default only this screen closes. */
    protected open fun exitSetup() {
        finish()
    }

    /** The view the screen shows; by default the binding's root. */
    protected open fun contentRoot(): View = requireBinding().root

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(contentRoot())
        initViews()
    }
}

package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.util.DisposableBag
import activityresult.ActivityResultUtils
import com.raldalin.i8birdies.round.OverlayTrackingActivity

open class ObserverActivity : OverlayTrackingActivity() {

    private val disposables = DisposableBag()
    private val className = javaClass.simpleName

    protected val simpleName: String get() = className

    /**
     * When `true`, back presses skip the default handling and go through
     * [ActivityResultUtils.setResultAndFinish] instead.
     */
    var backBlocked = false

    /** The toolbar items left out of this screen (as setToolbarItems); 0: none. */
    var toolbarHiddenResIds: Int = 0
        set(value) {
            field = value
            setToolbarItems(value)
        }

    /**
     * Binds the observer to this activity's lifecycle, so block runs only while it is started and
     * is dropped on destroy.
     */
    fun <T : Any> LiveData<T>.observeLive(block: (T) -> Unit) {
        observe(this@ObserverActivity, Observer(block))
    }

    /**
     * Open so subclasses can release extra resources. Called from onDestroy.
     */
    open fun clearDisposables() {
        disposables.clear()
    }

    override fun onBackPressed() {
        if (backBlocked) {
            ActivityResultUtils.setResultAndFinish(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearDisposables()
    }
}

package app.lifecycle

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import app.util.ThreadUtils

/**
 * Requests for Activity result by registering the ActivityResultContract and starting a separate Activity for the contract
 *
 * @property onLaunch Used to do action on Fragment launch
 *
 * @property options	Used by the ActivityResultLauncher.launch(I, ActivityOptionsCompat) to support additional options to be specified by the caller for how the activity
 *                      should be started.
 */
class ActivityResultFragment<I, O> @JvmOverloads constructor(
    private var input: I? = null,
    private var contract: ActivityResultContract<I, O>? = null,
    private var callback: ActivityResultCallback<O>? = null,
    private val options: ActivityOptionsCompat? = null,
    private var onLaunch: (() -> Unit)? = null,
) : Fragment() {

    companion object {

        /**
         * Runs after a 50 ms delay when the fragment was created without contract or input.
         */
        private fun removeSelfLater(fragment: ActivityResultFragment<*, *>) {
            fragment.removeSelf()
        }

        private fun <O> launchLater(fragment: ActivityResultFragment<*, O>, output: O) {
            ThreadUtils.postDelayed({ launchAndRemove(fragment, output) }, 50L)
        }

        /**
         * Removes the fragment before handing the result to the callback. A missing callback only
         * removes it.
         */
        private fun <O> launchAndRemove(fragment: ActivityResultFragment<*, O>, output: O) {
            fragment.removeSelf()
            fragment.callback?.onActivityResult(output)
        }
    }

    private var launcher: ActivityResultLauncher<I>? = null

    private fun removeSelf() {
        // parentFragmentManager throws when the fragment has no manager, so the fragmentManager
        // check must come first. Detached or already removing fragments are skipped.
        if (!isDetached && !isRemoving && fragmentManager != null) {
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contract = this.contract
        val input = this.input
        // A fragment recreated by the system through the no-argument constructor has null fields
        // and takes this path.
        if (contract == null || input == null) {
            // Better not instantiate a Fragment without proper parameters.
            // If done, remove it after a short delay
            ThreadUtils.postDelayed({ removeSelfLater(this) }, 50)
        } else {
            // Registers in onCreate, which satisfies the AndroidX rule that registration happens
            // before the fragment is started.
            launcher = registerForActivityResult(contract) {
                // Delivers the result with a short delay
                launchLater(this, it)
            }
            // Launches immediately. onLaunch runs only when a launch was made.
            launcher!!.launch(input, options)
            onLaunch?.invoke()
        }
    }
}

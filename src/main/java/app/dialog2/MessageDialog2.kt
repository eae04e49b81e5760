/*
 * Builds a bottom dialog with an optional icon, title, message and up to two buttons. Chained
 * setters store each value in a field and return the builder. The dialog and its content view are
 * each made once, lazily, and reused. When the content view runs initView, it copies the current
 * field values into the inflated views and hides any part whose value is null or empty. Nothing
 * here pushes a later setter call into a view that already exists.
 */
package app.dialog2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.dialog3.createDrawable
import app.ui.binding.ScoreCardRowBinding
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.dialog.base.FixedBottomDialog
import com.raldalin.i8birdies.view.BaseLinearLayout

class MessageDialog2(context: Context) : DialogBuilder<FixedBottomDialog>(context){


    /**
     * A null or empty text hides the cancel button.
     */
    fun setCancelText(cancelText: String): MessageDialog2{
        this.cancelText = cancelText
        return this
    }
    /**
     * A null or empty text hides the continue button.
     */
    fun setButtonText(buttonText: String): MessageDialog2{
        this.buttonText = buttonText
        return this
    }

    /**
     * These fields stay null until a setter runs, and initView reads them.
     */
    private var icon: Drawable? = null
    private var title: CharSequence? = null
    private var message: CharSequence? = null

    private var buttonText: String? = null

    private var cancelText: String? = null
    private var listener: DialogListener? = null
    private var cancelListener: DialogListener? = null
    /**
     * This returns the cached dialog, so repeated calls give back the same instance.
     */
    override fun createDialog(context: Context): FixedBottomDialog = resolveDialog()

    fun setIcon(iconDrawable: Drawable?): MessageDialog2 {
        icon = iconDrawable
        return this
    }

    /**
     * A null id leaves the icon null, which hides the icon view. A later call to setIcon or
     * setIconRes replaces whatever drawable was set before.
     */
    fun setIconRes(imageId: Int?): MessageDialog2 {
        icon = imageId?.createDrawable()
        return this
    }

    fun setMessage(message: CharSequence): MessageDialog2 {
        this.message = message
        return this
    }

    fun setListener(listener: DialogListener?): MessageDialog2 {
        this.listener = listener
        return this
    }

    fun setCancelListener(cancelListener: DialogListener?): MessageDialog2 {
        this.cancelListener = cancelListener
        return this
    }

    fun setTitle(title: CharSequence): MessageDialog2 {
        this.title = title
        return this
    }

    /**
     * This returns the cached view, so it is built and initialized only once per builder.
     */
    override fun createContentView(context: Context): View = resolveContent()

    /**
     * The lazy holders give exactly one content view and one dialog per builder, both built with
     * the builder's context.
     */
    private val contentView= lazy { newContentView(context) }
    private val dialogLazy= lazy { newDialog(context) }
    private fun resolveDialog():FixedBottomDialog = dialogLazy.value
    private fun resolveContent(): ConfirmContentView = contentView.value

    private fun newContentView(context: Context): ConfirmContentView {
        return ConfirmContentView(
            context
        )
    }

    private fun newDialog(context: Context) = FixedBottomDialog(
        context
    )

    /**
     * It is an inner class so that initView can read the builder's private fields and call
     * getDialog.
     */
    inner class ConfirmContentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : BaseLinearLayout(context, attrs, defStyleAttr) {

        override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
            val binding = ScoreCardRowBinding.inflate(inflaterOf(this), this, true)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setCompoundDrawables draws with the drawable's existing bounds and places it above
            // the text, so a drawable passed to setIcon needs its bounds set first.
            binding.iconIm.setCompoundDrawables(null, icon, null, null)
            setVisible(binding.iconIm, icon != null)
            binding.title.text = title
            setVisible(binding.title, !title.isNullOrEmpty())
            binding.message.text = message
            setVisible(binding.message, !message.isNullOrEmpty())
            binding.continueBtn.text= buttonText
            binding.continueBtn.setOnClickListener {

                // The listener runs before dismiss, so it gets the dialog while it is still
                // showing.
                listener?.onDialogAction(getDialog())

                getDialog().dismiss()
            }
            setVisible(binding.continueBtn, !buttonText.isNullOrEmpty())


            binding.notNow.text= cancelText
            binding.notNow.setOnClickListener {
                // This mirrors the continue button: the cancel listener runs first, then the
                // dialog is dismissed.
                cancelListener?.onDialogAction(getDialog())
                getDialog().dismiss()

            }
            setVisible(binding.notNow, !cancelText.isNullOrEmpty())

        }
    }
    fun interface DialogListener {
        fun onDialogAction(dialog:FixedBottomDialog)
    }
}

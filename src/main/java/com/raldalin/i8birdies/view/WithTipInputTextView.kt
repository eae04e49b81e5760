/*
 * Input widget that builds its children in code: an optional title, an EditText, an error tip
 * below it, a clear button over the input's right edge, and a TextView laid over the input that
 * shows an ellipsized copy of unfocused single-line text. The container passes focus, clicks and
 * padding on to the EditText and acts as its text watcher and focus listener. Edits clear the
 * error and toggle the clear button. Focus changes run on a posted runnable and also swap between
 * the editor and the copy. Styled attributes are read once in init.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.resources.IdRes
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.getBaseSize
import app.resources.getHalfBaseSize
import app.resources.getSansSerifLightTypeface
import app.resources.getSansSerifMediumTypeface
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.setPaddingRight
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.util.AppUtil
import app.view.dpToPx
import app.view.getStringFromContext
import app.view.gone
import app.view.invisible
import app.view.isVisible
import app.view.removeFromParent
import app.view.visible
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.shakeView

class WithTipInputTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr), TextWatcher, EditorField, View.OnFocusChangeListener {

    val inputView: EditText
        get() = editText

    /**
     * Turning this off hides the clear button at once and gives the input back its own right
     * padding. Turning it on again shows nothing until the next edit or focus change.
     */
    var clearable = true
        set(value) {
            field = value

            if (!value) {
                clearBtn.gone()
                editText.setPaddingRight(paddingRight)
            }
        }

    /**
     * When set, the clear button calls this instead of emptying the text.
     */
    var clearCallback: (() -> Unit)? = null

    /**
     * Holds the outside focus listener, because the EditText's own listener is this view;
     * handleFocusChange forwards each change to it.
     */
    protected var focusListener: View.OnFocusChangeListener? = null
    protected val clearBtn: ImageView
    private val titleView: TextView
    private val errorView: RoundedTextView
    override val editText: EditText
    private val ellipsizeView: TextView
    /**
     * The right padding the input uses while the clear button is hidden; init and setPadding set
     * it.
     */
    private var paddingRight = 0
    private var alwaysShowClearIcon = false
    private var animateError = false

    @JvmName("inputViewOf")
    fun getInputView(): EditText = editText

    val selection get() = editText.selectionEnd
    val text get() = editText.text

    override fun performClick(): Boolean {
        editText.requestFocus()
        return editText.performClick()
    }

    override fun clearFocus() {
        super.clearFocus()
        editText.clearFocus()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The clear button is kept only when the view is enabled and the input holds text.
        updateClearIcon(enabled && editText.text.isNotEmpty())
        editText.isEnabled = enabled
    }

    override fun setFocusWithKeyboard(focus: Boolean, affectKeyboard: Boolean) {
        if (focus) {
            if (affectKeyboard) {
                AppUtil.showKeyboardDelayed(context, editText)
            }
            editText.requestFocus()
        } else {
            if (affectKeyboard) {
                AppUtil.hideKeyboardFor(context, editText)
            }
            editText.clearFocus()
        }
    }

    /** The same as setFocusWithKeyboard. */
    fun applyOptions(focus: Boolean, affectKeyboard: Boolean) = setFocusWithKeyboard(focus, affectKeyboard)

    /** The input takes focus; the keyboard comes up at once (showImmediately) or after the usual delay. */
    fun showKeyboard(showKeyboard: Boolean, showImmediately: Boolean) {
        // Hiding also goes through setFocusWithKeyboard, which hides the keyboard and clears
        // focus. Showing at once asks InputMethodManager directly with SHOW_IMPLICIT.
        if (!showKeyboard || !showImmediately) {
            setFocusWithKeyboard(showKeyboard, true)
            return
        }
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
            ?.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /** The same as setFocusWithKeyboard (the screen's first input at start). */
    fun configure(focus: Boolean, affectKeyboard: Boolean) = setFocusWithKeyboard(focus, affectKeyboard)

    /** setFocusWithKeyboard under the name the player editor calls (focus dropped, keyboard hidden on a gender pick). */
    fun setInputEditable(focus: Boolean, affectKeyboard: Boolean) = setFocusWithKeyboard(focus, affectKeyboard)

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return editText.requestFocus(direction, previouslyFocusedRect)
    }

    /**
     * Replaces the platform listener instead of registering it, because the inner EditText reports
     * focus to this view. Outside listeners therefore see the EditText's focus changes.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        focusListener = listener
    }

    /**
     * The given right padding is stored for when the clear button hides. While the button shows,
     * the input's right padding is the button's measured width instead. measure(0, 0) uses
     * unspecified specs, so that width is the button's natural size.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingRight = right
        updateClearIconPadding()
        clearBtn.measure(0, 0)
        editText.setPadding(left, top, if (clearBtn.isVisible()) clearBtn.measuredWidth else right, bottom)
    }

    fun setEditMinHeight(minHeight: Int) {
        editText.minHeight = minHeight
    }

    fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setMaxLines(maxLines: Int) {
        editText.maxLines = maxLines
        // Replaces any gravity the input had before.
        editText.gravity = Gravity.CLIP_VERTICAL
    }

    fun addTextWatcher(textWatcher: TextWatcher) = editText.addTextChangedListener(textWatcher)

    fun setOnEditorActionListener(l: TextView.OnEditorActionListener) {
        editText.setOnEditorActionListener(l)
    }

    fun getEllipsizeTextView() = ellipsizeView

    fun setSelection(index: Int) = editText.setSelection(index)

    fun setError(messageId: Int) {
        setError(messageId.getStringFromContext())
    }

    /**
     * Selecting the input lets a state-aware background show the error, and clearError unselects
     * it again. An empty message hides the tip but still selects the input.
     */
    fun setError(message: CharSequence?) {
        errorView.text = message
        errorView.setVisible(!message.isNullOrEmpty())
        editText.isSelected = true

        if (animateError) {
            editText.shakeView(dpToPx(8), 240)
        }
    }

    fun setHint(hintId: Int) {
        setHint(hintId.getStringFromContext())
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint
    }

    fun setText(charSequence: CharSequence?) {
        editText.setText(charSequence)
    }

    fun setText(id: Int) {
        editText.setText(id)
    }

    fun setTextColor(id: Int) {
        editText.setTextColor(id)
    }

    fun setTitle(title: CharSequence?) {
        // Removing the title first avoids adding a view that already has a parent, and index 0
        // makes it the first child again.
        titleView.removeFromParent()
        titleView.text = title
        titleView.setVisible(!title.isNullOrEmpty())
        addView(titleView, 0)
    }

    /**
     * With clearable on and alwaysShow set, the clear button shows even while the text is empty.
     */
    private fun setAlwaysShowClearIcon(alwaysShow: Boolean) {
        alwaysShowClearIcon = alwaysShow
        if (clearable && alwaysShow) {
            updateClearIcon(true)
        }
    }

    /**
     * Returns early when the copy is already showing, so repeated focus losses change nothing.
     */
    private fun showEllipsizedText() {
        if (editText.visibility == View.INVISIBLE && ellipsizeView.visibility == View.VISIBLE) {
            return
        }
        ellipsizeView.visible()
        editText.invisible()
    }

    /**
     * With requestFocus, the input takes focus and the keyboard comes up through the delayed path,
     * as after a tap on the ellipsized copy.
     */
    private fun showEditor(requestFocus: Boolean) {
        if (ellipsizeView.visibility == View.GONE && editText.visibility == View.VISIBLE) {
            return
        }
        ellipsizeView.gone()
        editText.visible()

        if (requestFocus) {
            setFocusWithKeyboard(true, true)
        }
    }

    private fun postHeightAdjust() {
        // Posted so adjustHeight runs after the constructor returns, once a parent can have set
        // layoutParams; if they are still null, nothing happens.
        post { adjustHeight(this) }
    }

    /**
     * Padding changes only when the button's visibility actually changes, and it uses the width
     * from the last measure call. With clearable off, the stored right padding is simply restored.
     */
    protected fun updateClearIcon(visible: Boolean) {
        if (!clearable) {
            editText.setPaddingRight(paddingRight)
        } else if (visible) {
            if (!clearBtn.isVisible()) {
                clearBtn.visible()
                editText.setPaddingRight(clearBtn.measuredWidth)
            }
        } else if (clearBtn.isVisible()) {
            clearBtn.gone()
            editText.setPaddingRight(paddingRight)
        }
    }

    private fun updateClearIconPadding() {
        val clearPaddingRight = getHalfBaseSize()
        // The icon is inset by the stored right padding minus half the base size, or by half the
        // base size when there is no right padding. With a right padding of 24 and a half base
        // size of 8, the icon gets 16 on each side.
        val padding = if (paddingRight > 0) paddingRight - clearPaddingRight else clearPaddingRight
        clearBtn.setPadding(padding, 0, padding, 0)
    }

    fun clearError() {
        errorView.text = null
        errorView.gone()
        editText.isSelected = false
    }

    private fun clearText() = editText.setText(null)

    private fun onEllipsizeClick(view: WithTipInputTextView, value: View) {
        view.showEditor(true)
    }

    private fun onClearClick(view: WithTipInputTextView, value: View) {
        view.clearCallback?.invoke() ?: view.clearText()
    }

    /**
     * Losing focus clears the error. An empty input always goes back to the editor. A non-empty
     * input that loses focus, with one max line and an ellipsize mode, is shown through the copy,
     * whose text is taken at that moment.
     */
    private fun handleFocusChange(view: WithTipInputTextView, value: View?, hasFocus: Boolean) {
        view.focusListener?.onFocusChange(value, hasFocus)

        view.updateClearIcon(
            if (alwaysShowClearIcon) true else hasFocus && editText.text.isNotEmpty()
        )

        if (hasFocus.not()) {
            view.clearError()
        }

        if (editText.text.isNullOrEmpty()) {
            view.showEditor(false)
        } else if (hasFocus.not() && editText.maxLines == 1 && editText.ellipsize != null) {
            view.ellipsizeView.text = editText.text
            view.showEllipsizedText()
        }
    }

    // A fixed height becomes the minimum height and the view then wraps its content
    private fun adjustHeight(view: WithTipInputTextView) {
        // A MATCH_PARENT container makes the input fill it too. A fixed height also becomes the
        // input's minimum, so 120 px gives both views a 120 px minimum. WRAP_CONTENT is left as it
        // is.
        view.layoutParams?.run {
            if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
                view.minHeight = height
                view.editText.minHeight = view.minHeight
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                view.editText.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    //<editor-fold defaultstate="collapsed" desc="TextWatcher">
    override fun afterTextChanged(text: Editable?) {
        // With alwaysShowClearIcon set, the button stays visible even after the text is cleared.
        if (clearable) {
            updateClearIcon(
                if (alwaysShowClearIcon) true else text.isNullOrEmpty().not()
            )
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every edit removes a shown error, so setText after setError also drops the error.
        clearError()
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="OnFocusChangeListener">
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // handleFocusChange runs later on the UI thread, outside the EditText's focus callback.
        post { handleFocusChange(this, view, hasFocus) }
    }
    //</editor-fold>

    init {
        titleView = TextView(context).apply {
            id = View.generateViewId()
            gone()
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        errorView = RoundedTextView(context).apply {
            id = View.generateViewId()
            movementMethod = LinkMovementMethod.getInstance()
            gone()
            setTextColor(context.resources.getColor(ColorRes.errorText))
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        // The EditText is built from this view's own attrs and style, so TextView attributes in
        // the layout reach it. The ellipsized copy below gets the same set.
        editText = EditText(context, attrs, defStyleAttr).apply {
            id = View.generateViewId()
            visible()
            isFocusableInTouchMode = true
            isFocusable = true
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                // Sits between the title and the error tip. The gone margins of 0 leave no gap
                // when either of them is gone.
                topToBottom = titleView.id
                bottomToTop = errorView.id
                goneBottomMargin = 0
                goneTopMargin = 0
            }
            if (isInEditMode) {
                setPaddingRect(bottom = 16)
            } else {
                setPaddingRect(bottom = getBaseSize())
            }
            ViewCompat.setNestedScrollingEnabled(this, false)
        }

        ellipsizeView = TextView(context, attrs, defStyleAttr).apply {
            gone()
            setOnClickListener { onEllipsizeClick(this@WithTipInputTextView, it) }
            // A 0 by 0 size with all four sides tied to the input makes the copy cover exactly the
            // input's bounds.
            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = editText.id
                bottomToBottom = editText.id
                leftToLeft = editText.id
                rightToRight = editText.id
            }
        }

        clearBtn = ImageView(context).apply {
            setOnClickListener { onClearClick(this@WithTipInputTextView, it) }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            gone()
            // A height of 0 with top and bottom tied to the input makes the button as tall as the
            // input, at the container's right edge.
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0).apply {
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = editText.id
                bottomToBottom = editText.id
            }
        }

        // super
        super.setPadding(0, 0, 0, 0)
        background = null
        isFocusable = true
        isFocusableInTouchMode = true

        // read the styled attributes
        paddingRight = editText.paddingRight
        val typedAttributes = context.obtainStyledAttributes(attrs, StyleableRes.WithTipInputTextView)

        // get error views attributes
        errorView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedAttributes.getDimension(StyleableRes.WithTipInputTextView_tipTextSize, if (isInEditMode) 14.0f else dpToPx(14))
        )

        // get widget attributes
        clearable = typedAttributes.getBoolean(StyleableRes.WithTipInputTextView_clearable, true)
        // This local value only reaches the field later, through setAlwaysShowClearIcon, after the
        // clear button has been measured.
        val alwaysShowClearIcon = typedAttributes.getBoolean(StyleableRes.WithTipInputTextView_alwaysShowClearIcon, false)
        animateError = typedAttributes.getBoolean(StyleableRes.WithTipInputTextView_shakeOnError, false)

        clearBtn.setImageResource(
            typedAttributes.getResourceId(StyleableRes.WithTipInputTextView_clearIcon, ResourceIds.clearIcon)
        )

        titleView.text = typedAttributes.getString(StyleableRes.WithTipInputTextView_title)
        titleView.setVisible(titleView.text.isNullOrEmpty().not())

        // Title typeface attribute: 1 for medium, 2 for light, and any other value for the
        // default.
        when (typedAttributes.getInt(StyleableRes.WithTipInputTextView_titleTypeface, 0)) {
            1 -> titleView.typeface = getSansSerifMediumTypeface()
            2 -> titleView.typeface = getSansSerifLightTypeface()
            else -> titleView.typeface = null
        }

        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedAttributes.getDimension(StyleableRes.WithTipInputTextView_titleTextSize, if (titleView.isInEditMode) 14.0f else dpToPx(14))
        )
        titleView.setTextColor(
            typedAttributes.getColor(StyleableRes.WithTipInputTextView_titleColor, context.resources.getColor(IdRes.titleText))
        )
        val padding = typedAttributes.getDimensionPixelSize(
            StyleableRes.WithTipInputTextView_inputMarginTop, if (isInEditMode) 16 else getBaseSize()
        )
        (editText.layoutParams as ConstraintLayout.LayoutParams).topMargin = padding

        // The default input background goes on both the input and its copy, so the two look alike
        // when they are swapped.
        if (editText.background == null) {
            editText.setBackgroundResource(ResourceIds.inputBackground)
            ellipsizeView.setBackgroundResource(ResourceIds.inputBackground)
        }

        // Padding and measure come before setAlwaysShowClearIcon, because that call uses the
        // button's measured width for the input's padding.
        updateClearIconPadding()
        clearBtn.measure(0, 0)
        setAlwaysShowClearIcon(alwaysShowClearIcon)

        // Children are drawn in the order they are added, so the clear button and the ellipsized
        // copy are drawn over the input.
        addView(titleView)
        addView(editText)
        addView(errorView)
        addView(clearBtn)
        addView(ellipsizeView)

        typedAttributes.recycle()
        // Listeners are attached last, so the setup above triggers no text or focus callbacks.
        editText.addTextChangedListener(this)
        editText.onFocusChangeListener = this

        postHeightAdjust()

        // In the layout editor, a sample tip and the clear button are shown and the input fills
        // the height.
        if (isInEditMode) {
            errorView.text = "This is a tip"
            clearBtn.visible()
            editText.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        maxHeight = Int.MAX_VALUE
    }
}

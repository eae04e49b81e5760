/*
 * Builds a bottom half-height dialog that lists choice rows in a RecyclerView, with an optional
 * title, an optional negative button and per-row click handlers. Chainable setters store items, a
 * selected index, a row setup hook and a visible-row count, and the create* overrides read that
 * state when the dialog is built. A row click carries the row's index, held in the view tag, to
 * one shared dispatcher. The dispatcher runs the listener stored for that index, then the fallback
 * listener, then dismisses the dialog. When a row count is set, the first bound row resizes the
 * dialog and may scroll to the selected row.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import app.resources.baseSize
import app.resources.baseSizeSmall
import app.ui.binding.RemoteImageItemBinding
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setVisibleOrGone
import app.view.show
import com.selvoza.framework.ViewIds
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setPaddings
import app.view.setVisible
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.dialog.base.TitleTextView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.SpannableTextUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

open class ChoiceDialog2(context: Context) : DialogBuilder<BottomHalfDialog>(context) {

    /**
     * Shared by every row's click listener; addItem fills its per-index map and
     * setOnDialogClickListener sets its fallback.
     */
    private val dispatcher = ClickDispatcher()
    private var items: List<ChoiceItem>? = null
    private var itemSetup: ((View, Int) -> Unit)? = null
    /**
     * -1 matches no row index, so no row is marked by position; a row can still show as selected
     * through its own isSelected.
     */
    private var selectedPosition: Int = -1
    /**
     * Number of rows the dialog is resized to show. Values of 0 or less skip resizing, and
     * scrollToSelection resets it to -1 so later binds of row 0 do not resize again.
     */
    private var lines = -1
    /**
     * 0 means no negative button; createBottomView returns null in that case.
     */
    private var negativeTextRes = 0

    fun setSelectedPosition(selectedPosition: Int): ChoiceDialog2 {
        this.selectedPosition = selectedPosition
        return this
    }

    /**
     * The hook runs after each row's default binding, with the row root and its position, so it
     * can override any of those settings.
     */
    fun setItemSetup(setupItemViewFunc: ((View, Int) -> Unit)?): ChoiceDialog2 {
        this.itemSetup = setupItemViewFunc
        return this
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    /**
     * With a title, a TitleTextView is used; without one, a 15dp-high CloseTitleView with its
     * closeTitleExtra view hidden takes its place.
     */
    override fun createTitleView(context: Context): CloseableLinearLayout {
        return if (this.titleText != null) {
            TitleTextView(context)
        } else {
            val view = CloseTitleView(context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(15f))
            view.findViewById<View>(Ids.closeTitleExtra)!!.visibility = View.GONE
            return view
        }
    }

    override fun createContentView(context: Context): View {
        val contentView = ChoiceList(context)
        // If no items were set, the list is bound as empty instead of failing.
        contentView.bindItems(items ?: emptyList(), selectedPosition)
        return contentView
    }

    /**
     * The listener key is the item's index in the list, so it must be added together with its
     * item. An existing list is copied, so a read-only list or the caller's list is never changed.
     */
    fun addItem(item: ChoiceItem, onClick: ((Dialog?) -> Unit)?): ChoiceDialog2 {
        val curItems = this.items?.toMutableList() ?: mutableListOf()
        curItems.add(item)
        // For example, with two items already present the new one lands at index 2, and its
        // listener is stored under key 2, matching the tag its row gets when bound.
        dispatcher.listeners[curItems.size - 1] = onClick
        this.items = curItems
        return this
    }

    /**
     * Replaces the list without touching stored listeners, which stay keyed by the indexes addItem
     * gave them.
     */
    fun setItemList(choiceItemList: List<ChoiceItem>): ChoiceDialog2 {
        this.items = choiceItemList
        return this
    }

    fun setItemArray(vararg choiceItemArray: ChoiceItem): ChoiceDialog2 {
        return setItemList(choiceItemArray.asList())
    }

    fun setLines(lines: Int): ChoiceDialog2 {
        this.lines = lines
        return this
    }

    /** A bottom button with this text that closes the dialog without a pick. */
    fun setNegativeButton(@StringRes textRes: Int): ChoiceDialog2 {
        this.negativeTextRes = textRes
        return this
    }

    override fun createBottomView(context: Context): View? {
        if (negativeTextRes == 0) return null
        return TextView(context).apply {
            setText(negativeTextRes)
            gravity = Gravity.CENTER
            setPadding(baseSize, baseSize, baseSize, baseSize)
            // Dismisses directly rather than through the dispatcher, so no item listener or
            // fallback runs.
            setOnClickListener { dialog.dismiss() }
        }
    }

    fun setOnDialogClickListener(dialogClickedListener: ItemClickListener): ChoiceDialog2 {
        // Runs for every row click, after any per-index listener.
        dispatcher.fallbackListener = dialogClickedListener
        return this
    }

    private class ClickDispatcher : ItemClickListener {
        val listeners = mutableMapOf<Int, ((Dialog?) -> Unit)?>()
        var fallbackListener: ItemClickListener? = null

        /**
         * Each click runs the listener stored for the index (if one exists and is non-null), then
         * the fallback, then dismisses; dismissal happens even when neither listener exists.
         */
        override fun onItemClick(dialog: Dialog?, which: Int) {
            listeners[which]?.invoke(dialog)
            fallbackListener?.onItemClick(dialog, which)
            dialog?.dismiss()
        }
    }

    open class ChoiceItem @JvmOverloads constructor(val title: CharSequence,
                     val subTitle: CharSequence? = null,
                     val leftIconResId: Int = -1,
                     open val isSelected: Boolean = false,
                     var hideSelectIcon: Boolean = false) {

        /**
         * The title is tinted with the given color resource; every other field keeps its default.
         */
        constructor(titleResId: Int, colorResId: Int)
            : this(SpannableTextUtil.foregroundColored(
                AppUtil.getColor(colorResId), AppUtil.getString(titleResId)))

        companion object {
            // Both the text and the subtitle are resolved from string resources.
            fun fromResources(textResId: Int, subTextResId: Int, leftIconResId: Int): ChoiceItem {
                return ChoiceItem(AppUtil.getString(textResId), AppUtil.getString(subTextResId), leftIconResId)
            }

            /** A row named by its display text; an action row (not a choice) shows no select icon. */
            operator fun invoke(displayText: CharSequence, isSelected: Boolean = false, isAction: Boolean = false): ChoiceItem {
                return ChoiceItem(displayText, isSelected = isSelected, hideSelectIcon = isAction)
            }

            /** A row with its check mark named `checked`. */
            operator fun invoke(text: CharSequence, checked: Boolean): ChoiceItem {
                return ChoiceItem(text, isSelected = checked)
            }
        }
    }

    /**
     * An inner class, so rows can reach the builder's dispatcher, dialog, itemSetup and lines.
     */
    inner class ChoiceList(context: Context) : RecyclerView(context) {
        init {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(ColorRes.divider).size(dpToPxInt(1)).build())
            setPadding(baseSizeSmall, baseSize, baseSizeSmall, baseSize)
        }

        fun bindItems(choiceItemList: List<ChoiceItem>, selectedPosition: Int) {
            // Reads the position that onBindItemAt stores in the row's plain tag. The binding
            // itself sits under the separate ViewIds.bindingTag key, so the two do not clash.
            val listener = View.OnClickListener { view ->
                dispatcher?.onItemClick(dialog, view.tag as Int)
            }
            this.adapter = object : BindingAdapter<ChoiceItem>(context) {

                init {
                    replaceAll(choiceItemList)
                }

                override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
                    val binding = RemoteImageItemBinding.inflate(inflater, parent, false).also {
                        it.root.setTag(ViewIds.bindingTag, it)
                        // Zeroes only the right padding of the select icon and makes it visible;
                        // onBindItemAt may hide it again per item.
                        it.selectedIm.setPaddings(right = 0)
                        it.selectedIm.show()
                    }

                    return binding
                }

                override fun onBindItemAt(viewBinding: ViewBinding, item: ChoiceItem, position: Int) {
                    if(viewBinding is RemoteImageItemBinding){
                        val binding = viewBinding
                        binding.root.also {
                            // This position tag is what the shared click listener reads to choose
                            // the dispatcher key.
                            it.tag = position
                            it.setPadding(0, baseSize, 0, baseSize)
                        }.let { layout ->

                            val isSelected = item.isSelected || position == selectedPosition
                            layout.setOnClickListener(listener)
                            binding.tertiaryText.text = item.title
                            binding.subTv.setVisible(item.subTitle.isNullOrEmpty().not())
                            binding.subTv.text = item.subTitle
                            // The default leftIconResId of -1 hides the icon; only positive ids
                            // are shown.
                            binding.iconIm.setVisible(item.leftIconResId > 0)

                            if(binding.iconIm.isVisible()){
                                binding.iconIm.setImageResource(item.leftIconResId)
                            }

                            // Action rows (hideSelectIcon) drop the icon from the layout entirely,
                            // though its drawable is still set below.
                            binding.selectedIm.setVisibleOrGone(item.hideSelectIcon.not())

                            // A row is marked when its item says so or its position equals
                            // selectedPosition. With selectedPosition 2 and item 0 flagged, rows 0
                            // and 2 both show the selected drawable.
                            if(isSelected){
                                binding.selectedIm.setImageResource(Drawables.choiceSelected)
                            }
                            else{
                                binding.selectedIm.setImageResource(Drawables.choiceUnselected)
                            }

                            itemSetup?.also {
                                it.invoke(binding.root, position)
                            }

                            // Only row 0 triggers the resize. It is posted so the row has been
                            // measured before its height is read.
                            if(lines > 0 && position == 0){
                                layout.post {
                                    scrollToSelection(binding, selectedPosition, layout)
                                }
                            }

                        }
                    }
                }

                private fun scrollToSelection(binding: RemoteImageItemBinding, selectedPosition: Int, layout: RelativeLayout) {

                    val estHeadingHeight = dpToPxInt(48)
                    val itemHeight = (binding.root.height + estHeadingHeight)
                    dialog.resizeToHeight(lines * itemHeight)
                    lines = -1

                    // Position 0 needs no scroll, and a row without a laid-out view cannot be
                    // located, so both cases stop here.
                    if (selectedPosition > 0 && this@ChoiceList.layoutManager?.findViewByPosition(selectedPosition) != null) {
                        // The scroll is posted to run after the current pass, which follows the
                        // resize above.
                        dialog.findViewById<NestedScrollView>(Ids.dialogScroll)!!.also { scrollView ->
                            scrollView.post { scrollViewTo(scrollView, layout, binding, selectedPosition) }
                        }
                    }
                }

                private fun scrollViewTo(scrollView: NestedScrollView, layout: RelativeLayout, binding: RemoteImageItemBinding, selectedPosition: Int) {
                    // Looks the row up again because it may no longer be laid out by the time the
                    // post runs; if it is gone, no scroll happens.
                    val row = this@ChoiceList.layoutManager?.findViewByPosition(selectedPosition) ?: return
                    // The target is the first row's y plus the selected row's y, each an offset
                    // within its own parent.
                    scrollView.smoothScrollTo(0, (layout.y + row.y).toInt())
                }
            }
        }
    }
}

/*
 * Shows a golf bag as one list that mixes the user's stick entries, a header row and suggested
 * default sticks. updateSticks builds the item list, getItemType maps each item to a view type,
 * createBinding inflates the matching row and onBindItemAt fills it. Both add paths put sticks
 * into selectedSticks and report them through addAllListener; nothing in this class clears that
 * list, so picks survive later updateSticks calls.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.LoadingButtonBinding
import app.ui.binding.StickItemBinding
import app.ui.binding.ThreeTextBinding
import app.view2.setOnSafeClickListener
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.plurals as QuantityStringIds
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.view.getAppString
import app.view.setVisible

class BagAdapter(private val context: Context, private val userId: UserId) :
        BindingAdapter<Any>(context) {
    companion object

    @set:JvmName("setAddAllListenerOf")
    private var addAllListener: ((List<Stick>) -> Unit)? = null

    private var stickClickListener: ((StickEntry) -> Unit)? = null
    var myStickEntries: List<StickEntry> = emptyList()
        private set

    fun setAddAllListener(listener: ((List<Stick>) -> Unit)?) {
        addAllListener = listener
    }

    fun setStickClickListener(listener: ((StickEntry) -> Unit)?) {
        stickClickListener = listener
    }

    private var defaultSticks: List<Stick> = emptyList()

    private var premium = false
    fun setPremium(premium: Boolean) {
        this.premium = premium
    }

    /**
     * An Int item is the header marker and its value is the view type (2), a StickEntry is type 1,
     * and anything else, a default Stick, is type 3, which createBinding inflates as a
     * LoadingButtonBinding.
     */
    override fun getItemType(pos: Int): Int {
        val obj = getItem(pos)
        return when {
            obj is Int -> obj
            getItem(pos) is StickEntry -> 1
            else -> 3
        }
    }

    val selectedSticks: MutableList<Stick> = mutableListOf()

    override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
        if (viewBinding is StickItemBinding) {
            (item as? StickEntry)?.let {
                // stickClickListener goes in as the distance-entry callback, and the null
                // isRecentNew leaves the new badge to bind's own rule.
                viewBinding.bind(it, userId, premium, position, null, getOnItemClickListener(), stickClickListener)
            }
        }
        if (viewBinding is ThreeTextBinding) {
            viewBinding.secondText.text = getAppString(ResourceIds4.default_number_clubs, AppUtil.getQuantityString2(QuantityStringIds.default_number_clubs, defaultSticks.size))
            setVisible(viewBinding.addAll)
            viewBinding.addAll.setOnSafeClickListener {

                // Adds the whole default list as it stands; unlike the per-row button there is no
                // contains check, so a stick already added singly is added again.
                selectedSticks.addAll(defaultSticks)
                addAllListener?.invoke(defaultSticks)

                val params = Bundle()
                params.putString("source", "Set Your Golf Bag")
                StatisticsUtil.logEvent2("add_all_golf_clubs", params)

            }
        }

        if (viewBinding is LoadingButtonBinding) {
            (item as? Stick)?.let { stick ->
                viewBinding.labelText.text = formatStick(stick)
                viewBinding.remoteImage.setImageResource(stick.getStickIcon())
                viewBinding.addBtn.setOnSafeClickListener {
                    // The contains check makes a second tap on an added stick do nothing;
                    // notifyDataSetChanged rebinds every row so this button shows the new
                    // selection.
                    if(!selectedSticks.contains(stick)){
                        selectedSticks.add(stick)
                        notifyDataSetChanged()
                        addAllListener?.invoke(listOf(stick))
                    }
                }
                // Set on every bind because rows are recycled, so a reused row does not keep
                // another stick's button state.
                if(selectedSticks.contains(stick)){
                    viewBinding.addBtn.show()
                } else {
                    viewBinding.addBtn.dismiss()
                }
            }
        }
    }

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding = when(viewType){
        2 -> ThreeTextBinding.inflate(inflater, parent, false)
        1 -> StickItemBinding.inflate(inflater, parent, false)
        else -> LoadingButtonBinding.inflate(inflater, parent, false)
    }

    /**
     * Null lists count as empty. Example: 3 entries and 5 defaults for a subscribed player give 9
     * items: positions 0 to 2 are entries, 3 is the marker 2 and 4 to 8 are defaults; with no
     * defaults the marker is left out too.
     */
    fun updateSticks(myStickOrNull: List<StickEntry>?, defaultListOrNull: List<Stick>?) {
        val defaultList = defaultListOrNull.orEmpty()
        val myStick = myStickOrNull.orEmpty()
        val newList: MutableList<Any> = mutableListOf()
        if (myStick.isNotEmpty()) {
            newList.addAll(myStick)
        }
        // the header (view type 2) and default sticks are only offered for this user's own bag
        if (isPlayerSubscribed(userId) && defaultList.isNotEmpty()) {
            newList.add(2)
            newList.addAll(defaultList)
        }
        // Stored before replaceAll so the header bound during the refresh counts the new defaults.
        myStickEntries = myStick
        defaultSticks = defaultList
        replaceAll(newList)
    }
}

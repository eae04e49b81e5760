package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ObserverActivity
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.NumberPicker
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.ui.binding.PickerLayoutBinding
import app.view.getStringFromContextDefault
import app.view.setVisible
import app.view.setVisibleOrGone
import activityresult.setResultAndFinish

class AddStickActivity : ObserverActivity() {

    companion object {

        fun start(activity: BaseActivity, callbackOK: (stick: Stick) -> Unit) = launchForResult(activity, callbackOK)

        fun launchForResult(activity: BaseActivity, callbackOK: (stick: Stick) -> Unit) {
            val intent = Intent(activity, AddStickActivity::class.java)
            activity.launchActivityForResult(intent, 0) {
                deliverResult(callbackOK, it)
            }
        }

        /**
         * Calls back only for RESULT_OK when the data carries a Stick under "STICK". A cancel or a
         * missing extra is silently ignored.
         */
        private fun deliverResult(callbackOK: (stick: Stick) -> Unit, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val stick = result.data?.getSerializableExtra("STICK") as? Stick
                if (stick != null) {
                    callbackOK(stick)
                }
            }
        }

    }

    private val binding by lazy { createBinding() }

    private val numberAdapter by lazy { createNumberAdapter() }

    private val numberLayoutManager by lazy { createLayoutManager() }

    private val typeAdapter by lazy { createTypeAdapter() }

    /**
     * These wedge names are the number-list items and the keys for both the loft branches and
     * wedgeAbbreviations, so they must stay in sync.
     */
    private val pitchingWedge = "PW"
    private val gapWedge = "GW"
    private val lobWedge = "LW"
    private val sandWedge = "SW"

    private val firstDriverLabel = ResourceIds4.driverLabel.getStringFromContextDefault()
    private val secondDriverLabel = ResourceIds4.miniWoodLabel.getStringFromContextDefault()
    private val putterName = "Putter"

    private val driverOptions = listOf(firstDriverLabel, secondDriverLabel)

    private val wedgeNames = listOf(pitchingWedge, gapWedge, sandWedge, lobWedge)

    private val defaultPitchingWedgeLoft = "46"
    private val defaultGapWedgeLoft = "52"
    private val defaultSandWedgeLoft = "56"
    private val defaultLobWedgeLoft = "60"

    private val pitchingWedgeLofts =
        listOf("40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51", "52")
    private val gapWedgeLofts =
        listOf("44", "45", "46", "47", "48", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58")
    private val sandWedgeLofts =
        listOf("48", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60", "61", "62")
    private val lobWedgeLofts =
        listOf("52", "53", "54", "55", "56", "57", "58", "59", "60", "61", "62", "63", "64", "65", "66")

    private val woodNumbers = listOf("2", "3", "4", "5", "6", "7", "8", "9")
    private val hybridNumbers = listOf("2", "3", "4", "5", "6", "7", "8", "9")
    private val ironNumbers = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9")

    private val wedgeAbbreviations = mapOf(
        pitchingWedge to "P",
        gapWedge to "G",
        sandWedge to "S",
        lobWedge to "L"
    )

    private val numbersByType: Map<StickType, List<String>> = mapOf(
        StickType.DRIVER to driverOptions,
        StickType.WOOD to woodNumbers,
        StickType.HYBRID to hybridNumbers,
        StickType.IRON to ironNumbers,
        StickType.WEDGE to wedgeNames
    )

    // Loft angle picked for a wedge; empty for other club types
    private var wedgeLoft = ""

    override fun isTitlebarShown() = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        binding.titleView.setBackClickListener { onBackClicked() }
        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.addStickTitle)
        setContentView(binding.root)

        // Must be set before the type selection below, because picking WEDGE invokes this listener
        // directly.
        numberAdapter.setOnItemClickListener { number, position -> onNumberSelected(number, position) }
        binding.numberList.layoutManager = numberLayoutManager
        binding.numberList.adapter = numberAdapter

        val initializeType = StickType.DRIVER
        typeAdapter.replaceAll(listOf(StickType.DRIVER, StickType.WOOD, StickType.HYBRID, StickType.IRON, StickType.WEDGE, StickType.PUTTER))
        typeAdapter.setOnItemClickListener { type, position -> onTypeSelected(type, position) }
        binding.secondRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.secondRecycler.adapter = typeAdapter
        // Selects DRIVER (index 0 in the list above) through the same path as a tap, so the number
        // list is filled on first show.
        typeAdapter.getOnItemClickListener()?.invoke(initializeType, 0)

        binding.addToBag.setDebouncedClickListener { onAddToBagClicked() }
    }

    private fun createBinding() = PickerLayoutBinding.inflate(layoutInflater)

    private fun createLayoutManager() = GridLayoutManager(this, 2)

    private fun createNumberAdapter() = ClubNumberAdapter(this)

    private fun createTypeAdapter() = StickTypeAdapter(this)

    private fun onNumberSelected(number: String, position: Int) {
        numberAdapter.selectedItem = number
        numberAdapter.notifyDataSetChanged()
        if (typeAdapter.selectedType == StickType.WEDGE) {
            if (number == pitchingWedge) {
                updateLoftPicker(pitchingWedgeLofts, defaultPitchingWedgeLoft)
            } else if (number == gapWedge) {
                updateLoftPicker(gapWedgeLofts, defaultGapWedgeLoft)
            } else if (number == sandWedge) {
                updateLoftPicker(sandWedgeLofts, defaultSandWedgeLoft)
            } else {
                updateLoftPicker(lobWedgeLofts, defaultLobWedgeLoft)
            }
        } else {
            // Non-wedge clubs carry no loft.
            wedgeLoft = ""
        }
    }

    private fun onTypeSelected(stickType: StickType, position: Int) {
        // Must run before the wedge invocation below, or onNumberSelected would still see the
        // previous type and clear the loft.
        typeAdapter.selectedType = stickType
        numberAdapter.stickType = stickType
        binding.angleTitle.setVisibleOrGone(stickType == StickType.WEDGE)
        binding.loftAnglePicker.setVisibleOrGone(stickType == StickType.WEDGE)
        binding.anglePickerBg.setVisibleOrGone(stickType == StickType.WEDGE)
        binding.numberTitle.setVisibleOrGone(stickType != StickType.PUTTER)
        binding.numberList.setVisibleOrGone(stickType != StickType.PUTTER)
        val numbers = numbersByType[stickType]
        if (numbers != null) {
            // Columns are capped at 5. For example, the 9 iron numbers show as 5 + 4, and the 2
            // driver options take 2 columns.
            numberLayoutManager.spanCount = numbers.size.coerceAtMost(5)
            // The first option is preselected, so Add to bag always has a number for non-putter
            // types.
            numberAdapter.selectedItem = numbers.first()
            numberAdapter.replaceAll(numbers)
            binding.numberTitle.setVisible()
            binding.numberList.setVisible()
        }
        if (stickType == StickType.WEDGE) {
            // Defaults to PW, which also loads the PW lofts and sets wedgeLoft to 46.
            numberAdapter.getOnItemClickListener()?.invoke(pitchingWedge, 0)
        }
        typeAdapter.notifyDataSetChanged()
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onAddToBagClicked() {
        val clubNumber = when (typeAdapter.selectedType) {
            StickType.DRIVER -> {
                // Both driver options are stored as WOOD. The chosen label decides which number is
                // used.
                if (numberAdapter.selectedItem == secondDriverLabel) getMiniWoodNumber()
                else getWoodNumber()
            }
            StickType.WEDGE -> {
                // The wedge is stored by its letter, e.g. "GW" becomes "G".
                wedgeAbbreviations[numberAdapter.selectedItem]
            }
            StickType.PUTTER -> {
                putterName
            }
            else -> {
                numberAdapter.selectedItem
            }
        }
        val stickType = when (typeAdapter.selectedType) {
            StickType.DRIVER -> Stick.Type.WOOD
            StickType.WEDGE -> Stick.Type.WEDGE
            StickType.PUTTER -> Stick.Type.PUTTER
            StickType.WOOD -> Stick.Type.WOOD
            StickType.HYBRID -> Stick.Type.HYBRID
            StickType.IRON -> Stick.Type.IRON
        }
        val stick = if (stickType == Stick.Type.WEDGE) {
            Stick(
                UserManager.instance.userId,
                stickType,
                clubNumber,
                wedgeLoft.toFloat()
            )
        } else {
            Stick(
                UserManager.instance.userId,
                stickType,
                clubNumber
            )
        }
        val bundle = Bundle()
        bundle.putString("club_info", formatStick(stick))
        StatisticsUtil.logEvent2("add_own_club_type", bundle)

        val resultBundle = Bundle()
        // The key must match the one deliverResult reads.
        resultBundle.putSerializable("STICK", stick)
        setResultAndFinish(resultBundle)
    }

    /** The driver is wood number 1. */
    private fun getWoodNumber() = "1"

    /** The mini driver is stored as wood "1-mini". */
    private fun getMiniWoodNumber() = "1-mini"

    private fun updateLoftPicker(values: List<String>, defaultValue: String) {
        binding.loftAnglePicker.setDisplayedValues(values.toTypedArray())
        // The listener captures this wedge's list, so picker indices map into the current lofts.
        binding.loftAnglePicker.setOnValueChangedListener { picker, oldVal, newVal -> onLoftChanged(values, picker, oldVal, newVal) }
        // Each default must be present in its list, since index -1 would throw. PW 46 sits at
        // index 6 of 40..52; GW 52, SW 56 and LW 60 each sit at index 8.
        val defaultLoftIndex = values.indexOfFirst { it == defaultValue }
        wedgeLoft = values[defaultLoftIndex]
        binding.loftAnglePicker.setValue(defaultLoftIndex)
    }

    private fun onLoftChanged(values: List<String>, picker: android.widget.NumberPicker, oldVal: Int, newVal: Int) {
        // newVal is an index into values, not the loft itself.
        wedgeLoft = values[newVal]
    }

}

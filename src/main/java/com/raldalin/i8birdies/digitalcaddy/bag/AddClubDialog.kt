package com.raldalin.i8birdies.digitalcaddy.bag

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.manager.StickFormatter
import com.raldalin.i8birdies.manager.UserManager

/**
 * A list of the clubs the add-stick screen offers (driver, woods, hybrids, irons, wedges at their
 * default lofts, putter); a tap hands the chosen club to [onAdded] and closes the dialog.
 */
class AddClubDialog(context: Context, private val onAdded: (Stick) -> Unit) : Dialog(context) {

    private val sticks: List<Stick> by lazy { createSticks() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(context)
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
            sticks.map { StickFormatter.displayName(it) })
        listView.setOnItemClickListener { _, _, position, _ ->
            onAdded(sticks[position])
            dismiss()
        }
        setContentView(listView)
    }

    private fun createSticks(): List<Stick> {
        val userId = UserManager.instance.userId
        val sticks = mutableListOf(Stick(userId, Stick.Type.WOOD, "1"))
        (2..9).forEach { sticks.add(Stick(userId, Stick.Type.WOOD, it.toString())) }
        (2..9).forEach { sticks.add(Stick(userId, Stick.Type.HYBRID, it.toString())) }
        (1..9).forEach { sticks.add(Stick(userId, Stick.Type.IRON, it.toString())) }
        // The wedge letters with the add-stick screen's default lofts.
        listOf("P" to 46f, "G" to 52f, "S" to 56f, "L" to 60f).forEach { (letter, loft) ->
            sticks.add(Stick(userId, Stick.Type.WEDGE, letter, loft))
        }
        sticks.add(Stick(userId, Stick.Type.PUTTER, "Putter"))
        return sticks
    }
}

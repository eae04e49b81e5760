package com.raldalin.i8birdies.view

import android.content.Context
import androidx.annotation.StringRes

/** The hint an empty list shows (an EmptyHintView). */
class EmptyListView(context: Context, @StringRes hintRes: Int) : EmptyHintView(context, hintRes)

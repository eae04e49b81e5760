package com.raldalin.i8birdies.view

import androidx.viewpager.widget.ViewPager

/** A page change listener that ignores every call it does not override. */
abstract class SimplePageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}

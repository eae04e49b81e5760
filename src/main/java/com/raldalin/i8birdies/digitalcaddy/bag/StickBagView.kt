/*
 * Draws a strip of club images, one for each distinct club category in a list. showSticks maps
 * each Stick to a StickType, removes duplicates and sorts the result with StickTypeComparator. It
 * then hides every image in the sticks frame before revealing only the ones needed. While walking
 * the sorted types, it keeps a running pixel offset and sets each revealed image's right margin
 * from it, so where an image lands depends on the images placed before it.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.bag.Stick
import app.ui.binding.ImageStripBinding
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setVisible

class StickBagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ImageStripBinding = ImageStripBinding.inflate(inflaterOf(), this)

    fun showSticks(sticks: List<Stick>?) {
        // Any type other than the four named, null included, is drawn as PUTTER. A null list
        // leaves types null, so only the hiding loop runs.
        val types = sticks?.map { stick ->
            when (stick.type) {
                Stick.Type.IRON -> StickType.IRON
                Stick.Type.HYBRID -> StickType.HYBRID
                Stick.Type.WOOD -> StickType.DRIVER
                Stick.Type.WEDGE -> StickType.WEDGE
                else -> StickType.PUTTER
            }
        }?.toSet()?.sortedWith(StickTypeComparator())
        val frame = binding.sticks
        // Hiding every child first stops images from an earlier call from staying visible.
        for (i in 0 until frame.childCount) {
            frame.getChildAt(i).setGone()
        }
        // Each image's right margin depends on the space taken by the images placed before it
        var totalOffset = 0
        types?.forEachIndexed { index, type ->
            when (type) {
                StickType.PUTTER -> {
                    binding.putter.setVisible()
                    // The putter keeps its layout margin and only adds 33dp to the running offset.
                    totalOffset += 33.dpToPxInt()
                }
                StickType.WEDGE -> {
                    binding.wedge.setVisible()
                    if (totalOffset > 0) {
                        val sticked = index > 0 && types[index - 1] == StickType.PUTTER
                        // Example: PUTTER then WEDGE starts at 33dp and is sticked, so offset is
                        // 35dp. The later setMargins call replaces the first and leaves the wedge
                        // at 15dp, and the 25dp below makes the total 40dp.
                        val offset = if (sticked) {
                            totalOffset + 2.dpToPxInt()
                        } else {
                            totalOffset - 20.dpToPxInt()
                        }
                        binding.wedge.setMargins(right = offset)
                        totalOffset = offset - 20.dpToPxInt()
                        binding.wedge.setMargins(right = totalOffset)
                    } else {
                        binding.wedge.setMargins(right = 0)
                    }
                    totalOffset += 25.dpToPxInt()
                }
                // The iron leaves totalOffset unchanged, so the next image is placed as if the
                // iron were absent.
                StickType.IRON -> {
                    binding.iron.setVisible()
                    if (totalOffset > 0) {
                        if (index > 0 && types[index - 1] == StickType.PUTTER) {
                            binding.iron.setMargins(right = totalOffset + 2.dpToPxInt())
                        } else {
                            binding.iron.setMargins(right = totalOffset - 6.dpToPxInt())
                        }
                    } else {
                        binding.iron.setMargins(right = 0)
                    }
                }
                StickType.DRIVER -> {
                    binding.driver.setVisible()
                    if (totalOffset > 0) {
                        // Example: after a putter, 33dp becomes a 25dp margin, and the total rises
                        // to 52dp.
                        binding.driver.setMargins(right = totalOffset - 8.dpToPxInt())
                        totalOffset -= 8.dpToPxInt()
                    } else {
                        binding.driver.setMargins(right = 0)
                    }
                    totalOffset += 27.dpToPxInt()
                }
                StickType.HYBRID -> {
                    binding.hybrid.setVisible()
                    if (totalOffset > 0) {
                        // The driver counts as visible here only if it was revealed earlier in
                        // this loop, since every child was hidden above.
                        if (binding.driver.isVisible) {
                            binding.hybrid.setMargins(right = totalOffset - 10.dpToPxInt())
                            totalOffset -= 10.dpToPxInt()
                        } else {
                            binding.hybrid.setMargins(right = totalOffset + 2.dpToPxInt())
                            totalOffset += 2.dpToPxInt()
                        }
                    } else {
                        binding.hybrid.setMargins(right = 0)
                    }
                    totalOffset += 21.dpToPxInt()
                }
                // Woods are listed as DRIVER above, so WOOD never reaches here.
                StickType.WOOD -> {}
            }
        }
    }
}

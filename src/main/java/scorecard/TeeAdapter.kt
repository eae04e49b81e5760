/*
 * Binds each tee to a card showing its name, rating over slope, and total length summed over the
 * holes. Ratings, slopes and per-hole yardages are indexed by the tee's position in the full tee
 * list, not its adapter position. holes and course should be set before binding, since null values
 * pass null to the format helpers.
 */
package scorecard

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ConstraintCardBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.setMargins
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.course.Tee2
import com.raldalin.i8birdies.scoring.formatInt
import com.raldalin.i8birdies.scoring.formatNumber
import com.raldalin.i8birdies.util.toDisplayDistance
import app.view.dpToPxInt

class TeeAdapter(
    context: Context, 
    private val allTeeList: List<Tee2>
) : BindingAdapter<Tee2>(context) {
    var holes: List<Hole2>? = null
    var course: Course2? = null
    
    override fun createBinding(
        viewType: Int, 
        parent: ViewGroup
    ): ViewBinding = ConstraintCardBinding.inflate(inflater, parent, false)
    
    override fun onBindItemAt(
        binding: ViewBinding, 
        item: Tee2, 
        position: Int
    ) {
        (binding as? ConstraintCardBinding)?.run {
            // Every card but the first gets a small top gap.
            if (position != 0) {
                root.setMargins(top = 5.dpToPxInt())
            }
            
            // indexOf uses equality and returns -1 for an absent tee, which makes every getOrNull
            // lookup null.
            val teeIndex = allTeeList.indexOf(item)
            val rating = course?.tcrs?.getOrNull(teeIndex).formatNumber(false, false)
            val slope = course?.tsls?.getOrNull(teeIndex)?.toInt().formatInt(false)
            
            // A hole with no yardage for this tee adds 0, so yardages 350, none and 400 sum to 750
            // before conversion.
            val totalYard = holes?.fold(0) { sum, hole ->
                sum + (hole.getTeeYardages(null)?.getOrNull(teeIndex)?.toInt() ?: 0)
            }?.toDisplayDistance()
            
            valueText.text = totalYard.formatInt(false)
            secondLabel.text = item.name
            // Shown as rating and slope joined by a slash, each already formatted.
            firstLabel.text = "$rating/$slope"
        }
    }
}

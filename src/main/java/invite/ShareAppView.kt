/*
 * Title-and-subtitle card with a white background whose subtitle forwards clicks to the
 * onShareClicked callback.
 */
package invite

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TitleSubtitleBinding
import com.selvoza.framework.inflaterOf
import app.view.toColor

class ShareAppView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private val binding = inflaterOf(this).run { 
        TitleSubtitleBinding.inflate(this, this@ShareAppView)
    }
    
    var onShareClicked: (() -> Unit)? = null
    
    init {
        binding.run {
            // The callback is read at click time, so it may be assigned after construction; while
            // it is null, clicks do nothing.
            subtitleText.setOnClickListener { onShareClicked?.invoke() }
            setBackgroundColor(android.R.color.white.toColor())
            badge.text = "https://invite.example"
        }
    }
}

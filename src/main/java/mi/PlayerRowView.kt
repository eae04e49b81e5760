package mi

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the share-scorecards screen: the player's name and subtitle, and an input for the
 * address the scorecard is sent to (empty until typed).
 */
class PlayerRowView(context: Context, val name: String?, subtitle: String?) : LinearLayout(context) {

    val inputTextView: EditText = EditText(context)

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = name })
        addView(TextView(context).apply { text = subtitle })
        addView(inputTextView)
    }

    /** The typed address, trimmed. */
    val input: String
        get() = inputTextView.text.toString().trim()
}

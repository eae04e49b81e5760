package picker

import android.content.Context
import java.util.Calendar

/** The date picker of the settings screens. */
object DatePickerDialog {

    /**
     * A date picker titled [titleId], opened at [initialTime]; [listener] gets the picked day at the
     * time of day of [initialTime].
     */
    @JvmStatic
    fun show(context: Context, titleId: Int, initialTime: Long, listener: (Long) -> Unit) {
        val calendar = Calendar.getInstance().apply { timeInMillis = initialTime }
        android.app.DatePickerDialog(context, { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            listener(calendar.timeInMillis)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            setTitle(titleId)
        }.show()
    }
}

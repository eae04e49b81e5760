package swing

import com.raldalin.i8birdies.util.AppUtil
import java.io.File

/** Where the swing analyzer keeps the clips and files it makes from a recorded swing. */
object SwingAnalyzerFiles {
    private const val FOLDER_NAME = "swing_analyzer"

    /** The folder, created on first use; null if it cannot be made. */
    fun getSwingAnalyzerSupportFolder(): File? {
        val folder = File(AppUtil.appContext.filesDir, FOLDER_NAME)
        return if (folder.isDirectory || folder.mkdirs()) folder else null
    }
}

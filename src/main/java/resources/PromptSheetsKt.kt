package resources

import androidx.viewbinding.ViewBinding
import app.dialog3.createBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Shows the binding's root as a bottom sheet and returns the sheet. */
fun ViewBinding.showPromptSheet(): BottomSheetDialog = createBottomSheet().also { it.show() }

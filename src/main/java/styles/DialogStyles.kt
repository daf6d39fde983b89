package styles

import com.zenkafinance.microloans.R

/** The style and window animations of the app's full-screen dialogs (BaseDialogFragment). */
object DialogStyles {
    val bottomSheetStyle = R.style.FullScreenDialogStyle
    val windowAnimations = android.R.style.Animation_Dialog
}

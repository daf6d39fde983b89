package styles

import com.zenkafinance.microloans.R

/** The styles BaseDialogFragment gives its dialogs. */
object DialogStyles {
    val windowAnimations = R.style.DialogSlideAnimation
    val bottomSheetStyle = R.style.BottomSheetDialogStyle
}

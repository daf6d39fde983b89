package priledex

import com.zenkafinance.microloans.R

/**
 * The chat's icons that ship (R.drawable): file kinds, notification icons and the play button.
 */
object IconRes {
    const val AUDIO = R.drawable.chat_ic_circle
    const val DOCUMENT = R.drawable.chat_ic_file
    const val GENERIC_FILE = R.drawable.chat_ic_file
    const val IMAGE = R.drawable.chat_ic_square
    const val PRESENTATION = R.drawable.chat_ic_file
    const val errorIcon = R.drawable.chat_ic_circle
    const val firstErrorIcon = R.drawable.chat_ic_circle
    const val successIcon = R.drawable.chat_ic_square
    const val playButtonBackground = R.drawable.chat_play_button_background
}

package app.ext

import androidx.fragment.app.Fragment

/**
 * Extension for extracting fragments arguments
 * currently only one string value which will be accessed from fragment's [Fragment.getArguments]
 */
fun Fragment.getStringArgument(): String? {
    // The key is the fully qualified `String` class name; returns null when there are no
    // arguments.
    return arguments?.getString(String::class.java.name)
}

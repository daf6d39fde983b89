/*
 * Applies shared dialog styling. onCreate calls the overridable style(), which by default picks a
 * normal style with the bottom-sheet theme. onActivityCreated sets the window animations from
 * DialogStyles.
 */
package com.solvonia.core.utils_android.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import styles.DialogStyles

abstract class BaseDialogFragment: DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = DialogStyles.windowAnimations
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, and onCreate runs before the
        // dialog is created.
        style()
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    open fun style(){
        setStyle(STYLE_NORMAL, DialogStyles.bottomSheetStyle)
    }

}

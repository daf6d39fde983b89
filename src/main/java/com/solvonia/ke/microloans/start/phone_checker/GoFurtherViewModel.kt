/*
 * Turns a Direction into a deferred navigation action that the caller runs later with its Activity
 * and FragmentNavigator. Both branches clear the fragment stack and show a single fragment. Only
 * the registration branch also records that the phone chooser was shown and may then open the
 * chat.
 */
package com.solvonia.ke.microloans.start.phone_checker

import android.app.Activity
import app.chat3.openChat
import app.phone.ThirdPartyDataSaver
import app.push.PendingFlag
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.start.login.LoginFragment
import com.solvonia.ke.microloans.start.register.RegisterFragment
import ui.fragment.FragmentNavigator

class GoFurtherViewModel(
    private val priledexChatPushNavigationHelper: PendingFlag,
    private val thirdPartyDataSaver: ThirdPartyDataSaver
) : BaseViewModel(), GoFurtherVM {
    override fun getGoFurtherAction(direction: Direction): ((Activity, FragmentNavigator) -> Unit) {
        return when (direction) {
            Direction.ToLogin -> { _:Activity, fm:FragmentNavigator -> fm.clearAndShow(fragmentToAdd = LoginFragment(), tag = "register") }
            Direction.ToRegistration ->  { activity: Activity, fm:FragmentNavigator ->
                fm.clearAndShow(fragmentToAdd = RegisterFragment(), tag = "register")
                thirdPartyDataSaver.setPhoneChooserShown(true)
                // consumePending is called on every registration navigation, and the chat opens
                // only when it returns true.
                if (priledexChatPushNavigationHelper.consumePending()) activity.openChat()
            }
        }
    }
}

/*
 * Wraps ChatBinding.inflate as a three-argument function so it can be passed wherever an inflater
 * function is expected.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ChatBinding

object PriledexFragmentChatBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ChatBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ChatBinding = ChatBinding.inflate(inflater, parent, attachToParent)
}

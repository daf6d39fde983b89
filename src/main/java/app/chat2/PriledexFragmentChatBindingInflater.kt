package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ChatBinding

/**
 * Takes (inflater, parent, attachToParent), so it fits wherever a binding factory is expected.
 */
object PriledexFragmentChatBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ChatBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): ChatBinding = ChatBinding.inflate(/* inflater = */ p1, /* parent = */ p2, /* attachToParent = */ p3)
}

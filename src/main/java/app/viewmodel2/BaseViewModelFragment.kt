package app.viewmodel2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.chat2.ChatViewModel
import extensions.dpToPx
import kotlin.jvm.internal.Ref

/**
 * Base [Fragment] class. Inflates its view binding and forwards lifecycle calls to the view model.
 */
abstract class BaseViewModelFragment<ViewModel : BaseViewModel, Binding : ViewBinding> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    protected var bindingOrNull: Binding? = null

    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    protected val binding: Binding get() = bindingOrNull!!

    protected abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> Binding

    protected open fun onBindingReady() = Unit

    protected open fun onKeyboardVisibilityChanged(isVisible: Boolean) = Unit

    protected open fun setUpListeners() {
        registerKeyboardListener()
    }

    abstract val viewModel: ChatViewModel

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the Fragment attaches the returned root itself. The
        // inflater must produce a Binding, since the cast is unchecked.
        bindingOrNull = getBindingInflater()(inflater, container, false)
        return bindingOrNull?.root!!
    }

    @CallSuper
    override fun onDestroyView() {
        // The view has already left the window here; the window's observer holds the listener.
        keyboardLayoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        // Cleared so the binding does not hold the destroyed view hierarchy.
        bindingOrNull = null
        super.onDestroyView()
    }

    @CallSuper
    final override fun onPause() {
        super.onPause()
        // Paired with startUserStatus in onResume, so status runs only while resumed.
        viewModel.stopUserStatus()
    }

    @CallSuper
    final override fun onResume() {
        super.onResume()
        viewModel.startUserStatus()
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because `view` is only set once onCreateView has
        // returned. Listeners are registered before onBindingReady and initialize.
        setUpListeners()
        onBindingReady()
        viewModel.initialize()
    }

    /**
     * Detects keyboard visibility by comparing the height of the view's root view with the view's own height.
     * If the difference is greater than [dpToPx] of 200, it is assumed the keyboard is visible.
     * Only triggers the callback if the visibility state actually changes.
     */
    private fun updateKeyboardVisibility(
        rootView: View,
        lastState: Ref.ObjectRef<Boolean?>,
        fragment: BaseViewModelFragment<*, *>
    ) {
        val heightDiff = rootView.rootView.height - rootView.height
        // For example, a root height of 2400 and a view height of 1600 give a difference of 800.
        // This counts as visible only when dpToPx(200) is below 800.
        val isVisible = heightDiff > dpToPx(200)
        // lastState starts null, so the first layout pass always reports a state.
        if (isVisible != lastState.element) {
            lastState.element = isVisible
            fragment.onKeyboardVisibilityChanged(isVisible)
        }
    }

    /**
     * Registers a global layout listener on the fragment's view that calls
     * [onKeyboardVisibilityChanged] only when the keyboard visibility actually changes.
     */
    protected fun registerKeyboardListener() {
        // One mutable holder per registration keeps the last state across listener calls.
        val lastState = Ref.ObjectRef<Boolean?>()

        // With no view yet, no listener is registered.
        view?.also { root ->
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                updateKeyboardVisibility(root, lastState, this)
            }
            keyboardLayoutListener = listener
            root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }
}

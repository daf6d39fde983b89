/*
 * Gives activities shared plumbing for view models and the keyboard. In onCreate it subscribes to
 * each view model's exceptionHandling stream and shows every emitted PermissionRationale against
 * this activity. Those subscriptions sit in one CompositeDisposable, which onDestroy disposes.
 * Subclasses must have baseViewModels ready when onCreate runs. The keyboard helpers install touch
 * listeners that clear focus and hide the soft keyboard when a non-EditText view is touched.
 */
package com.solvonia.core.utils_android.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

import com.solvonia.core.utils_android.mvvm.ViewModelContract

import ui.fragment.FragmentNavigator

import app.permission.rationale.PermissionRationale

abstract class BaseActivity : AppCompatActivity() {


    /**
     * Replaced by a new container in onCreate, so anything added before onCreate is not disposed
     * in onDestroy.
     */
    var compositeDisposable = CompositeDisposable()

    abstract val contentFragmentManager: FragmentNavigator

    abstract val baseViewModels: List<ViewModelContract>

    fun hideKeyboard(view: View?) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        compositeDisposable = CompositeDisposable()

        // Stream errors are swallowed, so a failing view model stream ends quietly instead of
        // crashing the activity.
        baseViewModels.map(ViewModelContract::exceptionHandling).forEach {
            compositeDisposable.add(it.subscribe(
                { it.showFromContext(this) },
                { /* errors are ignored */ }))
        }

    }



    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Walks the hierarchy recursively from the given view. Listeners go on the given view and on
     * every nested child that is a ViewGroup.
     */
    fun setupKeyboardHidingOutsideEditTexts(view: View?) {
        if (view !is EditText && view != null) {
            view.setOnTouchListener { _, _ ->
                currentFocus?.clearFocus()
                view?.requestFocus()
                hideKeyboard(view)
                // Returning false leaves the touch unconsumed, so the view still gets its normal
                // click and scroll handling.
                return@setOnTouchListener false
            }
        }

        if (view is ViewGroup) {
            for (i in 0..view.childCount) {
                val childView = view.getChildAt(i)
                if (childView is ViewGroup) setupKeyboardHidingOutsideEditTexts(childView)
            }
        }
    }

}

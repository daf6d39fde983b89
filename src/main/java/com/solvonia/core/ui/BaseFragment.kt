/*
 * Gives fragments a fixed view-creation step: each subclass names one layout resource, and
 * onCreateView inflates it without attaching it to the container. Subclasses cannot override
 * onCreateView.
 */
package com.solvonia.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    @get:LayoutRes
    protected abstract val layoutResourceId: Int

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResourceId, container, false)
}

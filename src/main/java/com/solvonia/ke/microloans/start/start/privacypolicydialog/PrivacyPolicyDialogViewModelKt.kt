@file:JvmName("PrivacyPolicyDialogViewModelKt")

package com.solvonia.ke.microloans.start.start.privacypolicydialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.OwnerAwareLiveData

/**
 * Exposes this [MutableLiveData] as a read-only [LiveData].
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/**
 * Exposes this [OwnerAwareLiveData] as a read-only [LiveData].
 */
fun <T> OwnerAwareLiveData<T>.asLiveData(): LiveData<T> = this

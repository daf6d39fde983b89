package com.solvonia.core.utils_android.mvvm

/**
 * Joins the loading-state and exception-handling providers into one contract.
 */
interface ViewModelContract : LoadingStateProvider, ExceptionHandlingProvider

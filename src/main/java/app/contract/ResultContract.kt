package app.contract

import android.content.Context
import android.content.Intent

/**
 * Contract definition used for launching other activities and processing their result.
 *
 * @param <I> type of the input required to launch
 * @param <O> type of the result produced by a component we are launching
 */
abstract class ResultContract<in I, O> {

    /** Create an intent that can be used to start an Activity for result. */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Pass [SynchronousResult] here if you can produce a result without using a nested
     * Activity.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /**
     * Convert the result obtained from an Activity to the output type [O].
     *
     * @param resultCode the result code returned by the Activity
     * @param intent the data returned by the Activity
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * The internal constructor means only this module can create a result that skips launching an
     * Activity.
     */
    class SynchronousResult<T> internal constructor(val value: T)
}

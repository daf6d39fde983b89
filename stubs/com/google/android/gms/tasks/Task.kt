// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, not served
// here): the members the app calls. A Task here is already complete when it is handed out.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    val result: T? get() = exception?.let { throw RuntimeException(it) } ?: value

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { exception?.let(listener::onFailure) }

    companion object {
        fun <T> failed(e: Exception) = Task<T>(null, e)
    }
}

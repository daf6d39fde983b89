/*
 * Last-in, first-out stack whose top is the list's tail; pop on an empty stack throws
 * IllegalStateException.
 */
package app.data

class ObjectStack<E> {

    private val items: MutableList<E> = mutableListOf()

    fun empty() = items.isEmpty()

    fun pop(): E {
        if (empty()) {
            throw IllegalStateException("Stack is empty.")
        } else {
            return items.removeAt(items.size - 1)
        }
    }

    fun push(obj : E) {
        items.add(obj)
    }
}

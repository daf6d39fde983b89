/*
 * Serializable holder for a possibly null value; data defaults to null.
 */
package optional

import java.io.Serializable

data class Optional<T : Any?>(val data: T? = null) : Serializable {
  companion object {
    private val EMPTY = Optional<Any?>(null)
  }
}

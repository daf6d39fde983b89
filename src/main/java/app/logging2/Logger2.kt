package app.logging2

/**
 * Every log call must supply a Throwable; args pass through as varargs.
 */
interface Logger2 {
  /**
   * Logs a message with the provided priority.
   */
  fun log(
    priority: Int,
    tag: String,
    throwable: Throwable,
    vararg args: Any?
  )
}

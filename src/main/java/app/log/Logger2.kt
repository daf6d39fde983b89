/*
 * Contract for writing a tagged log message.
 */
package app.log

interface Logger2 {
    fun log(tag: String, msg: String)
}

/*
 * Holds a top-up principal amount as a Double.
 */
package app.dto

data class TopUpDto constructor(
        val principal: Double
)

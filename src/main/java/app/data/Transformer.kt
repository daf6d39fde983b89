/*
 * Single-method functional interface mapping a T to an R, so it can be written as a lambda.
 */
package app.data

fun interface Transformer <T, R> {

    fun transform(value: T) : R
}

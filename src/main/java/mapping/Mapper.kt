package mapping

/**
 * Turns one value into another, e.g. a server response into the model a screen shows.
 */
interface Mapper<T, R> {
    fun map(t: T): R
}

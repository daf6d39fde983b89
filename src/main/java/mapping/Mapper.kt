package mapping

/** Turns one value into another, e.g. a server response into the app's model. */
interface Mapper<in T, out R> {
    fun map(t: T): R
}

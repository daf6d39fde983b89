/*
 * Supplies one shared Boolean callback that ignores its argument and does nothing.
 */
package ai.priledex.util

/**
 * Being an object, every default use shares this single instance.
 */
internal object BooleanNoOpLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}

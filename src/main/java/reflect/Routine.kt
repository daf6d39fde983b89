/*
 * Extends invocable elements with function modifier flags such as inline, infix, operator and
 * external.
 */
package reflect

public interface Routine<out R> : Invocable<R>, Function<R> {
    public val isExternal: Boolean
    public val isOperator: Boolean
    public val isInfix: Boolean
    public val isInline: Boolean
    override val isSuspend: Boolean
}

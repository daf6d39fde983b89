/*
 * Describes a callable element: its parameters, return type, type parameters, modifiers and
 * visibility, with positional invocation through call and named invocation through callBy.
 */
package reflect

public interface Invocable<out R> : Annotated {
    public val parameters: List<Any>
    public val returnType: TypeRef
    public val typeParameters: List<Any>
    public val visibility: kotlin.reflect.KVisibility?
    public val isAbstract: Boolean
    public val isFinal: Boolean
    public val isOpen: Boolean
    public val isSuspend: Boolean


    public fun callBy(args: Map<Any, Any?>): R
    public fun call(vararg args: Any?): R

}

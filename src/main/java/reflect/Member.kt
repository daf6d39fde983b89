/*
 * Describes an annotated declaration container that renders itself, reports its signature and
 * compares with others.
 */
package reflect

public interface Member<out T : Any> : kotlin.reflect.KDeclarationContainer, Annotated {
    public fun render(): String
    public fun sameAs(other: Any?): Boolean
    public fun signature(): String
}

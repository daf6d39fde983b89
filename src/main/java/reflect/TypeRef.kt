/*
 * Marks a type reference that carries annotations, adding no members of its own.
 */
package reflect

public interface TypeRef : Annotated

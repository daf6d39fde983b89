package app.persistent.collections

import collections.AbstractSet
import java.io.NotSerializableException
import java.io.Serializable

/**
 * A set implementation backed by a [MapBuilder].
 */
internal class MapBackedSet<E>(
    private val backing: MapBuilder<E, *>,
) : AbstractSet<E>(), Serializable {
    /**
     * Constructs a new mutable set.
     */
    constructor() : this(MapBuilder())

    /**
     * Constructs a new mutable set with given [capacity].
     */
    constructor(capacity: Int) : this(MapBuilder(capacity))

    /**
     * Replaces this instance with its serial form in the output stream.
     */
    private fun writeReplace(): Any {
        // Only sets frozen by build() may be serialized. A set still being built fails here.
        if (!backing.isReadOnly) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return SetSerialForm(this, 1)
    }

    /**
     * Returns true only when addKey returns zero or more.
     */
    override fun add(element: E) = backing.addKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean {
        // This check comes first so a read-only set fails even for an empty collection. With an
        // empty collection, super.addAll might never call add.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override val size: Int
        get() = backing.size

    /**
     * Returns a read-only set with the contents of this mutable set.
     */
    fun build(): Set<E> {
        // No copy is made. The same instance is returned, and further changes through it fail the
        // mutability checks.
        backing.makeReadOnly()
        return this
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    override fun removeAll(elements: Collection<E>): Boolean {
        // Checked up front for the same reason as addAll, since super may make no removal call.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        // Checked up front for the same reason as addAll.
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}

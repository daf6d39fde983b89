/*
 * Writes any map as a flag byte, an entry count and alternating keys and values. On reading, it
 * rebuilds a read-only map, which readResolve returns in place of this wrapper.
 */
package app.persistent.collections

import collections.build
import collections.createBuilder
import collections.emptyBuilder
import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * A serialized form of [Map] implementations.
 */
private class MapSerialForm : Externalizable {
    private var map: Map<*, *>

    constructor(map: Map<*, *>) {
        this.map = map
    }

    /**
     * Externalizable requires this no-argument constructor; the empty builder is replaced in
     * readExternal.
     */
    constructor() {
        // The deserializer will set the field map when it calls readExternal().
        this.map = emptyBuilder()
    }

    override fun readExternal(input: ObjectInput) {
        val flag = input.readByte()
        // Only a zero flag byte is accepted, matching what writeExternal writes.
        if (flag.toInt() != 0) throw InvalidObjectException("Unsupported flags value: $flag")

        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")

        val map = createBuilder<Any?, Any?>(size)
        repeat(size) {
            val key = input.readObject()
            val value = input.readObject()
            map[key] = value
        }

        this.map = map.build()
    }

    override fun writeExternal(output: ObjectOutput) {
        val flags = 0
        output.writeByte(flags)

        output.writeInt(map.size)
        for ((key, value) in map) {
            output.writeObject(key)
            output.writeObject(value)
        }
    }

    /**
     * Deserialization yields the built map, not this object.
     */
    private fun readResolve(): Any = map

    companion object {
        private const val serialVersionUID: Long = 0
    }
}

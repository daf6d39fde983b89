/*
 * Collects input fields written through InputFieldWriter into a map of plain values, and turns
 * nested objects into lists of maps. Each write stores its value under the field name, nulls
 * included. toMap returns the entries sorted by key, and nested items are sorted the same way.
 */
package app.data

import app.input.InputFieldMarshaller
import app.input.InputFieldWriter
import app.scalar.FileType
import java.io.IOException
import java.util.LinkedHashMap

internal class FieldMapWriter : InputFieldWriter {

    /**
     * A second write to the same name replaces the earlier value.
     */
    private val fields: MutableMap<String, Any?> = LinkedHashMap()

    override fun writeString(fieldName: String, string: String?) {

        fields.put(fieldName, string)

    }

    override fun writeInt(fieldName: String, integer: Int?) {

        fields.put(fieldName, integer)

    }

    @Throws(IOException::class)
    override fun writeObject(fieldName: String, listWriter: InputFieldWriter.ListWriter?) {

        // A null list writer stores null. Otherwise the writer fills a ListValueWriter, and the
        // items it collects become the value.
        fields.put(fieldName, listWriter?.let { writer -> ListValueWriter().also { writer.write(it) }.values } )

    }

    override fun writeCustom(fieldName: String, scalarType: FileType, value: Any?) {

        fields.put(fieldName, value )

    }

    override fun writeBoolean(fieldName: String, boolean: Boolean?) {

        fields.put(fieldName, boolean)

    }

    /**
     * Example: writes of "b" then "a" come out as a, then b; associate keeps this sorted order.
     */
    fun toMap(): Map<String, Any?> {
        return fields.entries
            .sortedWith(KeyComparator())
            .associate { it.key to it.value }
    }

    internal class KeyComparator : Comparator<MutableMap.MutableEntry<String, Any?>> {
        override fun compare(left: MutableMap.MutableEntry<String, Any?>, right: MutableMap.MutableEntry<String, Any?>): Int {
            return left.key.compareTo(right.key)
        }
    }

    private class ListValueWriter : InputFieldWriter.ListItemWriter {

        val values: ArrayList<Any?> = ArrayList()

        @Throws(IOException::class)
        override fun writeObject(mapWriter: InputFieldMarshaller?) {
            // Null item marshallers are skipped, so the list can be shorter than the number of
            // items written. Each other item is marshalled into its own FieldMapWriter.
            if (mapWriter != null) {
                val writer = FieldMapWriter()
                mapWriter.marshal(writer)
                values.add(writer.toMap())
            }
        }
    }
}

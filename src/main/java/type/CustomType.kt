/*
 * Maps the schema's Long scalar to kotlin.Long, so Apollo knows which class a custom value takes.
 */
package type

import com.apollographql.apollo.api.ScalarType

/**
 * The chat schema's custom scalars.
 */
enum class CustomType(private val typeName: String, private val className: String) : ScalarType {
    LONG("Long", "kotlin.Long");

    override fun typeName(): String = typeName

    override fun className(): String = className
}

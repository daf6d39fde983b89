/*
 * Builds a RationaleErrorMapper from a JsonErrorParser that wraps its own new Gson, not the
 * singleton Gson. As a factory, each request builds a fresh mapper, parser and Gson.
 */
package app.di3

import app.errors.JsonErrorParser
import app.errors.RationaleErrorMapperImpl
import app.permission.rationale.RationaleErrorMapper
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JsonConverterDefinition : Function2<Scope, ParametersHolder, RationaleErrorMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RationaleErrorMapper {
        return RationaleErrorMapperImpl(JsonErrorParser(Gson()))
    }
}

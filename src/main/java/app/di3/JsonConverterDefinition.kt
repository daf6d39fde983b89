package app.di3

import app.errors.JsonErrorParser
import app.errors.RationaleErrorMapperImpl
import app.permission.rationale.RationaleErrorMapper
import com.google.gson.Gson

/**
 * Builds its own default Gson on every lookup instead of resolving one from scope.
 */
object JsonConverterDefinition : Function2<dj.a, aj.a, RationaleErrorMapper> {
    override fun invoke(scope: dj.a, parameters: aj.a): RationaleErrorMapper {
        return RationaleErrorMapperImpl(JsonErrorParser(Gson()))
    }
}

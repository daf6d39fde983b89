package app.di3

import app.format.DateFormatProvider

/**
 * Factory: each lookup gets a fresh DateFormatImpl instance.
 */
object DateFormatDefinition : Function2<dj.a, aj.a, DateFormatProvider> {
    override fun invoke(scope: dj.a, parameters: aj.a): DateFormatProvider {
        return DateFormatImpl()
    }
}

/*
 * An empty DateFormatProvider implementation that adds no members or state of its own.
 */
package app.di3

import app.format.DateFormatProvider

class DateFormatImpl : DateFormatProvider

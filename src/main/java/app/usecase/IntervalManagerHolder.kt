/*
 * Exposes a UserStatusIntervalManager as a public read-only constructor property.
 */
package app.usecase

import manager.UserStatusIntervalManager

internal class IntervalManagerHolder(val userStatusIntervalManager: UserStatusIntervalManager)

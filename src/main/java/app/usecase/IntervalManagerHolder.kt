package app.usecase

import manager.UserStatusIntervalManager

/**
 * Internal wrapper around the UserStatusIntervalManager given at construction.
 */
internal class IntervalManagerHolder(private val userStatusIntervalManager: UserStatusIntervalManager)

/*
 * Exposes a UserStatusIntervalManager as a public read-only constructor property.
 */
package app.usecase

import manager.UserStatusIntervalManager

internal class UserStatusIntervalHolder(val userStatusIntervalManager: UserStatusIntervalManager)

package app.rating

/**
 * Policy contract that determines whether the current session should show a
 * rating prompt based on the loan lifecycle (application state and user engagement).
 */
interface RatingPolicy : RatingEligibility, KoinScopeResolver {
   }

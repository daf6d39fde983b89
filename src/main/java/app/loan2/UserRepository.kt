/*
 * Joins the loan-event, data-source, clearing and registration contracts into one type.
 */
package app.loan2

interface UserRepository : LoanEventListener, LoanDataSource, Clearable, UserRegistrationSetter

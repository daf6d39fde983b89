/*
 * Full loan view model type, which the module binds as a single.
 */
package app.loan2

interface LoanViewModel : LoanState, LoanUpdateListener, Clearable

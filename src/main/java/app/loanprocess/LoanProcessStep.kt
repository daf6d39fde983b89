/*
 * Lets a loan flow host move forward one step; also KoinAware.
 */
package app.loanprocess

interface LoanProcessStep: ui.KoinAware {
    fun advance()
}

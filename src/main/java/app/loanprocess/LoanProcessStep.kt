package app.loanprocess

interface LoanProcessStep: ui.a {
    /**
     * The host fragment implements this by moving its pager one page forward.
     */
    fun advance()
}

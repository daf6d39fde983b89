package lender

// Stand-in backend, the money side: offers, credit limit, applications, repayments, top-ups,
// extensions, promo codes and referral bonuses. The arithmetic is in LoanMath.kt.

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import lender.LenderServer.log
import lender.LenderServer.today
import lender.LenderServer.user
import lender.LoanMath.MIN_AMOUNT
import lender.LoanMath.AMOUNT_STEP
import lender.LoanMath.outstanding

internal object Loans {
    private const val RISK_SURVEY_ABOVE = 10000 // applications above this need the risk survey

    private fun amount(v: String?, field: String) = v?.toDoubleOrNull() ?: throw invalid(field, "Enter an amount", "REQUIRED")

    /** Principal and term of a calculator request, checked against the limits. */
    private fun checkLoan(principal: Double, term: Int, max: Double, google: Boolean) {
        val (minT, maxT, _) = LoanMath.terms(google)
        val p = principal.toInt()
        if (p.toDouble() != principal || p < MIN_AMOUNT || p % AMOUNT_STEP != 0)
            throw invalid("principal", "From $MIN_AMOUNT in steps of $AMOUNT_STEP")
        if (p > max) throw invalid("principal", "At most ${max.toInt()}", "LIMIT")
        if (term < minT || term > maxT) throw invalid("term", "From $minT to $maxT days")
    }

    fun publicOffer(r: Req): JsonElement {
        val principal = amount(r.query["principal"], "principal")
        val term = r.query["term"]?.toIntOrNull() ?: throw invalid("term", "Enter a term", "REQUIRED")
        checkLoan(principal, term, LoanMath.MAX_AMOUNT.toDouble(), r.query["googleProduct"] == "true")
        return LoanMath.offers(principal.toInt(), term, today())
    }

    /** The first request starts the calculation, the next one computes the limit. */
    fun creditLimit(r: Req): JsonElement {
        val u = user(r)
        r.body.str("blackbox")?.let { u.blackbox = it }
        when (u.limitState) {
            "NEW" -> u.limitState = "CALCULATING"
            "CALCULATING" -> {
                u.limit = LoanMath.creditLimit(u); u.limitState = "DONE"
                log("credit limit of ${u.phone} is ${u.limit}")
            }
        }
        val inProgress = u.limitState != "DONE"
        val max = LoanMath.floorStep(LoanMath.available(u, u.loan)).toInt()
        return j("creditLimit" to if (inProgress) 0 else u.limit, "calculationInProgress" to inProgress,
            "calculatorOptions" to LoanMath.calculatorOptions(max, u.googleProduct))
    }

    private fun limitOf(u: User): Double {
        if (!u.phoneVerified) throw ApiError(422, "REQUIREMENTS", "Verify your phone number first")
        if (u.limit == null) throw ApiError(409, "PROCESSING", "The credit limit is still being calculated")
        return LoanMath.available(u, u.loan)
    }

    fun offer(r: Req): JsonElement {
        val u = user(r)
        val principal = amount(r.query["principal"], "principal")
        val term = r.query["term"]?.toIntOrNull() ?: throw invalid("term", "Enter a term", "REQUIRED")
        checkLoan(principal, term, limitOf(u), u.googleProduct)
        log("offer for ${u.phone}: $principal for $term days (origin ${r.query["origin"]})")
        return LoanMath.offers(principal.toInt(), term, today())
    }

    /** Takes optionKey (PRODUCT-principal-term, as offered) or principal and term. */
    fun acceptOffer(r: Req): JsonElement {
        val u = user(r)
        val key = r.body.str("optionKey")?.split('-')
        val product = key?.getOrNull(0) ?: r.body.str("productName")?.takeIf { it in listOf("SINGLE", "INSTALMENTS") } ?: "SINGLE"
        val principal = key?.getOrNull(1)?.toDoubleOrNull() ?: r.body.num("principal") ?: throw invalid("optionKey", "Unknown offer")
        val term = key?.getOrNull(2)?.toIntOrNull() ?: r.body.num("term")?.toInt() ?: throw invalid("optionKey", "Unknown offer")
        if (u.loan != null) throw ApiError(409, "WRONG_STATE", "Repay the current loan first")
        if (u.application?.status == "PENDING") throw ApiError(409, "WRONG_STATE", "An application is already pending")
        checkLoan(principal, term, limitOf(u), u.googleProduct)
        if (product !in LoanMath.products(term)) throw invalid("optionKey", "No such product for $term days")
        u.application = Application(principal.toInt(), term, product).apply {
            if (this.principal > RISK_SURVEY_ABOVE && "risk" !in u.surveyAnswers) riskSurveyKey = "risk"
        }
        log("application of ${u.phone}: ${principal.toInt()} for $term days, $product, PENDING")
        return LoanMath.loanResponse(u, today())
    }

    private fun activeLoan(u: User) =
        u.loan?.takeIf { it.status == "ACTIVE" } ?: throw ApiError(409, "WRONG_STATE", "No active loan")

    /** Pays from the user's mobile money; a loan paid off is closed. */
    private fun applyPayment(u: User, l: Loan, amount: Double, how: String) {
        LoanMath.pay(l, amount)
        log("$how of $amount on ${l.number}, ${outstanding(l)} left")
        if (outstanding(l) <= 0) close(u, l)
    }

    /** A repaid loan raises the limit (recalculated on the next request) and may pay a referral bonus. */
    private fun close(u: User, l: Loan) {
        l.status = "REPAID"; u.loan = null; u.repaidLoans++; u.limitState = "NEW"
        log("loan ${l.number} of ${u.phone} REPAID")
        val referrer = LenderServer.users.firstOrNull { it.id == u.referrerId } ?: return
        if (u.referralPaid) return
        u.referralPaid = true
        val paid = LenderServer.users.count { it.referrerId == referrer.id && it.referralPaid }
        val amount = (Catalog.levels.firstOrNull { paid in it.lower..it.upper } ?: Catalog.levels.last()).amount.toDouble()
        referrer.bonusBalance = r2(referrer.bonusBalance + amount)
        referrer.bonusReceived = r2(referrer.bonusReceived + amount)
        referrer.bonuses += amount to LenderServer.now()
        log("referral bonus $amount to ${referrer.phone} for ${u.phone}'s repaid loan")
    }

    fun repay(r: Req): JsonElement? {
        val u = user(r)
        val l = activeLoan(u)
        val amount = if (r.body.bool("fullRepayment") == true) outstanding(l)
            else r.body.num("repaymentAmount") ?: throw invalid("repaymentAmount", "Enter an amount", "REQUIRED")
        if (amount <= 0) throw invalid("repaymentAmount", "Enter an amount above 0")
        if (r2(amount) > outstanding(l)) throw invalid("repaymentAmount", "At most ${outstanding(l)}", "TOO_MUCH")
        applyPayment(u, l, amount, "repayment")
        return null
    }

    private fun checkTopUp(u: User, v: Double?): Pair<Loan, Double> {
        val l = activeLoan(u)
        if (!LoanMath.canTopUp(u, l, today())) throw ApiError(409, "WRONG_STATE", "Top-up is not available")
        val amount = v ?: throw invalid("principal", "Enter an amount", "REQUIRED")
        val max = LoanMath.floorStep(LoanMath.available(u, l))
        if (amount < MIN_AMOUNT || amount % AMOUNT_STEP != 0.0) throw invalid("principal", "From $MIN_AMOUNT in steps of $AMOUNT_STEP")
        if (amount > max) throw invalid("principal", "At most ${max.toInt()}", "LIMIT")
        return l to amount
    }

    fun topUpOffer(r: Req): JsonElement {
        val u = user(r)
        val (l, amount) = checkTopUp(u, r.query["principal"]?.toDoubleOrNull())
        return LoanMath.topUpOffer(u, l, amount, today())
    }

    fun topUp(r: Req): JsonElement {
        val u = user(r)
        val (l, amount) = checkTopUp(u, r.body.num("principal"))
        LoanMath.topUp(l, amount, today())
        log("top-up of $amount on ${l.number} paid out to ${u.phone}, ${outstanding(l)} outstanding")
        return LoanMath.loanResponse(u, today())
    }

    /** The price must be the one offered now for that term. */
    fun extend(r: Req): JsonElement? {
        val u = user(r)
        val l = activeLoan(u)
        val term = r.body.num("term")?.toInt()
        if (term !in LoanMath.EXTENSION_TERMS) throw invalid("term", "Extend by ${LoanMath.EXTENSION_TERMS.joinToString()} days")
        val price = LoanMath.extensionPrice(l, term!!)
        if (LoanMath.principalOutstanding(l) <= 0) throw ApiError(409, "WRONG_STATE", "Nothing left to extend")
        if (Math.abs((r.body.num("price") ?: -1.0) - price) > 0.005) throw invalid("price", "The price is $price", "PRICE_CHANGED")
        LoanMath.extend(l, term, price)
        log("loan ${l.number} extended by $term days for $price, due ${LoanMath.maturity(l)}")
        return null
    }

    /** Both ReferralSummary and ReferralResponse read this object. */
    fun referrals(u: User): JsonObject {
        val referred = LenderServer.users.filter { it.referrerId == u.id }
        val paid = referred.count { it.referralPaid }
        val level = Catalog.levels.indexOfFirst { paid + 1 in it.lower..it.upper }
        val last = Catalog.levels.last()
        val owed = u.loan?.let { outstanding(it) } ?: 0.0
        return j("bonusBalance" to u.bonusBalance, "bonusReceived" to u.bonusReceived, "bonusUsed" to u.bonusUsed,
            "bonuses" to u.bonuses.map { (a, d) -> j("amount" to a, "date" to d) },
            "bonusTransactions" to u.bonusTxs.map(::txJson),
            "collectStatus" to j("bonusDisbursementAvailable" to (u.bonusBalance > 0 && owed <= Catalog.OUTSTANDING_THRESHOLD),
                "bonusDisbursementFrozen" to false,
                "loanRepaymentAvailable" to (u.bonusBalance > 0 && u.loan?.status == "ACTIVE" && owed > Catalog.REPAY_BONUS_THRESHOLD)),
            "invitationCount" to referred.size, "inviteFriendsAvailableForCustomer" to true,
            "referralCount" to referred.count { it.registration == "SUCCESS" },
            "referralLevel" to j("allLevelCompleted" to (paid >= last.upper),
                "leftToNextLevel" to if (level < 0) 0 else Catalog.levels[level].upper - paid,
                "level" to if (level < 0) Catalog.levels.size else level + 1),
            "referralPaidLoans" to paid)
    }

    private fun txJson(t: BonusTx) = j("amount" to t.amount, "loanId" to t.loanId, "transactionDate" to t.date,
        "referenceNumber" to t.reference, "type" to t.type)

    fun promoCode(u: User) = j("code" to u.promoCode, "minLength" to 4, "maxLength" to 12)

    fun changePromoCode(r: Req): JsonElement? {
        val u = user(r)
        val code = r.body.str("code").orEmpty().trim().uppercase()
        if (!code.matches(Regex("[A-Z0-9]{4,12}"))) throw invalid("code", "4 to 12 letters or digits")
        if (LenderServer.users.any { it !== u && it.promoCode == code }) throw invalid("code", "This code is taken", "TAKEN")
        log("promo code of ${u.phone}: ${u.promoCode} -> $code")
        u.promoCode = code
        return null
    }

    /** Spends bonus: on the active loan (repay) or paid out to mobile money (collect). */
    fun bonus(r: Req, repay: Boolean): JsonElement {
        val u = user(r)
        val amount = r.body.num("amount") ?: throw invalid("amount", "Enter an amount", "REQUIRED")
        if (amount <= 0) throw invalid("amount", "Enter an amount above 0")
        if (amount > u.bonusBalance) throw invalid("amount", "At most ${u.bonusBalance}", "TOO_MUCH")
        val l = u.loan
        val tx = if (repay) {
            val loan = activeLoan(u)
            if (amount > outstanding(loan)) throw invalid("amount", "At most ${outstanding(loan)}", "TOO_MUCH")
            BonusTx(amount, loan.id, LenderServer.now(), "BR" + LenderServer.digits(8), "REPAYMENT")
        } else {
            if (l != null && outstanding(l) > Catalog.OUTSTANDING_THRESHOLD) throw ApiError(409, "WRONG_STATE", "Repay your loan first")
            BonusTx(amount, 0, LenderServer.now(), "BD" + LenderServer.digits(8), "DISBURSEMENT")
        }
        u.bonusBalance = r2(u.bonusBalance - amount); u.bonusUsed = r2(u.bonusUsed + amount)
        u.bonusTxs += tx
        if (repay) applyPayment(u, l!!, amount, "bonus repayment") else log("bonus $amount paid out to ${u.phone}")
        return txJson(tx)
    }
}

package lender

// Loan arithmetic of the stand-in lending backend, and the JSON it answers loans with.
//
// Fee rules (all amounts in shillings, rounded to cents):
//  - interest: 0.2% of the principal per day of the term (DAILY_INTEREST);
//  - commission: 5% of the principal, once (COMMISSION); VAT is 0; the full principal is paid out;
//  - penalty: each day an installment is late, 0.5% of its unpaid principal is added (PENALTY);
//  - products: SINGLE (one installment at the end of the term) and, for terms of 28 days or more,
//    INSTALMENTS (term / 14 installments, at most 6, due at evenly spread days);
//  - repayment pays installments in date order, within one: penalty, commission, interest, principal;
//  - top-up: the amount is added to the principal of the unpaid installments, with interest at
//    0.2% per day left until maturity (at least 1) and 5% commission on the amount;
//  - extension by 7, 14 or 30 days: price = unpaid principal x 0.2% x days, paid at once;
//    every unpaid installment moves that many days later;
//  - credit limit: 3000 / 5000 / 8000 / 12000 by the monthly net income answered at registration,
//    plus 2000 per repaid loan, at most 50000, in steps of 500.

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object LoanMath {
    const val DAILY_INTEREST = 0.002
    const val COMMISSION = 0.05
    const val PENALTY = 0.005
    const val AMOUNT_STEP = 500
    const val MIN_AMOUNT = 500
    const val MAX_AMOUNT = 50000
    val EXTENSION_TERMS = listOf(7, 14, 30)

    /** Term range of the calculator: min, max, default (googleProduct: terms of 61 days or more). */
    fun terms(googleProduct: Boolean) = if (googleProduct) Triple(61, 91, 61) else Triple(7, 60, 30)

    fun calculatorOptions(maxAmount: Int, googleProduct: Boolean): JsonObject {
        val (minT, maxT, defT) = terms(googleProduct)
        return j("amountStep" to AMOUNT_STEP, "maxTerm" to maxT, "minAmount" to MIN_AMOUNT, "minTerm" to minT,
            "termStep" to 1, "maxAmount" to maxAmount, "defaultTerm" to defT)
    }

    fun creditLimit(u: User): Int {
        val base = listOf(3000, 5000, 8000, 12000).getOrElse(Catalog.netIncomes.indexOf(u.monthlyNetIncome)) { 3000 }
        return min(MAX_AMOUNT, base + 2000 * u.repaidLoans) / AMOUNT_STEP * AMOUNT_STEP
    }

    fun products(term: Int) = if (term >= 28) listOf("SINGLE", "INSTALMENTS") else listOf("SINGLE")
    fun installmentCount(product: String, term: Int) = if (product == "SINGLE") 1 else min(6, max(2, term / 14))

    fun apr(fees: Double, principal: Double, days: Int) =
        if (principal <= 0 || days <= 0) 0 else (fees / principal * 365.0 / days * 100).roundToInt()

    /** Due days and the principal, interest and commission of each installment. */
    class Row(val number: Int, val day: LocalDate, val principal: Double, val interest: Double, val commission: Double)

    fun schedule(product: String, principal: Int, term: Int, issue: LocalDate): List<Row> {
        val n = installmentCount(product, term)
        val p = split(principal.toDouble(), n, whole = true)
        val i = split(r2(principal * DAILY_INTEREST * term), n)
        val c = split(r2(principal * COMMISSION), n)
        return (1..n).map { k -> Row(k, issue.plusDays(ceil(term * k / n.toDouble()).toLong()), p[k - 1], i[k - 1], c[k - 1]) }
    }

    /** Splits an amount in n shares (whole shillings or cents); the last share takes the rest. */
    fun split(total: Double, n: Int, whole: Boolean = false): List<Double> {
        val share = if (whole) Math.floor(total / n) else Math.floor(total * 100 / n) / 100
        return List(n) { k -> if (k < n - 1) share else r2(total - share * (n - 1)) }
    }

    fun optionKey(product: String, principal: Int, term: Int) = "$product-$principal-$term"

    /** One LoansOptions entry. */
    fun option(product: String, principal: Int, term: Int, today: LocalDate): JsonObject {
        val rows = schedule(product, principal, term, today)
        val interest = r2(rows.sumOf { it.interest })
        val commission = r2(rows.sumOf { it.commission })
        return j("optionKey" to optionKey(product, principal, term),
            "productName" to if (product == "SINGLE") "One payment" else "${rows.size} instalments",
            "term" to term, "principal" to principal, "installmentCount" to rows.size,
            "installments" to rows.map { r ->
                j("number" to r.number, "date" to dueDate(r.day), "principal" to r.principal, "interest" to r.interest,
                    "commission" to r.commission, "total" to r2(r.principal + r.interest + r.commission))
            },
            "interest" to interest, "commission" to commission, "total" to r2(principal + interest + commission),
            "disbursementAmount" to principal.toDouble(), "interestRate" to r2(DAILY_INTEREST * term * 100),
            "commissionRate" to COMMISSION * 100, "totalFeeRate" to r2(DAILY_INTEREST * term * 100 + COMMISSION * 100),
            "penaltyRate" to PENALTY * 100, "apr" to apr(interest + commission, principal.toDouble(), term))
    }

    fun offers(principal: Int, term: Int, today: LocalDate) = j("requestedPrincipal" to principal, "requestedTerm" to term,
        "options" to products(term).map { option(it, principal, term, today) })

    fun newLoan(id: Long, a: Application, today: LocalDate): Loan {
        val rows = schedule(a.product, a.principal, a.term, today)
        val fees = rows.sumOf { it.interest + it.commission }
        val loan = Loan(id, today, a.term, a.product, a.principal, apr(fees, a.principal.toDouble(), a.term))
        rows.forEach { r ->
            loan.installments += Installment(r.number, r.day).apply {
                principal.charged = r.principal; interest.charged = r.interest; commission.charged = r.commission
            }
        }
        return loan
    }

    fun unpaid(l: Loan) = l.installments.filter { it.outstanding > 0 }
    fun outstanding(l: Loan) = r2(l.installments.sumOf { it.outstanding })
    fun principalOutstanding(l: Loan) = r2(l.installments.sumOf { it.principal.out })
    fun maturity(l: Loan) = l.installments.maxOf { it.dueDay }
    fun isLate(l: Loan, today: LocalDate) = unpaid(l).any { it.dueDay.isBefore(today) }

    /** Pays the installments in order; returns what could not be used. */
    fun pay(l: Loan, amount: Double): Double {
        var left = r2(amount)
        for (inst in l.installments) for (part in inst.parts) {
            val take = min(left, part.out)
            if (take > 0) { part.paid = r2(part.paid + take); left = r2(left - take) }
        }
        return left
    }

    /** One day passes: late installments get their penalty. */
    fun chargePenalty(l: Loan, today: LocalDate) {
        unpaid(l).filter { it.dueDay.isBefore(today) }
            .forEach { it.penalty.charged = r2(it.penalty.charged + r2(it.principal.out * PENALTY)) }
    }

    fun topUpFees(l: Loan, amount: Double, today: LocalDate): Pair<Double, Double> {
        val days = max(1L, ChronoUnit.DAYS.between(today, maturity(l))).toInt()
        return r2(amount * DAILY_INTEREST * days) to r2(amount * COMMISSION)
    }

    fun topUpOffer(u: User, l: Loan, amount: Double, today: LocalDate): JsonObject {
        val (interest, commission) = topUpFees(l, amount, today)
        val days = max(1L, ChronoUnit.DAYS.between(today, maturity(l))).toInt()
        val topUpTotal = r2(amount + interest + commission)
        return j("commission" to commission, "commissionRate" to COMMISSION * 100, "interest" to interest,
            "interestRate" to r2(DAILY_INTEREST * days * 100), "penaltyRate" to PENALTY * 100, "principal" to amount,
            "principalAvailable" to available(u, l), "principalRequested" to amount, "termDays" to days,
            "topUpTotal" to topUpTotal, "total" to r2(outstanding(l) + topUpTotal), "totalFeeRate" to r2(DAILY_INTEREST * days * 100 + COMMISSION * 100),
            "totalOutstanding" to r2(outstanding(l) + topUpTotal), "vat" to 0.0, "apr" to apr(interest + commission, amount, days))
    }

    fun available(u: User, l: Loan?) = max(0.0, (u.limit ?: 0) - (l?.let { principalOutstanding(it) } ?: 0.0))

    fun canTopUp(u: User, l: Loan, today: LocalDate) =
        l.status == "ACTIVE" && unpaid(l).isNotEmpty() && !isLate(l, today) && available(u, l) >= MIN_AMOUNT

    /** Adds the amount and its fees to the unpaid installments. */
    fun topUp(l: Loan, amount: Double, today: LocalDate) {
        val (interest, commission) = topUpFees(l, amount, today)
        val open = unpaid(l)
        val p = split(amount, open.size, whole = true)
        val i = split(interest, open.size)
        val c = split(commission, open.size)
        open.forEachIndexed { k, inst ->
            inst.principal.charged = r2(inst.principal.charged + p[k])
            inst.interest.charged = r2(inst.interest.charged + i[k])
            inst.commission.charged = r2(inst.commission.charged + c[k])
        }
        l.principalDisbursed = r2(l.principalDisbursed + amount)
        l.principalApproved += amount.toInt()
    }

    fun extensionPrice(l: Loan, days: Int) = r2(principalOutstanding(l) * DAILY_INTEREST * days)

    fun extensionOffers(l: Loan): List<JsonObject> =
        if (l.status != "ACTIVE" || principalOutstanding(l) <= 0) emptyList()
        else EXTENSION_TERMS.map { t ->
            j("price" to extensionPrice(l, t), "term" to t, "newDueDate" to dueDate(maturity(l).plusDays(t.toLong())),
                "apr" to apr(extensionPrice(l, t), principalOutstanding(l), t))
        }

    fun extend(l: Loan, days: Int, price: Double) {
        unpaid(l).forEach { it.dueDay = it.dueDay.plusDays(days.toLong()) }
        l.extensionFeesPaid = r2(l.extensionFeesPaid + price)
    }

    fun installmentStatus(inst: Installment, next: Installment?, today: LocalDate) = when {
        inst.outstanding <= 0 -> "PAID"
        inst.dueDay.isBefore(today) -> "LATE"
        inst.paid > 0 -> "PARTIALLY_PAID"
        inst === next -> "DUE"
        else -> "PENDING"
    }

    /** The ActiveLoan JSON: "due" sums what is late plus the next installment. */
    fun loanJson(u: User, l: Loan, today: LocalDate): JsonObject {
        val open = unpaid(l)
        val next = open.firstOrNull()
        val nextDay = next?.dueDay ?: maturity(l)
        val due = open.filter { !it.dueDay.isAfter(nextDay) }
        fun sum(list: List<Installment>, f: (Installment) -> Double) = r2(list.sumOf(f))
        val all = l.installments
        val used = principalOutstanding(l)
        return j("commissionCharged" to sum(all) { it.commission.charged }, "commissionDue" to sum(due) { it.commission.out },
            "commissionOutstanding" to sum(all) { it.commission.out }, "creditLimit" to (u.limit ?: 0).toDouble(),
            "creditLimitAvailable" to available(u, l), "creditLimitUsed" to used, "dueDate" to dueDate(nextDay),
            "id" to l.id, "installments" to all.map { inst ->
                j("number" to inst.number, "dueDate" to dueDate(inst.dueDay), "principal" to inst.principal.charged,
                    "interest" to inst.interest.charged, "commission" to inst.commission.charged, "penalty" to inst.penalty.charged,
                    "installmentServiceFee" to 0.0, "externalAgencyFee" to 0.0, "total" to inst.total,
                    "totalOutstanding" to inst.outstanding, "totalPaid" to inst.paid,
                    "principalOutstanding" to inst.principal.out, "status" to installmentStatus(inst, next, today))
            },
            "interestCharged" to sum(all) { it.interest.charged }, "interestDue" to sum(due) { it.interest.out },
            "interestOutstanding" to sum(all) { it.interest.out }, "issueDate" to "${l.issueDay}T00:00:00+03:00",
            "nextPaymentDate" to dueDate(nextDay), "number" to l.number, "penaltyCharged" to sum(all) { it.penalty.charged },
            "penaltyDue" to sum(due) { it.penalty.out }, "penaltyOutstanding" to sum(all) { it.penalty.out },
            "principalDue" to sum(due) { it.principal.out }, "principalOutstanding" to used,
            "totalCharged" to r2(sum(all) { it.total } + l.extensionFeesPaid), "totalDue" to sum(due) { it.outstanding },
            "totalOutstanding" to outstanding(l), "totalPaid" to r2(sum(all) { it.paid } + l.extensionFeesPaid),
            "vatDue" to 0.0, "vatOutstanding" to 0.0, "status" to l.status, "principalDisbursed" to l.principalDisbursed,
            "maturityDate" to dueDate(maturity(l)), "installmentServiceFeeOutstanding" to 0.0,
            "externalAgencyFeeCharged" to 0.0, "externalAgencyFeeOutstanding" to 0.0,
            "principalApproved" to l.principalApproved, "apr" to l.apr)
    }

    fun applicationJson(a: Application?) = a?.let {
        j("requestedPrincipal" to it.principal.toDouble(), "requestedTerm" to it.term, "status" to it.status,
            "requiredRiskSurveyKey" to it.riskSurveyKey)
    }

    /** The ActiveLoanResponse that loan/active, accept-offer and top-up-loan answer with. */
    fun loanResponse(u: User, today: LocalDate): JsonObject {
        val l = u.loan
        return j("activeLoan" to l?.let { loanJson(u, it, today) },
            "extensionOffers" to (l?.let { extensionOffers(it) } ?: emptyList()),
            "topUpOffer" to l?.takeIf { canTopUp(u, it, today) }?.let { topUpOffer(u, it, floorStep(available(u, it)), today) },
            "topUpSettings" to j("amountStep" to AMOUNT_STEP.toDouble(), "minAmount" to MIN_AMOUNT.toDouble()),
            "activeApplication" to applicationJson(u.application))
    }

    fun floorStep(x: Double) = (x.toInt() / AMOUNT_STEP * AMOUNT_STEP).toDouble()

    /** Dates go out as ISO 8601, which Gson's default Date adapter reads; due at the end of the day in Nairobi. */
    fun dueDate(d: LocalDate) = "${d}T23:59:59+03:00"
}

/** Builds a JsonObject from pairs; values may be null, numbers, strings, booleans, lists or JSON. */
fun j(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, toJson(v)) } }

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is Number -> JsonPrimitive(v)
    is String -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
    else -> JsonPrimitive(v.toString())
}

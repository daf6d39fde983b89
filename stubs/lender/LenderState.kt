package lender

// In-memory state of the stand-in lending backend: users, their registration, loans,
// referral bonuses and survey answers, plus the fixed catalog that the settings endpoint serves.

import java.time.LocalDate
import java.time.ZoneOffset

/** Error the routes throw; the dispatcher turns it into {"error":{code,message,fieldErrors}}. */
class ApiError(
    val status: Int,
    val code: String,
    message: String?,
    val fields: List<Triple<String, String, String>> = emptyList() // field, message, code
) : RuntimeException(message)

fun invalid(field: String, message: String, code: String = "INVALID") =
    ApiError(400, "VALIDATION", "Validation failed", listOf(Triple(field, message, code)))

/** One money component of an installment: what was charged and what was paid of it. */
class Part(var charged: Double = 0.0, var paid: Double = 0.0) {
    val out get() = r2(charged - paid)
}

class Installment(val number: Int, var dueDay: LocalDate) {
    val principal = Part()
    val interest = Part()
    val commission = Part()
    val penalty = Part()
    // Repayment order inside one installment: penalty, commission, interest, principal.
    val parts get() = listOf(penalty, commission, interest, principal)
    val total get() = r2(parts.sumOf { it.charged })
    val paid get() = r2(parts.sumOf { it.paid })
    val outstanding get() = r2(parts.sumOf { it.out })
}

class Application(val principal: Int, val term: Int, val product: String, var status: String = "PENDING") {
    var riskSurveyKey: String? = null
}

class Loan(val id: Long, val issueDay: LocalDate, val term: Int, val product: String, var principalApproved: Int, var apr: Int) {
    var status = "DISBURSING" // then ACTIVE, then REPAID
    val installments = mutableListOf<Installment>()
    var extensionFeesPaid = 0.0
    var principalDisbursed = 0.0
    val number get() = "LN" + id.toString().padStart(6, '0')
}

class BonusTx(val amount: Double, val loanId: Long, val date: String, val reference: String, val type: String)

class User(val id: Long, var phone: String) {
    var firstName = ""
    var lastName = ""
    var nationalId = ""
    var pin = ""
    var question = ""
    var answer = ""
    var language = "en"
    var googleProduct = false
    var monthlyNetIncome = ""
    val consents = linkedMapOf<String, Boolean>()
    var referrerId: Long? = null
    var promoCode = ""
    var registration = "PENDING" // PENDING, SUCCESS, REJECTED
    var registrationPolls = 0
    var phoneVerified = false
    var code: String? = null       // the phone verification code last sent
    var codeFails = 0
    var codeSends = 0
    var pinFails = 0
    var pushToken: String? = null // the push token the app sent with its last login
    var answerFails = 0
    var blackbox: String? = null
    // Credit limit: null until first computed. limitState NEW: the next request starts the
    // calculation (answers "in progress"); CALCULATING: the next request computes it; DONE.
    var limit: Int? = null
    var limitState = "NEW"
    var application: Application? = null
    var loan: Loan? = null
    var repaidLoans = 0
    var referralPaid = false        // whether this user's first repaid loan already paid its referrer
    var bonusBalance = 0.0
    var bonusReceived = 0.0
    var bonusUsed = 0.0
    val bonuses = mutableListOf<Pair<Double, String>>()
    val bonusTxs = mutableListOf<BonusTx>()
    val surveyAnswers = mutableMapOf<String, Map<String, String>>()
    val deviceData = mutableListOf<String>()
}

/** The catalog: questions, answers, surveys, consents and referral settings. */
object Catalog {
    val securityQuestions = listOf(
        "What is your mother's maiden name?",
        "What was the name of your first school?",
        "What is the name of your home town?",
        "What was the name of your first pet?"
    )
    val educationLevels = listOf("Primary", "Secondary", "College", "University", "None")
    val netIncomes = listOf("Below 10,000", "10,000 - 30,000", "30,000 - 60,000", "Above 60,000")
    val incomeSources = listOf("Employment", "Business", "Farming", "Casual work", "Other")

    class Q(val key: String, val text: String, val answers: List<String>)
    class S(val key: String, val name: String, val risk: Boolean, val questions: List<Q>)

    val surveys = listOf(
        S("employment", "Employment", false, listOf(
            Q("employment_type", "What is your employment status?", listOf("Employed", "Self-employed", "Unemployed", "Student")),
            Q("employer_name", "Who is your employer or what is your business?", emptyList()))),
        S("household", "Household", false, listOf(
            Q("dependants", "How many people depend on you?", listOf("0", "1-2", "3-5", "More than 5")),
            Q("residence", "Where do you live?", listOf("Own house", "Rented", "With family")))),
        S("risk", "Loan purpose", true, listOf(
            Q("purpose", "What will you use the loan for?", listOf("Business", "School fees", "Medical", "Rent", "Other")),
            Q("other_loans", "How many other loans do you have?", listOf("None", "One", "Two or more"))))
    )

    // Consent types the app knows: TERMS_AND_CONDITIONS (required), MARKETING, AFFILIATE.
    class C(val id: Int, val type: String, val title: String, val required: Boolean)
    val consents = listOf(
        C(1, "TERMS_AND_CONDITIONS", "I accept the terms and conditions", true),
        C(2, "MARKETING", "I agree to receive offers", false),
        C(3, "AFFILIATE", "I agree to share data with partners", false)
    )

    // Referral bonus per referred user's first repaid loan, by how many such loans came before.
    class Level(val lower: Int, val upper: Int, val amount: Int, val colour: String)
    val levels = listOf(Level(1, 5, 200, "#CD7F32"), Level(6, 10, 300, "#C0C0C0"), Level(11, 1000, 500, "#FFD700"))
    const val OUTSTANDING_THRESHOLD = 0      // bonus can be collected in cash only with nothing owed
    const val REPAY_BONUS_THRESHOLD = 0
}

val EAT: ZoneOffset = ZoneOffset.ofHours(3)
fun r2(x: Double) = Math.round(x * 100) / 100.0

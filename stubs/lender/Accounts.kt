package lender

// Stand-in backend, the account side: phone checks, registration, phone verification, login,
// PINs and security questions, settings, profile and consents, surveys, device data.

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import lender.LenderServer.log
import lender.LenderServer.normPhone
import lender.LenderServer.user

internal fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.num(k: String): Double? = get(k)?.takeIf { it.isJsonPrimitive }?.let {
    try { it.asDouble } catch (e: NumberFormatException) { null }
}
internal fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { it.isJsonPrimitive }?.asBoolean
internal fun JsonObject.list(k: String): List<JsonObject> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

internal object Accounts {
    private const val MAX_PIN_FAILS = 5
    private const val MAX_ANSWER_FAILS = 3
    private const val MAX_CODE_FAILS = 3
    private const val MAX_CODE_SENDS = 5
    private val pinRule = Regex("\\d{4,6}")

    private fun phoneOf(b: JsonObject, field: String = "mobilePhone") =
        normPhone(b.str(field)) ?: throw ApiError(400, "UNSUPPORTED_PHONE", "Unsupported phone number",
            listOf(Triple(field, "Use a Kenyan mobile number", "UNSUPPORTED_PHONE")))

    /** PhoneCheckResult: 200 with {"error": null} when the number may go on, else an error inside. */
    fun validate(r: Req, forLogin: Boolean): JsonElement {
        val phone = normPhone(r.query["mobilePhone"])
        val known = phone?.let { LenderServer.findUser(it) }
        fun error(code: String, msg: String) = j("error" to j("code" to code, "message" to msg, "fieldErrors" to emptyList<Any>()))
        return when {
            phone == null -> error("UNSUPPORTED_PHONE", "Unsupported phone number")
            forLogin && known?.registration != "SUCCESS" -> error("NOT_FOUND", "This number is not registered")
            !forLogin && known != null -> error("CONFLICT", "Already registered. Use a different number or text.")
            else -> j("error" to null)
        }
    }

    fun register(r: Req): JsonElement {
        val b = r.body
        val phone = phoneOf(b)
        LenderServer.findUser(phone)?.let {
            if (it.registration == "PENDING") throw ApiError(409, "WRONG_STATE", "Registration already in progress")
            throw ApiError(409, "VALIDATION", "Validation failed", listOf(Triple("mobilePhone", "Already registered", "CONFLICT")))
        }
        val errors = mutableListOf<Triple<String, String, String>>()
        fun need(ok: Boolean, field: String, msg: String, code: String = "INVALID") { if (!ok) errors += Triple(field, msg, code) }
        val nationalId = b.str("nationalId").orEmpty().trim()
        need(!b.str("firstName").isNullOrBlank(), "firstName", "Enter your first name", "REQUIRED")
        need(!b.str("lastName").isNullOrBlank(), "lastName", "Enter your last name", "REQUIRED")
        need(nationalId.matches(Regex("\\d{6,9}")), "nationalId", "A national ID has 6 to 9 digits")
        need(LenderServer.users.none { it.nationalId == nationalId && it.registration != "REJECTED" }, "nationalId", "This ID is already registered", "CONFLICT")
        need(b.str("pin").orEmpty().matches(pinRule), "pin", "The PIN has 4 to 6 digits")
        need(!b.str("securityQuestion").isNullOrBlank(), "securityQuestion", "Choose a security question", "REQUIRED")
        need(!b.str("securityAnswer").isNullOrBlank(), "securityAnswer", "Answer the security question", "REQUIRED")
        val consents = b.list("consents").associate { it.str("type").orEmpty() to (it.bool("value") ?: false) }
        Catalog.consents.filter { it.required }.forEach { need(consents[it.type] == true, "consents", "${it.title}: required", "REQUIRED") }
        val promo = b.str("promoCode").orEmpty().trim().uppercase()
        val referrer = LenderServer.users.firstOrNull { promo.isNotEmpty() && it.promoCode == promo }
        need(promo.isEmpty() || referrer != null, "promoCode", "Unknown promo code")
        if (errors.isNotEmpty()) throw ApiError(400, "VALIDATION", "Validation failed", errors)

        val u = User(LenderServer.nextId++, phone).apply {
            firstName = b.str("firstName")!!.trim(); lastName = b.str("lastName")!!.trim(); this.nationalId = nationalId
            pin = b.str("pin")!!; question = b.str("securityQuestion")!!; answer = b.str("securityAnswer")!!
            language = b.str("language") ?: "en"; googleProduct = b.bool("googleProduct") ?: false
            monthlyNetIncome = b.str("monthlyNetIncome").orEmpty(); referrerId = referrer?.id
            Catalog.consents.forEach { c -> this.consents[c.type] = consents[c.type] ?: false }
        }
        LenderServer.users += u
        LenderServer.unfinished.remove(phone)
        log("registration of $phone received, PENDING" + (referrer?.let { ", invited by ${it.phone}" } ?: ""))
        return j("accessToken" to LenderServer.newToken(u))
    }

    /** Polled by the app until status is SUCCESS; a declined registration answers an error. */
    fun registrationStatus(r: Req): JsonElement {
        val u = user(r, anyStatus = true)
        if (u.registration == "PENDING") {
            u.registrationPolls++
            val auto = LenderServer.autoRegistrationPolls
            if (auto >= 0 && u.registrationPolls > auto) LenderServer.completeRegistration(u)
        }
        if (u.registration == "REJECTED") throw ApiError(422, "REQUIREMENTS", "Your registration was declined")
        return j("accessToken" to r.token, "phoneVerificationRequired" to !u.phoneVerified,
            "profile" to if (u.registration == "SUCCESS") profile(u) else null, "status" to u.registration)
    }

    fun unfinished(r: Req): JsonElement? {
        val phone = normPhone(r.body.str("mobilePhone")) ?: r.body.str("mobilePhone").orEmpty()
        LenderServer.unfinished[phone] = r.body.toString()
        log("unfinished registration kept for $phone")
        return null
    }

    private fun sendCode(u: User) {
        if (u.codeSends >= MAX_CODE_SENDS) throw ApiError(429, "ATTEMPTS_EXCEEDED", "Too many codes sent")
        u.codeSends++; u.codeFails = 0
        u.code = LenderServer.digits(4)
        LenderServer.text(u.phone, "Verification code ${u.code}")
    }

    fun sendCode(r: Req): JsonElement? {
        val u = user(r)
        if (u.phoneVerified) throw ApiError(409, "WRONG_STATE", "Phone already verified")
        sendCode(u)
        return null
    }

    fun verifyPhone(r: Req): JsonElement? {
        val u = user(r)
        if (u.phoneVerified) throw ApiError(409, "WRONG_STATE", "Phone already verified")
        val code = u.code ?: throw ApiError(409, "WRONG_STATE", "Ask for a code first")
        if (r.body.str("code")?.trim() != code) {
            if (++u.codeFails >= MAX_CODE_FAILS) {
                u.code = null
                throw ApiError(429, "ATTEMPTS_EXCEEDED", "Too many wrong codes; ask for a new one")
            }
            throw invalid("code", "Wrong code", "WRONG_CODE")
        }
        u.phoneVerified = true; u.code = null; u.codeSends = 0
        log("phone ${u.phone} verified")
        return null
    }

    /** Before verification the number can be changed; a code goes to the new number. */
    fun changePhone(r: Req): JsonElement? {
        val u = user(r)
        if (u.phoneVerified) throw ApiError(409, "WRONG_STATE", "Phone already verified")
        val phone = phoneOf(r.body)
        if (phone != u.phone && LenderServer.findUser(phone) != null) throw invalid("mobilePhone", "Already registered", "CONFLICT")
        log("phone ${u.phone} changed to $phone")
        u.phone = phone; u.codeSends = 0
        sendCode(u)
        return null
    }

    fun login(r: Req): JsonElement {
        val phone = phoneOf(r.body)
        val u = LenderServer.findUser(phone) ?: throw invalid("mobilePhone", "This number is not registered", "NOT_FOUND")
        if (u.registration != "SUCCESS") throw ApiError(409, "WRONG_STATE", "Registration still in progress")
        if (u.pinFails >= MAX_PIN_FAILS) throw ApiError(429, "ATTEMPTS_EXCEEDED", "Too many wrong PINs; reset your PIN")
        if (r.body.str("pin") != u.pin) {
            if (++u.pinFails >= MAX_PIN_FAILS) throw ApiError(429, "ATTEMPTS_EXCEEDED", "Too many wrong PINs; reset your PIN")
            throw invalid("pin", "Wrong PIN, ${MAX_PIN_FAILS - u.pinFails} attempt(s) left", "WRONG_PIN")
        }
        u.pinFails = 0
        u.pushToken = r.body.str("pushToken")
        val token = LenderServer.newToken(u)
        log("login of $phone")
        return LoanMath.loanResponse(u, LenderServer.today()).apply {
            addProperty("accessToken", token)
            addProperty("phoneVerificationRequired", !u.phoneVerified)
            add("profile", profile(u))
            add("referralSummary", Loans.referrals(u))
            add("lastSynchronization", j("smses" to null, "contacts" to null))
            addProperty("chatbotToken", "chat-" + token.take(8))
        }
    }

    fun securityQuestion(rawPhone: String): JsonElement {
        val u = normPhone(rawPhone)?.let { LenderServer.findUser(it) }?.takeIf { it.registration == "SUCCESS" }
            ?: throw ApiError(404, "NOT_FOUND", "This number is not registered")
        return JsonPrimitive(u.question)
    }

    /** A right answer to the security question gets a new PIN by text message. */
    fun resetPin(r: Req): JsonElement? {
        val u = LenderServer.findUser(phoneOf(r.body))?.takeIf { it.registration == "SUCCESS" }
            ?: throw ApiError(404, "NOT_FOUND", "This number is not registered")
        if (u.answerFails >= MAX_ANSWER_FAILS) throw ApiError(429, "ATTEMPTS_EXCEEDED", "Too many wrong answers")
        fun norm(s: String?) = s.orEmpty().trim().lowercase().replace(Regex("\\s+"), " ")
        if (r.body.has("securityQuestion") && norm(r.body.str("securityQuestion")) != norm(u.question))
            throw invalid("securityQuestion", "This is not your security question")
        if (norm(r.body.str("securityAnswer")) != norm(u.answer)) {
            if (++u.answerFails >= MAX_ANSWER_FAILS) throw ApiError(429, "ATTEMPTS_EXCEEDED", "Too many wrong answers")
            throw invalid("securityAnswer", "Wrong answer", "WRONG_ANSWER")
        }
        u.answerFails = 0; u.pinFails = 0
        u.pin = LenderServer.digits(4)
        LenderServer.tokens.values.removeAll { it == u.id } // old sessions end
        LenderServer.text(u.phone, "Your new PIN is ${u.pin}")
        return null
    }

    fun changePin(r: Req): JsonElement? {
        val u = user(r)
        val pin = r.body.str("newPin").orEmpty()
        if (!pin.matches(pinRule)) throw invalid("newPin", "The PIN has 4 to 6 digits")
        if (pin == u.pin) throw invalid("newPin", "Choose a PIN other than the current one", "SAME_PIN")
        u.pin = pin
        log("PIN of ${u.phone} changed")
        return null
    }

    fun settings(r: Req): JsonElement {
        val google = r.query["googleProduct"] == "true"
        return j("calculatorOptions" to LoanMath.calculatorOptions(LoanMath.MAX_AMOUNT, google),
            "locales" to listOf(j("educationLevelAnswers" to Catalog.educationLevels, "language" to "en", "languageName" to "English",
                "netIncomeAnswers" to Catalog.netIncomes, "securityQuestions" to Catalog.securityQuestions,
                "sourceOfIncomeAnswers" to Catalog.incomeSources)),
            "surveys" to Catalog.surveys.filter { !it.risk }.map { it.key },
            "mgmSettings" to j("referralMessage" to "Borrow with my promo code %s and get a bonus",
                "referralAmount" to Catalog.levels.first().amount.toString(),
                "bonusLevels" to Catalog.levels.map { j("lower" to it.lower, "upper" to it.upper, "amount" to it.amount, "colour" to it.colour) },
                "outstandingAmountThreshold" to Catalog.OUTSTANDING_THRESHOLD,
                "repaymentBonusOutstandingAmountThreshold" to Catalog.REPAY_BONUS_THRESHOLD),
            "enableScreenRecording" to false,
            "consents" to Catalog.consents.map {
                j("id" to it.id, "type" to it.type, "title" to it.title, "required" to it.required, "deleted" to false, "blocked" to false)
            })
    }

    fun profile(u: User) = j("firstName" to u.firstName, "lastName" to u.lastName, "mobilePhone" to u.phone,
        "nationalId" to u.nationalId, "language" to u.language, "promoCode" to u.promoCode, "securityQuestion" to u.question,
        "clientConsents" to u.consents.map { (t, v) -> j("type" to t, "value" to v) })

    fun consents(r: Req): JsonElement? {
        val u = user(r)
        val given = r.body.list("consents").associate { it.str("type").orEmpty() to (it.bool("value") ?: false) }
        given.keys.firstOrNull { t -> Catalog.consents.none { it.type == t } }?.let { throw invalid("consents", "Unknown consent $it") }
        Catalog.consents.firstOrNull { it.required && given[it.type] == false }
            ?.let { throw invalid("consents", "${it.title}: required", "REQUIRED") }
        u.consents.putAll(given)
        log("consents of ${u.phone}: ${u.consents}")
        return null
    }

    private fun surveyOf(r: Req, key: String?) =
        Catalog.surveys.firstOrNull { it.key == key && it.risk == (r.segs[0] == "risk-survey") }
            ?: throw ApiError(404, "NOT_FOUND", "No survey $key")

    fun survey(r: Req, key: String): JsonElement {
        val u = user(r)
        val s = surveyOf(r, key)
        val given = u.surveyAnswers[s.key].orEmpty()
        return j("key" to s.key, "name" to s.name, "questions" to s.questions.map {
            j("answer" to given[it.key].orEmpty(), "answers" to it.answers, "key" to it.key, "text" to it.text)
        })
    }

    /** Every question must be answered, with one of its answers when it offers a choice. */
    fun postSurvey(r: Req): JsonElement? {
        val u = user(r)
        val s = surveyOf(r, r.body.str("key"))
        val given = r.body.list("questions").associate { it.str("key").orEmpty() to it.str("answer").orEmpty().trim() }
        val errors = s.questions.mapNotNull { q ->
            val a = given[q.key]
            when {
                a.isNullOrEmpty() -> Triple(q.key, "Answer this question", "REQUIRED")
                q.answers.isNotEmpty() && a !in q.answers -> Triple(q.key, "Choose one of the answers", "INVALID")
                else -> null
            }
        } + given.keys.filter { k -> s.questions.none { it.key == k } }.map { Triple(it, "Unknown question", "INVALID") }
        if (errors.isNotEmpty()) throw ApiError(400, "VALIDATION", "Validation failed", errors)
        u.surveyAnswers[s.key] = given
        u.application?.takeIf { it.riskSurveyKey == s.key }?.riskSurveyKey = null
        log("survey ${s.key} answered by ${u.phone}")
        return null
    }

    fun deviceData(r: Req): JsonElement? {
        val u = r.token?.let { LenderServer.tokens[it] }?.let { id -> LenderServer.users.firstOrNull { it.id == id } }
        (u?.deviceData ?: LenderServer.anonymousDeviceData) += r.body.toString()
        return null
    }
}

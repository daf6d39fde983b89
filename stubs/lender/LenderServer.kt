package lender

// Stand-in for the lending backend that the app's Retrofit interfaces call (app.network.api.*,
// the phone checker APIs, deviceData). The real backend can't be had, so this small server runs
// on this machine: OkHttp's MockWebServer with a Dispatcher, answering under /api/v2/mobile/.
// It keeps users, registrations, PINs, verification codes, credit limits, applications, loans
// with their installments, repayments, top-ups, extensions, promo codes and referral bonuses in
// memory and computes every answer from the requests (fee rules: LoanMath.kt). Wrong input gets
// {"error":{"code","message","fieldErrors":[{"field","message","code"}]}}, as the app's
// HttpErrorMapper reads it. The access token travels as "Authorization: Bearer <token>" (the
// app's AuthorizationInterceptor) or as the accessToken query parameter (AccessTokenQueryInterceptor).
//
// Every request and every text message the backend would send (verification codes, new PINs) is
// logged to stdout with the prefix [lender], so a person can read and type the code. What the
// back office does (approving a registration or a loan, paying a loan out, recalculating a
// limit, letting days pass) are explicit calls on LenderServer, also logged.

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.UUID
import kotlin.random.Random

/** One parsed request: method, path segments under the prefix, query, JSON body, token. */
internal class Req(val method: String, val segs: List<String>, val query: Map<String, String>, val body: JsonObject, val token: String?)

object LenderServer {
    private var server: MockWebServer? = null
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    internal val lock = Any()

    // State, all in memory.
    internal val users = mutableListOf<User>()
    internal val tokens = mutableMapOf<String, Long>()
    internal val unfinished = mutableMapOf<String, String>()   // abandoned registration forms by phone
    internal val anonymousDeviceData = mutableListOf<String>()
    internal val sms = mutableMapOf<String, MutableList<String>>()
    internal var dayOffset = 0L
    internal var nextId = 1L

    /** GET registration answers PENDING this many times, then SUCCESS; negative: only completeRegistration does it. */
    @Volatile var autoRegistrationPolls = 2

    /** Starts the server on 127.0.0.1 (port 0: any free port); returns the base URL ending in /api/v2/mobile/. */
    fun start(port: Int = 0): String = synchronized(lock) {
        server?.let { return baseUrl() }
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), port)
        server = s
        log("started at ${baseUrl()}")
        return baseUrl()
    }

    fun baseUrl(): String = server!!.url("/api/v2/mobile/").toString()

    fun shutdown() {
        val s = synchronized(lock) { server.also { server = null } } ?: return
        s.shutdown()
        log("stopped")
    }

    /** Forgets every user, token, loan and message; the clock goes back to today. */
    fun reset() = synchronized(lock) {
        users.clear(); tokens.clear(); unfinished.clear(); anonymousDeviceData.clear(); sms.clear()
        dayOffset = 0; nextId = 1
        log("state cleared")
    }

    // ---- what a user would read on the phone ----

    /** The verification code last texted to this phone (any format: 0712..., +254712..., 712...). */
    fun lastVerificationCode(phone: String): String? = synchronized(lock) {
        sms[normPhone(phone) ?: phone]?.lastOrNull { it.startsWith("Verification code") }?.substringAfterLast(' ')
    }

    /** The last text message sent to this phone (verification codes, new PINs). */
    fun lastSms(phone: String): String? = synchronized(lock) { sms[normPhone(phone) ?: phone]?.lastOrNull() }

    /** The push token the app sent with this user's last login (null: none). */
    fun pushToken(phone: String): String? = synchronized(lock) { userByPhone(phone).pushToken }

    // ---- the back office ----

    fun completeRegistration(phone: String) = synchronized(lock) { completeRegistration(userByPhone(phone)) }

    fun rejectRegistration(phone: String) = synchronized(lock) {
        val u = userByPhone(phone)
        check(u.registration == "PENDING") { "registration of $phone is ${u.registration}" }
        u.registration = "REJECTED"
        log("back office: registration of ${u.phone} REJECTED")
    }

    /** Computes the credit limit now, or sets the back office's [limit] (the next credit-limit request reads it without waiting). */
    fun recalculateCreditLimit(phone: String, limit: Int? = null): Int = synchronized(lock) {
        val u = userByPhone(phone)
        u.limit = limit ?: LoanMath.creditLimit(u); u.limitState = "DONE"
        log("back office: credit limit of ${u.phone} is ${u.limit}")
        u.limit!!
    }

    /** Approves the pending application: the loan is made and waits to be paid out (status DISBURSING). */
    fun approveLoan(phone: String) = synchronized(lock) {
        val u = userByPhone(phone)
        val a = u.application
        check(a != null && a.status == "PENDING") { "no pending application for $phone" }
        check(a.riskSurveyKey == null) { "risk survey ${a.riskSurveyKey} not answered yet" }
        u.loan = LoanMath.newLoan(nextId++, a, today())
        u.application = null
        log("back office: application of ${u.phone} approved as loan ${u.loan!!.number}")
    }

    /** Pays the loan out to the user's mobile money (approving the application first if needed): ACTIVE. */
    fun payOutLoan(phone: String) = synchronized(lock) {
        val u = userByPhone(phone)
        if (u.loan == null) approveLoan(phone)
        val l = u.loan!!
        check(l.status == "DISBURSING") { "loan ${l.number} is ${l.status}" }
        l.status = "ACTIVE"
        l.principalDisbursed = l.principalApproved.toDouble()
        log("back office: loan ${l.number} paid out, ${l.principalDisbursed} to ${u.phone}")
    }

    fun rejectLoan(phone: String) = synchronized(lock) {
        val u = userByPhone(phone)
        val a = u.application
        check(a != null && a.status == "PENDING") { "no pending application for $phone" }
        a.status = "REJECTED"
        log("back office: application of ${u.phone} REJECTED")
    }

    /** Lets days pass: late installments are charged their penalty for each day. */
    fun advanceDays(days: Int) = synchronized(lock) {
        repeat(days) {
            dayOffset++
            users.mapNotNull { it.loan }.filter { it.status == "ACTIVE" }.forEach { LoanMath.chargePenalty(it, today()) }
        }
        log("back office: $days day(s) passed, today is ${today()}")
    }

    // ---- helpers for the routes ----

    internal fun today(): LocalDate = LocalDate.now(EAT).plusDays(dayOffset)
    internal fun now(): String = OffsetDateTime.now(EAT).plusDays(dayOffset).withNano(0).toString()
    internal fun log(msg: String) = println("[lender] $msg")

    internal fun userByPhone(phone: String): User =
        findUser(normPhone(phone) ?: phone) ?: throw IllegalArgumentException("no user with phone $phone")

    internal fun findUser(phone: String) = users.lastOrNull { it.phone == phone && it.registration != "REJECTED" }

    /** Kenyan mobile numbers: +254 / 254 / 0 prefixes dropped, 9 digits starting with 7 or 1. */
    internal fun normPhone(raw: String?): String? {
        var d = raw?.filter { it.isDigit() } ?: return null
        if (d.startsWith("254") && d.length >= 12) d = d.substring(3)
        if (d.startsWith("0") && d.length == 10) d = d.substring(1)
        return d.takeIf { it.length == 9 && (it[0] == '7' || it[0] == '1') }
    }

    internal fun text(phone: String, message: String) {
        sms.getOrPut(phone) { mutableListOf() } += message
        log("SMS to $phone: $message")
    }

    internal fun newToken(u: User) = UUID.randomUUID().toString().also { tokens[it] = u.id }

    internal fun digits(n: Int) = (1..n).joinToString("") { Random.nextInt(10).toString() }

    internal fun completeRegistration(u: User) {
        check(u.registration == "PENDING") { "registration of ${u.phone} is ${u.registration}" }
        u.registration = "SUCCESS"
        val letters = (u.firstName.filter { it.isLetter() }.uppercase() + "XXXX").take(4)
        do u.promoCode = letters + digits(4) while (users.any { it !== u && it.promoCode == u.promoCode })
        log("registration of ${u.phone} SUCCESS, promo code ${u.promoCode}")
    }

    /** The user a request's token belongs to; a registered (SUCCESS) one unless anyStatus. */
    internal fun user(r: Req, anyStatus: Boolean = false): User {
        val u = r.token?.let { tokens[it] }?.let { id -> users.firstOrNull { it.id == id } }
        if (u == null || (!anyStatus && u.registration != "SUCCESS")) throw ApiError(401, "AUTHENTICATION", "Log in again")
        return u
    }

    // ---- the dispatcher ----

    private fun handle(request: RecordedRequest): MockResponse = synchronized(lock) {
        val target = request.path ?: "/"
        val res = try {
            route(parse(request, target))
        } catch (e: ApiError) {
            val err = j("code" to e.code, "message" to e.message,
                "fieldErrors" to e.fields.map { (f, m, c) -> j("field" to f, "message" to m, "code" to c) })
            e.status to j("error" to err)
        } catch (e: Exception) {
            e.printStackTrace()
            500 to j("error" to j("code" to "INTERNAL", "message" to e.toString(), "fieldErrors" to emptyList<Any>()))
        }
        log("${request.method} ${target.substringBefore('?')} -> ${res.first}" +
            if (res.first >= 400) " ${gson.toJson(res.second)}" else "")
        val resp = MockResponse().setResponseCode(res.first)
        if (res.second != null) resp.setHeader("Content-Type", "application/json").setBody(gson.toJson(res.second))
        else resp
    }

    private fun parse(request: RecordedRequest, target: String): Req {
        // The query interceptor appends "?accessToken=" even after a query, so split on both ? and &.
        val query = target.substringAfter('?', "").split('?', '&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
        val segs = target.substringBefore('?').split('/').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        if (segs.take(3) != listOf("api", "v2", "mobile")) throw ApiError(404, "NOT_FOUND", "Unknown path")
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) JsonObject() else try {
            JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        } catch (e: Exception) { throw ApiError(400, "BAD_REQUEST", "Body is not JSON") }
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
            ?: query["accessToken"]
        return Req(request.method ?: "GET", segs.drop(3), query, body, token)
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** Each endpoint: status and JSON (null: no body). */
    private fun route(r: Req): Pair<Int, JsonElement?> {
        val path = r.segs.joinToString("/")
        // security-question/{phone}, surveys/{key} and risk-survey/{key} carry a path parameter.
        val param = r.segs.getOrNull(1).takeIf { r.segs.size == 2 && r.segs[0] in setOf("security-question", "surveys", "risk-survey") }
        val result: JsonElement? = when (r.method + " " + if (param != null) r.segs[0] + "/{}" else path) {
            "GET registration/validate" -> Accounts.validate(r, forLogin = false)
            "GET login/validate" -> Accounts.validate(r, forLogin = true)
            "POST registration" -> Accounts.register(r)
            "GET registration" -> Accounts.registrationStatus(r)
            "POST register/unfinished" -> Accounts.unfinished(r)
            "POST phone-verification/send-code" -> Accounts.sendCode(r)
            "POST phone-verification/verify-phone" -> Accounts.verifyPhone(r)
            "POST phone-verification/change-phone" -> Accounts.changePhone(r)
            "POST login" -> Accounts.login(r)
            "GET security-question/{}" -> Accounts.securityQuestion(param!!)
            "POST reset-pin" -> Accounts.resetPin(r)
            "POST change-pin" -> Accounts.changePin(r)
            "GET settings" -> Accounts.settings(r)
            "GET profile" -> Accounts.profile(user(r))
            "POST profile/consents" -> Accounts.consents(r)
            "GET surveys/{}", "GET risk-survey/{}" -> Accounts.survey(r, param!!)
            "POST surveys", "POST risk-survey" -> Accounts.postSurvey(r)
            "POST deviceData" -> Accounts.deviceData(r)
            "GET public-offer" -> Loans.publicOffer(r)
            "POST credit-limit" -> Loans.creditLimit(r)
            "GET offer" -> Loans.offer(r)
            "POST accept-offer" -> Loans.acceptOffer(r)
            "GET loan/active" -> LoanMath.loanResponse(user(r), today())
            "POST repay-loan" -> Loans.repay(r)
            "GET top-up-offer" -> Loans.topUpOffer(r)
            "POST top-up-loan" -> Loans.topUp(r)
            "POST extend-loan" -> Loans.extend(r)
            "GET referrals" -> Loans.referrals(user(r))
            "GET referrals/code" -> Loans.promoCode(user(r))
            "POST referrals/change-code" -> Loans.changePromoCode(r)
            "POST referrals/bonus/repay" -> Loans.bonus(r, repay = true)
            "POST referrals/bonus/collect" -> Loans.bonus(r, repay = false)
            else -> throw ApiError(404, "NOT_FOUND", "No endpoint ${r.method} $path")
        }
        return (if (result == null) 204 else 200) to result
    }
}

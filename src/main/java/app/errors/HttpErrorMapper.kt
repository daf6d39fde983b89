/*
 * Turns a Retrofit HttpException into an ErrorWrapper by parsing its JSON error body with Gson.
 * The server's error code picks the title resource. The server's text, or its field errors, become
 * the message shown by ErrorWrapperRationale. Any parsing failure is logged, and the caller gets
 * null.
 */
package app.errors

import logging.ErrorLogger
import com.google.gson.Gson
import com.solvonia.ke.microloans.network.jsons.HttpExceptions
import com.solvonia.ke.microloans.start.StartActivity
import com.zenkafinance.microloans.R
import retrofit2.HttpException

object HttpErrorMapper {
    private val gson = Gson()
    /**
     * Returns null for non-HTTP throwables, for a missing error body, or when parsing fails before
     * a wrapper is built.
     */
    fun toErrorWrapper(throwable: Throwable): ErrorWrapper? {
        var errorWrapper: ErrorWrapper? = null
        if (throwable is HttpException) {
            throwable.response()?.errorBody()?.let {
                try {
                    // OkHttp's ResponseBody.string() consumes the body, so it can be read only
                    // once here.
                    val parsed = gson.fromJson(it.string(), HttpExceptions::class.java)
                    // A null code or an unknown code falls to the else branch, which matches
                    // INTERNAL. UNSUPPORTED_PHONE reuses the validation title. Only AUTHENTICATION
                    // carries an action, which opens StartActivity when the dialog is dismissed.
                    when(parsed.error.code) {
                        "AUTHENTICATION" -> ErrorWrapper(R.string.http_error_authentication,
                            R.string.please_try_again_later_exception_dialog) { context -> StartActivity.start(context) }
                        "WRONG_STATE" -> ErrorWrapper(R.string.http_error_wrong_state,
                            R.string.please_try_again_later_exception_dialog)
                        "ATTEMPTS_EXCEEDED" -> ErrorWrapper(R.string.http_error_attempts,
                            R.string.please_try_again_later_exception_dialog)
                        "BAD_REQUEST" -> ErrorWrapper(R.string.http_error_bad_request,
                            R.string.please_try_again_later_exception_dialog)
                        "VALIDATION" -> ErrorWrapper(
                            R.string.http_error_validation_failed,
                            R.string.please_try_again_later_exception_dialog
                        )
                        "UNSUPPORTED_PHONE" ->  ErrorWrapper(R.string.http_error_validation_failed,
                            R.string.please_try_again_later_exception_dialog)
                        "REQUIREMENTS" -> ErrorWrapper(R.string.http_error_req,
                            R.string.please_try_again_later_exception_dialog)
                        "PROCESSING" -> ErrorWrapper(R.string.http_error_still_processing,
                            R.string.please_try_again_later_exception_dialog)
                        "INTERNAL" -> ErrorWrapper(R.string.http_error_server_side,
                            R.string.please_try_again_later_exception_dialog)
                        else -> ErrorWrapper(R.string.http_error_server_side,
                            R.string.please_try_again_later_exception_dialog)
                    }.apply {
                        // kept even if filling in the message below fails
                        errorWrapper = this
                        // A null server message is stored as an empty string, so the dialog falls
                        // back to the reason resource.
                        this.message = parsed.error.message ?: ""
                        // Field errors replace the server message rather than being added to it.
                        // For example, one error {field "phone", message "invalid"} gives
                        // "\nphone: invalid \n".
                        if (parsed.error.fieldErrors.isNotEmpty()) {
                            this.message = "\n"+ parsed.error.fieldErrors
                                .asSequence().map { it.field + ": " + it.message +" \n" }.joinToString("")
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception here is swallowed after logging, such as malformed JSON or a
                    // null error object. The result is then null, or the wrapper already assigned
                    // above.
                    ErrorLogger.e(ex)
                }
            }
        }
        return errorWrapper
    }
}

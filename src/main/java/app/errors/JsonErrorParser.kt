package app.errors

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvonia.ke.microloans.network.jsons.Error
import com.solvonia.ke.microloans.network.jsons.HttpExceptions
import retrofit2.HttpException

/** Reads the server's error out of a failed HTTP call's body. */
class JsonErrorParser(private val gson: Gson) {

    /** Null when the throwable is no HTTP error or its body holds no error JSON. */
    fun parse(throwable: Throwable?): Error? {
        val body = (throwable as? HttpException)?.response()?.errorBody() ?: return null
        return try {
            gson.fromJson(body.string(), HttpExceptions::class.java)?.error
        } catch (e: JsonParseException) {
            null
        }
    }
}

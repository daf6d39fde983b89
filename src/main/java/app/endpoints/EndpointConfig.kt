/*
 * Picks the server base URL and an optional client builder from the build flavor name, both
 * computed once when the object is first used.
 */
package app.endpoints

import android.annotation.SuppressLint
import com.zenkafinance.microloans.BuildConfig
import okhttp3.OkHttpClient

object EndpointConfig {

    /**
     * Only a flavor whose name, matched case-sensitively, contains "local" gets a builder; every
     * other flavor gets null.
     */
    val loggingInterceptor: OkHttpClient.Builder? =
        if (BuildConfig.FLAVOR.contains("local")) ClientBuilderFactory.create() else null

    val baseUrl: String = resolveBaseUrl()

    @SuppressLint("DefaultLocale")
    fun resolveBaseUrl(): String {
        val flavor = BuildConfig.FLAVOR.toLowerCase()
        // Branches are substring checks, so their order matters. "preprod" must come before "prod"
        // because it contains it, and "localPreprod" resolves to preprod. A flavor that matches
        // nothing throws IllegalStateException while the object initializes.
        return when {
            flavor.contains("preprod") -> "https://preprod-endpoint.lender.example/api/v2/mobile/"
            flavor.contains("demo") -> "https://endpoint.lender.example/api/v2/mobile/"
            flavor.contains("local") -> "http://10.0.2.2:8081/api/v2/mobile/"
            flavor.contains("freezenkawww") -> "https://endpoint-sf.lender.example/api/v2/mobile/"
            flavor.contains("prod") -> "https://endpoint.lender.example/api/v2/mobile/"
            flavor.contains("airtel") -> "https://partner-demo-endpoint-demo.lender.example/api/v2/mobile/"
            else -> error("No url found for dimension")
        }
    }

}

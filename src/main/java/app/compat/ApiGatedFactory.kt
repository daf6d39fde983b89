package app.compat

import lg.a
import ug.c_2

open class ApiGatedFactory : a() {

    private fun isAtLeast(apiLevel: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        return sdkInt == null || sdkInt >= apiLevel
    }

    // An unknown SDK level is treated like a new enough one.
    override fun b(): c_2 = if (isAtLeast(34)) vg.a() else super.b()

    // Build.VERSION.SDK_INT read by reflection; null when it is missing or not positive.
    private object SdkIntHolder {
        // Evaluated once, when the holder is first used; any reflection failure or a non-Int value
        // leaves it null.
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}

package io.util

import java.io.Closeable

/**
 * Semantics of `closeSafely(cause)`:
 *   - `closeable == null` → no-op.
 *   - `cause == null`     → close() exceptions propagate normally.
 *   - `cause != null`     → close() exceptions are added to
 *                            `cause` via `addSuppressed` and not thrown.
 */
object StreamUtils {

    fun Closeable?.closeSafely(cause: Throwable?) {
        if (this == null) return

        // With no earlier failure, a close error is the only failure and must reach the caller.
        if (cause == null) {
            this.close()
        } else {
            try {
                this.close()
            } catch (suppressed: Throwable) {
                // The earlier failure stays the one the caller sees, with the close error attached
                // to it.
                cause.addSuppressed(suppressed)
            }
        }
    }
}

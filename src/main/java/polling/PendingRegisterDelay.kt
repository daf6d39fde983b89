/*
 * Wraps a PendingRegisterResponse in a Single. A response whose isSuccess is false is emitted
 * after delaySeconds on the given scheduler; any other value is emitted at once.
 */
package polling

import app.progress.ScheduledSource
import com.solvonia.ke.microloans.network.jsons.PendingRegisterResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class PendingRegisterDelay(private val delaySeconds: Long) :
  ScheduledSource<PendingRegisterResponse> {

  override fun createSingle(
    it: PendingRegisterResponse,
    scheduler: Scheduler
  ): Single<PendingRegisterResponse> {
    // Only false waits. Any other value falls to the else branch and is emitted without a delay.
    return when (it.isSuccess) {
      false -> Single
        .fromCallable { it }
        .delay(delaySeconds, TimeUnit.SECONDS, scheduler)
      else -> Single
        .fromCallable { it }
    }
  }
}

/*
 * Wraps a CreditLimit in a Single. While calculationInProgress is true, the value is emitted only
 * after delaySeconds on the given scheduler; otherwise it is emitted at once.
 */
package polling

import app.progress.ScheduledSource
import com.solvonia.ke.microloans.network.jsons.CreditLimit
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class CreditLimitDelay(private val delaySeconds: Long) : ScheduledSource<CreditLimit> {

  override fun createSingle(it: CreditLimit, scheduler: Scheduler): Single<CreditLimit> {
    // Only true delays. Any other value takes the else branch with no wait.
    return when (it.calculationInProgress) {
      true -> Single
        .fromCallable { it }
        .delay(delaySeconds, TimeUnit.SECONDS, scheduler)
      else -> Single
        .fromCallable { it }
    }
  }
}

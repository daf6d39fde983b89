package app.concurrency;

import kotlinx.coroutines.f2_2;
import kotlinx.coroutines.g0_2;

/**
 * Exposes a job and a scope together, read through getters.
 */
public interface CoroutineHolder {
    f2_2 getJob();

    g0_2 getScope();
}

package app.concurrency;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Exposes a job and a scope together, read through getters.
 */
public interface CoroutineHolder {
    MainCoroutineDispatcher getJob();

    CoroutineDispatcher getScope();
}

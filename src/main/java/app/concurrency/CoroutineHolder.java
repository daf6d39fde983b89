package app.concurrency;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Exposes the main and the io dispatcher together, read through getters.
 */
public interface CoroutineHolder {
    MainCoroutineDispatcher getMain();

    CoroutineDispatcher getIo();
}

package app.concurrency;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultCoroutineHolder implements CoroutineHolder {
    /**
     * Field initializers run before the constructor body, so Dispatchers.getIO() and
     * Dispatchers.getMain() are called before Dispatchers.getDefault().
     */
    public final CoroutineDispatcher io = Dispatchers.getIO();
    public final MainCoroutineDispatcher main = Dispatchers.getMain();

    public DefaultCoroutineHolder() {
        // Accessed only for its side effect; the result is not kept.
        Dispatchers.getDefault();
    }

    @Override
    public MainCoroutineDispatcher getMain() {
        return this.main;
    }

    @Override
    public CoroutineDispatcher getIo() {
        return this.io;
    }
}

package app.concurrency;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultCoroutineHolder implements CoroutineHolder {
    /**
     * Field initializers run before the constructor body, so c1_2.b() and c1_2.c() are called
     * before c1_2.a().
     */
    public final CoroutineDispatcher scope = Dispatchers.getIO();
    public final MainCoroutineDispatcher job = Dispatchers.getMain();

    public DefaultCoroutineHolder() {
        // Accessed only for its side effect; the result is not kept.
        Dispatchers.getDefault();
    }

    @Override
    public MainCoroutineDispatcher getJob() {
        return this.job;
    }

    @Override
    public CoroutineDispatcher getScope() {
        return this.scope;
    }
}

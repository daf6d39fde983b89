package app.concurrency;

import kotlinx.coroutines.c1_2;
import kotlinx.coroutines.f2_2;
import kotlinx.coroutines.g0_2;

public final class DefaultCoroutineHolder implements CoroutineHolder {
    /**
     * Field initializers run before the constructor body, so c1_2.b() and c1_2.c() are called
     * before c1_2.a().
     */
    public final g0_2 scope = c1_2.b();
    public final f2_2 job = c1_2.c();

    public DefaultCoroutineHolder() {
        // Accessed only for its side effect; the result is not kept.
        c1_2.a();
    }

    @Override
    public f2_2 getJob() {
        return this.job;
    }

    @Override
    public g0_2 getScope() {
        return this.scope;
    }
}

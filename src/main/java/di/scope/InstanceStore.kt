package di.scope

class InstanceStore(private val _koin: ti.a) {
    /**
     * Instances are kept in a mutable map keyed by string.
     */
    private val instances: MutableMap<String, Any> = hj.b_2.a_4.f()
}

/*
 * Tracks a set of qualifiers and a string-keyed scope map, both seeded in init with a root scope
 * under the "_root_" qualifier. closeScope passes a scope to _koin.b().c and removes it from the
 * map, while loadModules adds each module's d() to the qualifier set.
 */
package di.scope

class ScopeStore(
    private val _koin: ti.a
) {
    companion object {
        val rootQualifier: bj.c_2 = bj.b_2.a("_root_")
    }

    private val qualifiers: MutableSet<bj.a> = HashSet<bj.a>()
    val rootScope: dj.a

    private val scopes: MutableMap<String, dj.a>

    init {
        scopes = hj.b_2.a_4.f<String, dj.a>()
        rootScope = dj.a(rootQualifier, "_root_", true, _koin)
        qualifiers.add(rootScope.l())
        scopes.put(rootScope.i(), rootScope)
    }

    fun closeScope(scope: dj.a) {
        _koin.b().c(scope)
        scopes.remove(scope.i())
    }

    fun loadModules(modules: Set<zi.a>) {
        modules.forEach { module ->
            registerModule(module)
        }
    }

    private fun registerModule(module: zi.a) {
        qualifiers += module.d()
    }
}

package app.di3

import device.ImeisAndDeviceIdManager
import device.ImeisAndDeviceIdManagerImpl

/**
 * Single: one ImeisAndDeviceIdManagerImpl shared by every lookup.
 */
object ErrorDefinition : Function2<dj.a, aj.a, ImeisAndDeviceIdManager> {
    override fun invoke(scope: dj.a, parameters: aj.a): ImeisAndDeviceIdManager {
        return ImeisAndDeviceIdManagerImpl(mi.b_2.b(scope))
    }
}

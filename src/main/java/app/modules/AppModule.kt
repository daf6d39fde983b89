/*
 * Binds AdvertSource to an AdvertSourceImpl built from three injected dependencies plus the advert
 * and promo tag strings.
 */
package app.modules

import app.di.createModule
import advert.AdvertSource
import advert.AdvertSourceImpl

object AppModule {

    val advertTag = "advert"
    val promoTag = "promo"


	val module = createModule {
		factory<AdvertSource> {
			AdvertSourceImpl(
                get(),
                advertTag, promoTag,
				get(), get()
			)
		}
	}
}

/*
 * Starts a referral share and signals through a Completable when sharing ends.
 */
package app.profile

import android.content.Context
import io.reactivex.Completable

interface ReferralShareSource {
    fun share(context: Context?): Completable
}

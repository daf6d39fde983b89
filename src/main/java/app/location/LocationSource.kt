/*
 * Supplies the device location wrapped in ConfidentialData, or an empty ConfidentialData(null)
 * when permissions are missing or no location arrives. getConfidentialData checks every listed
 * permission first. It then builds a fresh subject, requests from the client and returns that
 * subject. The client's listeners feed the result through callback and emitEmptyLocation, and both
 * of these emit into the shared singleSubject field.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.di5.ConfidentialData
import app.di5.ConfidentialDataSource
import app.di5.areAllGranted
import com.solvonia.fraudlibrary.json.LocationData
import io.reactivex.Single

class LocationSource(private val context: Context, private val permissions: List<String>) : ConfidentialDataSource<LocationData>{
    private lateinit var singleSubject: xf.d_2<ConfidentialData<LocationData>>
    private lateinit var fusedLocationClient: g6.b_2

    /**
     * Declared as a getter, so each read builds a new lambda. A non-null Location is mapped to
     * longitude, latitude and time, in that order.
     */
    private val callback: (Location?) -> Unit
        get() = {
            if (it != null) {
                singleSubject.d(ConfidentialData(LocationData(com.solvonia.fraudlibrary.json.Location(it.longitude, it.latitude, it.time))))
            } else {
                emitEmptyLocation()
            }
        }

    private fun emitEmptyLocation(){
        singleSubject.d(ConfidentialData(null))
    }

    @SuppressLint("MissingPermission")
    override fun getConfidentialData(): Single<ConfidentialData<LocationData>> {

        // A single missing permission yields an immediate empty result without touching the
        // location client.
        val locationPermissionsAript = permissions.areAllGranted(context)
        val noPermissions = !locationPermissionsAript
        if (noPermissions) {
            return Single.just(ConfidentialData(null))
        }
        // Replaced on every call; each call's listeners point singleSubject back at their own
        // instance before emitting.
        val subject: xf.d_2<ConfidentialData<LocationData>> = xf.d_2.J()
        singleSubject = subject
        fusedLocationClient = g6.d_2.a(context)
        // Success with a location, success without one, cancel and failure each emit exactly once
        fusedLocationClient.l()
            .j { singleSubject = subject; callback(it) }
            .b { singleSubject = subject; emitEmptyLocation() }
            .g { singleSubject = subject; emitEmptyLocation() }

        return subject
    }
}

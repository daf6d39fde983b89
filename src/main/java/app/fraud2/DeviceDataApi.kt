/*
 * Retrofit endpoint that sends a DataCollection as the request body to deviceData and completes
 * without a payload.
 */
package app.fraud2

import com.solvonia.fraudlibrary.json.DataCollection
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceDataApi {

      @POST("deviceData")
      fun postDeviceData(@Body dataCollection: DataCollection): Completable
}

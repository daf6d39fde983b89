package probe

import androidx.appcompat.app.AppCompatActivity
import com.zenkafinance.microloans.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeTest {
    @Test
    fun starts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertEquals("Zenka", activity.getString(R.string.app_name))
    }
}

/*
 * Returns epoch milliseconds from a lazily created system Clock on API 26+, else from
 * System.currentTimeMillis.
 */
package com.heytap.common.time

import android.os.Build
import java.time.Clock

object TimeProvider {
    // Held as Any so java.time.Clock is only touched on API 26 and above
    private var clock: Any? = null

    fun initClock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && clock == null) {
            synchronized(TimeProvider::class.java) {
                clock = Clock.systemDefaultZone()
            }
        }
    }

    fun currentMillis(): Long {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Local copy so the check and the cast see one value.
            val clock = this.clock
            if (clock is Clock) {
                return clock.millis()
            }
            // The first call only creates the clock and still returns System.currentTimeMillis.
            initClock()
        }
        return System.currentTimeMillis()
    }
}

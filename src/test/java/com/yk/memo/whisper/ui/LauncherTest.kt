/*
 * Drives the main screen under Robolectric. Clicking its about entry must start the about screen,
 * which the test then builds from that same intent. The built screen must show its title and
 * version text and finish when its back arrow is clicked.
 */
package com.yk.memo.whisper.ui

import android.widget.ImageView
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.mine.AboutUsActivityShuQY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherStartsAndOpensAbout() {
        val main = Robolectric.buildActivity(MainActivityQY::class.java).setup().get()
        main.findViewById<TextView>(R.id.tv_about).performClick()
        // nextStartedActivity only records the launch, and Robolectric does not create the target,
        // so the about screen is built by hand from the captured intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AboutUsActivityShuQY::class.java.name, intent.component!!.className)

        val about = Robolectric.buildActivity(AboutUsActivityShuQY::class.java, intent).setup().get()
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(about.isFinishing)
    }
}

/*
 * Opens the home screen through HomeScreenDriver in the default configuration and in Spanish, and
 * checks that the header and the on-device analysis note appear in the matching language.
 */
package com.jalrofen.zerotracecleaner

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun homeShowsHeaderAndInfoInEnglish() {
        val home = HomeScreenDriver().apply { settle() }
        assertTrue(home.has("Private, safe cleaning designed for Android."))
        assertTrue(home.has("All analysis is done on the phone"))
    }

    /**
     * The "es" qualifier below makes Robolectric resolve the app's Spanish string resources.
     */
    @Test
    @Config(qualifiers = "es")
    fun homeFollowsSpanishLocale() {
        val home = HomeScreenDriver().apply { settle() }
        assertTrue(home.texts().joinToString("\n"), home.has("Limpieza privada, segura y pensada para Android."))
        assertTrue(home.has("Todo el análisis se hace dentro del móvil"))
    }
}

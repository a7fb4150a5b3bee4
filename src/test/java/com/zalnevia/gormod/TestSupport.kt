package com.zalnevia.gormod

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zalnevia.gormod.application.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Screens with endless animations (trial, details dialog) keep asking for frames, and Robolectric
 * advances the clock for each, so the main looper would never go idle. A paused choreographer
 * draws a frame only when the test advances the clock.
 */
fun slowFrames() {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
}

/** Frames run only as the clock moves, and a pending layout holds back posted work until one does. */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Advances the clock past one frame, which lays out and attaches new views. */
fun firstFrame() = idleFor(16)

/**
 * Runs the main looper a frame at a time (a window waiting to be drawn holds posted work back),
 * letting background (Rx io) work finish, until the condition holds.
 */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        firstFrame()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        Thread.sleep(10)
    }
}

private val MainActivity.host: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

val MainActivity.navController: NavController get() = host.navController

/** The fragment of the current destination. */
val MainActivity.currentFragment: Fragment?
    get() = host.childFragmentManager.fragments.lastOrNull()

/*
 * Helpers that start view animations from anim resources, swap the menu and search button
 * backgrounds by open state, and turn the underline paint flag on or off. Where visibility changes
 * together with an animation, fadeIn and slideFromRight make the view VISIBLE before they start
 * it, so there is something to draw, while fadeOut starts the fade and then sets GONE. The private
 * repeat makes the scale and slide animations loop without end.
 */
package com.zalnevia.gormod.ui.utils

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.zalnevia.gormod.R

object UIutils {

    /**
     * Visibility is left as it is, so the view must already be visible for the fade to show.
     */
    fun fadeInIcon(context: Context, view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_icon))
    }

    fun fadeIn(context: Context, view: View) {
        view.visibility = View.VISIBLE
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
    }

    // The parent still draws an animating GONE child, so the fade shows.
    fun fadeOut(context: Context, view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
        view.visibility = View.GONE
    }

    fun backgroundSettings(view: View, open: Boolean) {
        view.setBackgroundResource(if (open) R.drawable.btn_close_menu else R.drawable.btn_menu)
    }

    fun backgroundSearch(view: View, open: Boolean) {
        view.setBackgroundResource(if (open) R.drawable.search_close else R.drawable.btn_search)
    }

    fun slideFromRight(context: Context, view: View) {
        view.visibility = View.VISIBLE
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right))
    }

    /**
     * Only the shown view animates; the hidden one drops out at once, with no fade.
     */
    fun showView(context: Context, show: View, hide: View) {
        fadeIn(context, show)
        hide.visibility = View.GONE
    }

    fun setScaleAnim(context: Context, view: View) {
        // REVERSE plays the scale forward and then back on each pass, where setSlideAnim's RESTART
        // jumps back to the start.
        view.startAnimation(repeat(AnimationUtils.loadAnimation(context, R.anim.anim_scale), Animation.REVERSE))
    }

    fun setSlideAnim(context: Context, view: View) {
        view.startAnimation(repeat(AnimationUtils.loadAnimation(context, R.anim.translate_slide), Animation.RESTART))
    }

    fun setUnderline(view: TextView, underline: Boolean) {
        // The or and and-inv touch only the underline bit, so the view's other paint flags stay as
        // they were.
        view.paintFlags = if (underline) view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        else view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }

    // A set ignores its own repeatCount, so each child repeats.
    private fun repeat(anim: Animation, mode: Int): Animation {
        val parts = if (anim is AnimationSet) anim.animations else listOf(anim)
        parts.forEach {
            it.repeatCount = Animation.INFINITE
            it.repeatMode = mode
        }
        // The same object comes back, changed in place, so the caller can pass it straight to
        // startAnimation.
        return anim
    }
}

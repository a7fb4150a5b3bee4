/*
 * Turns swiping off by answering false from both touch hooks before ViewPager sees the event,
 * while setting pages in code still works; disableScroll flips the flag at any time.
 */
package com.zalnevia.gormod.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping can be turned off; setCurrentItem still works. */
class LockableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var disabled = false

    fun disableScroll(disable: Boolean) {
        disabled = disable
    }

    /**
     * With the flag set, && stops before super is called, so the pager never starts or takes part
     * in a drag.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = !disabled && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !disabled && super.onInterceptTouchEvent(ev)
}

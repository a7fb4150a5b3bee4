/*
 * Shows a splash screen that fades in the app icon and, after a delay on each resume, moves to
 * either the trial or the home destination. The hosting activity, reached through MainListener,
 * supplies a stored launch count, banner control and purchase state. The count is read and
 * incremented when the view is created, then written back just before navigating. A posted
 * Runnable carries the navigation and is removed on pause or when the view detaches, so the
 * delayed navigation does not run after either.
 */
package com.zalnevia.gormod.ui.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainListener
import com.zalnevia.gormod.application.utils.AppConst
import com.zalnevia.gormod.databinding.FragmentSplashBinding
import com.zalnevia.gormod.ui.utils.UIutils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Class SplashFragment, a [Fragment] subclass
 */
@AndroidEntryPoint
class SplashFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is the window where the !! uses
     * below rely on it.
     */
    private var binding: FragmentSplashBinding? = null
    /**
     * Set in onAttach only when the host context implements MainListener; every !! use later
     * assumes the host does.
     */
    private var listener: MainListener? = null
    /**
     * Stored count plus one; for example, a stored 0 gives 1, which sends a non-purchaser to the
     * trial.
     */
    private var count = 0
    private val args = Bundle()
    /**
     * A single instance, so removeCallbacks can match the exact object that postDelayed queued.
     */
    private val runnable = Runnable { goForward() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        count = listener!!.getPreferenceCount() + 1
        // Hides the host's banner while the splash is visible.
        listener!!.showBanner(false)
    }

    override fun onResume() {
        super.onResume()
        runForward()
        UIutils.fadeInIcon(requireContext(), binding!!.appIc)
    }

    override fun onPause() {
        super.onPause()
        // Each resume posts the navigation again, so the pending one is dropped here.
        requireView().removeCallbacks(runnable)
    }

    private fun runForward() {
        // Navigation runs 3100 ms after each resume, unless the fragment pauses or the view
        // detaches first.
        requireView().postDelayed(runnable, 3100)
        // Drop the pending navigation once the view leaves the window
        requireView().addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.removeCallbacks(runnable)
            }
        })
    }

    private fun goForward() {
        // Persists the incremented count first, so the next launch reads a value one higher and a
        // non-purchaser is routed home from then on.
        listener!!.setPreferenceCount(count)
        // The same Bundle is reused, so each call overwrites these keys with the same values.
        args.putInt(AppConst.SPAN, 1)
        args.putInt(AppConst.POSITION, 0)
        args.putBoolean(AppConst.FROM_SPLASH, true)
        // Purchasers always go home; others see the trial only while count is at most 1, meaning
        // the stored count was 0 or lower.
        if (listener!!.isPurchased()) {
            findNavController().navigate(R.id.splash_to_home, args)
        } else {
            if (count <= 1) {
                findNavController().navigate(R.id.splash_to_trial, args)
            } else {
                findNavController().navigate(R.id.splash_to_home, args)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}

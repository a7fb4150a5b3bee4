/*
 * Shows a trial/premium screen that starts on an intro page, then switches to a premium page with
 * a subscribe button and three tabs of legal text. Tab taps load a raw text resource through
 * TrialViewModel, and settingText LiveData pushes it into the text view. Close, back and a
 * successful subscription all leave through goHome, which returns the position and span arguments
 * this screen received. The binding exists only between onCreateView and onDestroyView. The
 * MainListener host is held only between onAttach and onDetach.
 */
package com.zalnevia.gormod.ui.trial

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainListener
import com.zalnevia.gormod.application.admob.billing.BillingManager
import com.zalnevia.gormod.application.utils.AppConst
import com.zalnevia.gormod.application.viewmodels.TrialViewModel
import com.zalnevia.gormod.databinding.FragmentTrialBinding
import com.zalnevia.gormod.ui.utils.UIutils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrialFragment : Hilt_TrialFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not the
     * fragment itself.
     */
    private val viewModel: TrialViewModel by viewModels()
    private lateinit var adapter: TrialAdapter
    private lateinit var res: Resources
    /**
     * Every binding!! below assumes a call between onCreateView and onDestroyView; after
     * onDestroyView this is null and those calls throw.
     */
    private var binding: FragmentTrialBinding?=null
    var listener: MainListener?=null
    private var buttonClick = 0
    /**
     * The listener is set only when the host activity implements MainListener; otherwise it stays
     * null and onViewCreated throws at listener!!.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is MainListener)
            listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_trial, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        res = requireActivity().resources
        listener!!.showBanner(false)
        // requireArguments throws without a bundle; these two values are only carried back to home
        // by goHome.
        position = requireArguments().getInt(AppConst.POSITION)
        spanCount = requireArguments().getInt(AppConst.SPAN)
        adapter = TrialAdapter(requireContext())
        subscribe()
        onBackPressed()
    }

    private fun subscribe(){
        setButtonAnim()
        setupPager()
        setPremiumView(false)
        setupSettingsButtons()
        // getBoolean returns false for a missing key, so a bundle without this flag takes the
        // non-splash branch.
        val fromSplash = arguments?.getBoolean(AppConst.FROM_SPLASH)!!
        if(!fromSplash){
            loadSettingText(0)
            buttonClick = 1
            setPremiumView(true)
            binding!!.pager.setCurrentItem(binding!!.pager.currentItem+1)
            setTextUnderline(false, true, false)
        }

        binding!!.btnClose.setOnClickListener{
            goHome()
        }

        // Next on the intro page advances the pager one item and reveals the premium layout.
        binding!!.introLayout.btnNext.setOnClickListener{
            setPremiumView(true)
        }

        binding!!.btnSubscription.setOnClickListener{
            Toast.makeText(requireContext(), "Purchasing complete", Toast.LENGTH_SHORT).show()
            // Only a true result records the purchase through setAppOpenPurchase and navigates
            // home; false leaves this screen open.
            listener!!.subscribe(object : BillingManager.SubscribeListener{
                override fun onResult(isSubscribe: Boolean) {
                    if (isSubscribe) {
                        listener!!.setAppOpenPurchase(true)
                        goHome()
                    }
                }
            })
        }
    }

    private fun setupPager(){
        binding!!.pager.setAdapter(adapter)
        binding!!.pager.setCurrentItem(0)
        // Page changes here come from the setCurrentItem calls in this class.
        binding!!.pager.disableScroll(true)
    }

    /**
     * Both branches flip the same set of views, so intro and premium states never show together.
     */
    private fun setPremiumView(isVisible: Boolean){
        if(isVisible){
            loadSettingText(0)
            // Runs the subscription tab listener from setupSettingsButtons, which reloads text 0
            // and underlines that tab.
            binding!!.btnSettingSubscription.callOnClick()
            binding!!.pager.setCurrentItem(binding!!.pager.currentItem+1)
            UIutils.showView(requireContext(), binding!!.premiumLayout, binding!!.introLayout.root)
            binding!!.titlePremium.visibility = View.VISIBLE
            binding!!.menuLinear.visibility = View.VISIBLE
            binding!!.btnClose.visibility = View.VISIBLE
        } else{
            binding!!.introLayout.root.visibility = View.VISIBLE
            binding!!.premiumLayout.visibility = View.GONE
            binding!!.titlePremium.visibility = View.GONE
            binding!!.menuLinear.visibility = View.GONE
            binding!!.btnClose.visibility = View.GONE
        }
    }

    private fun setupSettingsButtons(){

        binding!!.btnSettingSubscription.callOnClick()
        setTextUnderline(false, true, false)

        binding!!.btnSettingPrivacy.setOnClickListener{
            loadSettingText(1)
            setTextUnderline(true, false, false)
        }

        binding!!.btnSettingSubscription.setOnClickListener{
            loadSettingText(0)
            setTextUnderline(false, true, false)
        }

        binding!!.btnSettingTerms.setOnClickListener{
            loadSettingText(2)
            setTextUnderline(false, false, true)
        }
    }

    private fun setButtonAnim() {
        UIutils.setScaleAnim(requireContext(), binding!!.btnSubscription)
        UIutils.setSlideAnim(requireContext(), binding!!.introLayout.blink)
        UIutils.setSlideAnim(requireContext(), binding!!.trialBlink)
    }

    /**
     * Maps tab index to raw resource: 0 subscription form, 1 privacy policy, 2 terms of use.
     */
    private fun loadSettingText(i: Int) {
        val resId =
        when (i) {
            0 -> R.raw.subscription_form
            1 -> R.raw.privacy_policy
            2 -> R.raw.terms_of_use
            else -> 0
        }
        val stream = resources.openRawResource(resId)
        // The view model reads the stream and publishes the result on settingText, which the
        // observer below copies into the text view.
        viewModel.loadSettingText(stream)
        observeSettingsText()
    }

    private fun observeSettingsText() {
        // Removing earlier observers first keeps one observer for the view lifecycle, so repeated
        // tab taps do not stack observers.
        viewModel.settingText.removeObservers(viewLifecycleOwner)
        viewModel.settingText.observe(viewLifecycleOwner, Observer { settings ->
            binding!!.settingTextTrial.setText(settings)
        })
    }

    /**
     * Exactly one flag is true at each call site, so one tab at a time is underlined.
     */
    private fun setTextUnderline(isPrivacy: Boolean, isSubscription: Boolean, isTerms: Boolean){
        UIutils.setUnderline(binding!!.btnSettingPrivacy, isPrivacy)
        UIutils.setUnderline(binding!!.btnSettingSubscription, isSubscription)
        UIutils.setUnderline(binding!!.btnSettingTerms, isTerms)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// NAVIGATION //////////////////////////////////////////////
    private var position = 0
    private var spanCount = 0
    /**
     * Home always receives FROM_SPLASH false plus the position and span read in onViewCreated.
     */
    internal fun goHome(){
        val bundle = Bundle()
        bundle.putBoolean(AppConst.FROM_SPLASH, false)
        bundle.putInt(AppConst.POSITION, position)
        bundle.putInt(AppConst.SPAN, spanCount)
        findNavController().navigate(R.id.trial_to_home, bundle) }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// BACK BUTTONS ///////////////////////////////////////////

    private fun onBackPressed(){
        // Enabled from the start, so back always goes home instead of popping the back stack;
        // tying it to viewLifecycleOwner removes it when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goHome()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////// LIFECYCLE //////////////////////////////////////////

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not kept alive by this
        // fragment.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference so the detached activity is not retained.
        listener = null
    }
}

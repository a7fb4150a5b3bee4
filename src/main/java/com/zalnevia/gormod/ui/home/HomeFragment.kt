/*
 * Shows the mod list in a staggered grid and lets the user search it, open a settings panel with
 * text documents, and go to the details or premium screens. The host activity must implement
 * MainListener, since banners, interstitials and the purchase check go through it. onViewCreated
 * sets up the view in a fixed order: read the arguments, start the view model, build the adapter
 * and observers, register back handling, then apply the purchase state. The list position and span
 * count travel through navigation arguments, so the grid scrolls back to the same place on return.
 */
package com.zalnevia.gormod.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainListener
import com.zalnevia.gormod.application.admob.interfaces.InterstitialListener
import com.zalnevia.gormod.application.utils.AppConst
import com.zalnevia.gormod.application.viewmodels.HomeViewModel
import com.zalnevia.gormod.databinding.FragmentHomeBinding
import com.zalnevia.gormod.domain.model.Model
import com.zalnevia.gormod.ui.utils.UIutils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    private val viewModel: HomeViewModel by viewModels()
    /**
     * Tied to the view lifecycle: set in onCreateView and cleared in onDestroyView, so it is only
     * usable between those calls.
     */
    private var binding: FragmentHomeBinding? = null
    private var adapter: HomeAdapter? = null
    /**
     * Stays null if the host is not a MainListener, and the later listener!! calls would then
     * throw.
     */
    private var listener: MainListener? = null

    private var spanCount = 0
    private var position = 0
    /**
     * Toggle state for the settings and search panels: a value of 1 after incrementing takes the
     * open branch, and any other value resets it to 0 and closes.
     */
    private var count = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainListener) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lifecycleOwner = viewLifecycleOwner
        listener!!.showBanner(true)
        // Both values come from the navigation arguments; a missing key gives 0, so the grid
        // scrolls to the top.
        position = requireArguments().getInt(AppConst.POSITION)
        spanCount = requireArguments().getInt(AppConst.SPAN)
        viewModel.start()
        // Must run before isPurchasedPremium, because that method calls removeAds on the adapter
        // created here.
        subscribe()
        onBackPressed()
        isPurchasedPremium()
    }

    private fun subscribe() {
        setupRecycler(spanCount)
        observe()
        binding!!.btnSettings.setOnClickListener { openSettings() }
        binding!!.btnPremium.setOnClickListener { openPremium() }
        binding!!.btnSearch.setOnClickListener { openSearch() }
    }

    private fun observe() {
        // Restores the scroll position saved in position when returning from details or premium.
        binding!!.recyclerMods.scrollToPosition(position)
        // Observing again delivers the current list again; the earlier observer is removed first.
        viewModel.data.removeObservers(viewLifecycleOwner)
        viewModel.data.observe(viewLifecycleOwner) { items ->
            adapter!!.submitData(items)
            binding!!.executePendingBindings()
            adapter!!.setLoading(false)
        }
    }

    private fun observeText() {
        // Called on every loadText, so the old observer is removed first and the text is set only
        // once per change.
        viewModel.rawText.removeObservers(viewLifecycleOwner)
        viewModel.rawText.observe(viewLifecycleOwner) { text ->
            binding!!.settingsLayout.settingText.setText(text)
        }
    }

    private fun setupRecycler(spanCount: Int) {
        adapter = HomeAdapter { model, position ->
            onItemClick(model, position)
        }
        val manager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        binding!!.recyclerMods.setLayoutManager(manager)
        binding!!.recyclerMods.setAdapter(adapter)
        // Loading stays on until the first list arrives in observe.
        adapter!!.setLoading(true)
    }

    private fun onItemClick(model: Model, position: Int) {
        // Stores one less than the clicked adapter position, for example 5 becomes 4; this value
        // is then sent to details and premium as AppConst.POSITION.
        this.position = position - 1
        val listener = listener!!
        if (!listener.isPurchased()) {
            // For users who have not purchased, navigation waits until the interstitial is
            // dismissed; purchasers go to details at once.
            listener.showInterstitial(object : InterstitialListener {
                override fun onAdsDismiss() {
                    openDetails(model.title)
                }
            })
        } else openDetails(model.title)
    }

    private fun openSettings() {
        count++
        if (count == 1) {
            binding!!.toolbarTitle.setText(requireContext().getText(R.string.settings))
            UIutils.fadeIn(requireContext(), binding!!.toolbarTitle)
            UIutils.fadeIn(requireContext(), binding!!.settingsLayout.root)
            UIutils.fadeOut(requireContext(), binding!!.btnSearch)
            UIutils.backgroundSettings(binding!!.btnSettings, true)
            // The document scroll view stays hidden until loadText slides it in.
            binding!!.settingsLayout.settingsScroll.setVisibility(View.GONE)
        } else {
            count = 0
            binding!!.toolbarTitle.setText(requireContext().getText(R.string.title))
            UIutils.fadeOut(requireContext(), binding!!.settingsLayout.root)
            UIutils.fadeIn(requireContext(), binding!!.toolbarTitle)
            UIutils.fadeIn(requireContext(), binding!!.btnSearch)
            UIutils.backgroundSettings(binding!!.btnSettings, false)
        }
        // Click handlers are set again on each toggle, which replaces the previous ones.
        setSettings()
    }

    private fun openSearch() {
        count++
        if (count == 1) {
            UIutils.fadeIn(requireContext(), binding!!.searchLayout)
            UIutils.fadeOut(requireContext(), binding!!.btnPremium)
            UIutils.fadeOut(requireContext(), binding!!.btnSettings)
            // Expands the search view so the user can type right away.
            binding!!.menuSearch.searchView.setIconified(false)
            UIutils.backgroundSearch(binding!!.btnSearch, true)
        } else {
            count = 0
            UIutils.fadeOut(requireContext(), binding!!.searchLayout)
            UIutils.fadeIn(requireContext(), binding!!.btnPremium)
            UIutils.fadeIn(requireContext(), binding!!.btnSettings)
            UIutils.backgroundSearch(binding!!.btnSearch, false)
        }
        // Search listeners are set again on each toggle, which replaces the previous ones.
        setSearchBar()
    }

    private fun setSettings() {
        binding!!.settingsLayout.privacy.setOnClickListener {
            // The codes map as 0 to the subscription form, 2 to terms of use, and anything else to
            // the privacy policy, so 1 picks the privacy policy.
            loadText(1)
        }

        binding!!.settingsLayout.subscription.setOnClickListener {
            loadText(0)
        }

        binding!!.settingsLayout.terms.setOnClickListener {
            loadText(2)
        }
    }

    private fun loadText(i: Int) {
        UIutils.slideFromRight(requireContext(), binding!!.settingsLayout.settingsScroll)
        val inputStream = resources.openRawResource(
            when (i) {
                0 -> R.raw.subscription_form
                2 -> R.raw.terms_of_use
                else -> R.raw.privacy_policy
            }
        )
        // The view model reads the stream and publishes the result through rawText, which
        // observeText shows in settingText.
        viewModel.loadText(inputStream)
        observeText()
    }

    private fun setSearchBar() {
        val searchView = binding!!.menuSearch.searchView
        searchView.setOnQueryTextFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Losing focus re-observes the data, which sends the full list to the adapter
                // again and clears any filtered view.
                if (!hasFocus) observe()
                searchView.setActivated(false)
            }
        })
        searchView.setOnClickListener {
            searchView.isActivated = true
            searchView.onActionViewExpanded()
        }
        searchView.imeOptions = EditorInfo.IME_ACTION_DONE
        searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false lets SearchView run its default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text does not filter, so clearing the query keeps the last filtered list
                // until observe runs again.
                if (newText.isNotEmpty()) {
                    adapter!!.getFilter().filter(newText)
                }
                return false
            }

        })
        // Returning true overrides SearchView's default close behaviour, and the full list is
        // restored through observe.
        searchView.setOnCloseListener {
            observe()
            true
        }
    }

    private fun isPurchasedPremium() {
        val listener = listener!!
        val purchased = listener.isPurchased()
        if (!purchased) {
            listener.showBanner(true)
            binding!!.btnPremium.setVisibility(View.VISIBLE)
            // The app-open ad is shown only when the user has not purchased and came here from the
            // splash screen.
            if (requireArguments().getBoolean(AppConst.FROM_SPLASH)) listener.showAppOpen()
        } else {
            binding!!.btnPremium.setVisibility(View.GONE)
            listener.showBanner(false)
            // For purchasers the premium button and the banner are hidden, and the adapter drops
            // its ad entries.
            adapter!!.removeAds()
        }
    }

    private fun openDetails(title: String) {
        val args = Bundle()
        args.putString(AppConst.ENTITY, title)
        args.putInt(AppConst.POSITION, position)
        // Details gets the item title and the saved position, so returning can scroll back to it.
        findNavController().navigate(R.id.home_to_details, args)
    }

    private fun openPremium() {
        val args = Bundle()
        args.putBoolean(AppConst.FROM_PREMIUM, true)
        args.putInt(AppConst.POSITION, position)
        // Span count and position are sent on so the premium flow can bring them back to this
        // screen.
        args.putInt(AppConst.SPAN, spanCount)
        findNavController().navigate(R.id.home_to_trial, args)
    }

    private fun onBackPressed() {
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The adapter is rebuilt in setupRecycler on the next onViewCreated.
        adapter = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

}

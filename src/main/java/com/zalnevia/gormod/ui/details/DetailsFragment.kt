/*
 * Shows one item as a full-screen dialog, with an image pager and a description, and runs
 * download, install and share actions on it. The item is loaded from the database by the title
 * passed in the arguments. Each button stores its action in flag and checks the network. On older
 * Android versions it then requests runtime permissions, and action() builds a fresh DetailsDialog
 * and routes by flag. Users who have not purchased must watch a rewarded ad before download or
 * install, unless that title is already in a stored list, and must watch a rewarded interstitial
 * before every share. The view model does the work and reports back through LiveData observers
 * that update the dialog, while the host activity, reached as MainListener, supplies purchase
 * state, ads and preference storage.
 */
package com.zalnevia.gormod.ui.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zalnevia.gormod.R
import com.zalnevia.gormod.application.activity.MainListener
import com.zalnevia.gormod.application.admob.interfaces.RewardedListener
import com.zalnevia.gormod.application.utils.AppConst
import com.zalnevia.gormod.application.utils.AppUtils
import com.zalnevia.gormod.application.viewmodels.DetailsViewModel
import com.zalnevia.gormod.databinding.FragmentDetailsBinding
import com.zalnevia.gormod.domain.model.Model
import com.zalnevia.gormod.ui.trial.ProgressDialog
import com.zalnevia.gormod.ui.utils.UIutils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale

@AndroidEntryPoint
class DetailsFragment : Hilt_DetailsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access must happen
     * while the view exists.
     */
    private var binding: FragmentDetailsBinding? = null
    private val viewModel: DetailsViewModel by viewModels()
    private var progress: ProgressDialog? = null
    /**
     * Replaced on each action() call, so observers and ad callbacks always act on the dialog from
     * the most recent button press.
     */
    private var dialog: DetailsDialog? = null
    private var permissionDialog: PermissionDialog? = null
    private var adapter: DetailsAdapter? = null
    /**
     * Filled by setDetails; saveReward reads its title to record a watched ad.
     */
    private var data: Model? = null

    /**
     * title comes from the loaded model and is used by checkDownloaded and showIc, while argsTitle
     * is the key from the arguments used to load it.
     */
    private var title = ""
    private var argsTitle = ""
    private var appFolder: File? = null
    /**
     * Both launchers are registered in onCreate, because registerForActivityResult must be called
     * before the fragment is started.
     */
    private var pickDirectoryLauncher: ActivityResultLauncher<Intent>? = null
    private var treeUri: Uri? = null
    private var listener: MainListener? = null
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var position = 0
    /**
     * Holds "download", "install" or "share". It is set by checkPermissions and read later by
     * action, the rewarded-ad callback and saveReward, and it is also passed to the view model, so
     * it always reflects the last button pressed.
     */
    private var flag = ""
    /**
     * Titles for which a rewarded ad was watched. They are loaded from preferences in setRewardIc
     * and appended to in saveReward.
     */
    private var adsDownload = ArrayList<String>()
    private var adsInstall = ArrayList<String>()
    /**
     * When true, the matching action skips the ad. They are set when the user has purchased, after
     * a reward, or by the showIc callbacks.
     */
    private var isDownloaded = false
    private var isInstalled = false

    /**
     * listener stays null if the host does not implement MainListener, and every listener!! call
     * assumes it was set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainListener) {
            listener = context
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentDetailsBinding>(
            inflater, R.layout.fragment_details,
            container, false
        )
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIutils.fadeIn(requireContext(), binding!!.fragmentDialog)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
        binding!!.lifecycleOwner = viewLifecycleOwner

        // Working folder inside the app's private files directory, passed to every resourceAction
        // call.
        appFolder = File(requireContext().filesDir.absolutePath + File.separator + AppConst.APP_NAME)

        //Tree URI of the game's data folder, matched against persisted permissions
        treeUri = DocumentsContract.buildTreeDocumentUri(
            AppConst.EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            AppConst.ANDROID_DOCID
        )

        // Both arguments are required: requireArguments throws if none were set, and the !! throws
        // if ENTITY is missing.
        position = requireArguments().getInt(AppConst.POSITION)
        argsTitle = requireArguments().getString(AppConst.ENTITY)!!
        subscribe()
        onBackPressed()
    }

    private fun subscribe() {
        // Observers are registered first, so the result of getDataFromDB reaches setDetails.
        observe()
        progress = ProgressDialog(requireContext())
        permissionDialog = PermissionDialog(requireContext())
        binding!!.btnBack.setOnClickListener { closeDialog() }

        // The buttons only choose the action, and all three go through the same network and
        // permission check.
        binding!!.btnDownload.setOnClickListener {
            checkPermissions("download")
        }
        binding!!.btnInstall.setOnClickListener {
            checkPermissions("install")
        }
        binding!!.btnShare.setOnClickListener {
            checkPermissions("share")
        }
    }

    private fun observe() {
        // These observers use viewLifecycleOwner, so they end with the view, and LiveData hands
        // its newest value to each new observer.
        viewModel.getDataFromDB(argsTitle)

        viewModel.entity.observe(viewLifecycleOwner, { data ->
            setDetails(data)
        })

        viewModel.savePath.observe(viewLifecycleOwner, { path ->
            openDownload(path)
        })

        // The emitted value is ignored, so any emission opens the install success dialog.
        viewModel.isInstalled.observe(viewLifecycleOwner, {
            openApp()
        })

        viewModel.sharePath.observe(viewLifecycleOwner, { path ->
            openShare(path)
        })
    }

    private fun observeProgress(isShare: Boolean) {
        // Clearing first keeps repeated actions from stacking observers that would each update the
        // dialog. isShare is only passed through to setPercentage.
        viewModel.progress.removeObservers(viewLifecycleOwner)
        viewModel.progress.observe(viewLifecycleOwner, { value ->
            dialog?.setPercentage(value, isShare)
        })
    }

    private fun setDetails(data: Model) {
        this.data = data
        title = data.title
        binding!!.modTitle.text = data.title.capitalizeWords()
        binding!!.textDescription.text = data.description
        setImages(data.images)
        // Runs after title is set, because showIc looks up this title in the stored lists.
        setRewardIc()
    }

    private fun showInstall() {
        //Hides the install button above Android 10
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
            binding!!.btnInstall.visibility = View.VISIBLE
        else {
            binding!!.btnInstall.visibility = View.GONE
            // With the button hidden, install is marked as needing no ad.
            isInstalled = true
        }
    }

    private fun setImages(images: List<String>) {
        adapter = DetailsAdapter(requireContext(), images)
        binding!!.viewPager.adapter = adapter
        binding!!.pagerDots.attachTo(binding!!.viewPager)
    }

    private fun setLauncher() {
        // The action runs if at least one permission was granted. For example, a result of {read:
        // true, write: false} still calls action().
        launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.containsValue(true)) {
                action()
            }
        }

        // The folder picker result takes a persistable read and write grant on the chosen tree.
        // The download starts only if checkAccess then finds a grant matching treeUri, so picking
        // any other folder keeps its grant but starts nothing.
        pickDirectoryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        result.data?.data?.let { treeUri ->
                            requireContext().contentResolver.takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                            if (checkAccess()) {
                                downloadAction()
                            }
                        }
                    }
                }
            }
    }


    private fun checkAccess(): Boolean {
        // Scans all persisted grants and needs an exact URI match that includes read permission.
        for (permission in requireContext().contentResolver.persistedUriPermissions) {
            if (permission.uri == treeUri && permission.isReadPermission) {
                return true
            }
        }
        return false
    }

    private fun checkPermissions(newFlag: String) {
        // flag is updated before the network check, so it changes even when the action is refused
        // as offline.
        flag = newFlag
        if (AppUtils.checkNetwork(requireContext())) {
            //No runtime permission request on Android 11 or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                action()
            } else {
                AppUtils.launchPermissions(launcher!!)
            }
        } else {
            Toast.makeText(requireContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun action() {
        // A new dialog is created for each action. The previous one is not dismissed here.
        dialog = DetailsDialog(requireActivity())
        when (flag) {
            "download" -> downloadResource()
            "install" -> installResource()
            "share" -> shareResource()
        }
    }

    private fun downloadResource() {
        // Purchased users, or users already rewarded for this title, go straight to
        // checkDownloaded and then the download. Everyone else is first offered an ad.
        if (!listener!!.isPurchased()) {
            if (!isDownloaded) {
                dialog?.setWatchAdsDownload { showRewardedAds() }
            } else {
                viewModel.checkDownloaded(title)
                downloadAction()
            }
        } else {
            viewModel.checkDownloaded(title)
            downloadAction()
        }
    }


    private fun installResource() {
        // Same gate as download, but without the checkDownloaded call.
        if (!listener!!.isPurchased()) {
            if (!isInstalled) {
                dialog?.setWatchAdsInstall { showRewardedAds() }
            } else {
                installAction()
            }
        } else {
            installAction()
        }
    }

    private fun showRewardedAds() {
        // The action dialog closes and a spinner covers the wait for the ad. onSuccess saves the
        // reward before running the action, so the flags and stored list are already updated.
        dialog?.dismiss()
        progress?.show()

        listener!!.showRewarded(object : RewardedListener {
            override fun onSuccess() {
                progress?.dismiss()
                saveReward()
                when (flag) {
                    "download" -> downloadAction()
                    "install" -> installAction()
                }
            }

            // On failure only the spinner is hidden. No reward is saved and no action runs.
            override fun onError() {
                progress?.dismiss()
            }
        })
    }

    private fun shareResource() {
        // Share keeps no record of a watched ad, so each share by an unpurchased user shows a
        // rewarded interstitial.
        if (!listener!!.isPurchased()) {
            progress?.show()

            listener!!.showRewardedInterstitial(object : RewardedListener {
                override fun onSuccess() {
                    progress?.dismiss()
                    shareAction()
                }

                override fun onError() {
                    progress?.dismiss()
                }
            })
        } else {
            shareAction()
        }
    }

    /**
     * Install also ends here with flag set to "install". The view model chooses the work from
     * flag, and progress is shown as a download.
     */
    private fun downloadAction() {
        dialog?.setActionProgress()
        appFolder?.let { folder ->
            viewModel.resourceAction(requireContext(), folder, flag)
        }
        observeProgress(false)
    }

    private fun installAction() {
        // On Android 11 and higher, install needs the persisted tree grant. Without it, the
        // permission dialog leads to the folder picker, and its result continues in
        // pickDirectoryLauncher. Lower versions only check that the app is installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (checkAccess()) {
                downloadAction()
            } else {
                permissionDialog?.launchPermission {
                    AppUtils.pickFolder(pickDirectoryLauncher!!)
                }
            }
        } else {
            if (AppUtils.checkApp(requireContext())) {
                downloadAction()
            } else {
                Toast.makeText(context, "App not found, Please install application", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun shareAction() {
        dialog?.setActionProgress()
        appFolder?.let { folder ->
            viewModel.resourceAction(requireContext(), folder, flag)
        }
        observeProgress(true)
    }

    private fun openDownload(path: String?) {
        path?.let {
            dialog?.show()
            // Strips the shared-storage prefix for display. For example,
            // "/storage/emulated/0/Download/a.zip" is shown as "/Download/a.zip" below the
            // mod_downloaded text.
            val success = "${getText(R.string.mod_downloaded)}\n${it.replace("/storage/emulated/0", "")}"
            dialog?.setDownloadSuccess(success) {
                // The listener receives the full, unstripped path.
                listener!!.openDownload(path)
            }
        }
    }

    private fun openApp() {
        progress?.dismiss()
        dialog?.show()
        dialog?.setInstallSuccess {
            AppUtils.openApp(requireContext())
        }
    }

    private fun openShare(path: String) {
        dialog?.dismiss()
        AppUtils.openShare(requireContext(), path)
    }

    private fun saveReward() {
        // Appends the title and stores the whole list under the matching key, then hides the ad
        // icon and clears the gate for this item. If data is null and the list is empty, nothing
        // is stored.
        if (flag == "download") {
            data?.title?.let { adsDownload.add(it) }
            if (adsDownload.isNotEmpty()) {
                listener!!.setPreferenceStringList(adsDownload, AppConst.KEY_DOWNLOAD)
                binding!!.icAdDownload.visibility = View.GONE
                isDownloaded = true
            }
        } else if (flag == "install") {
            data?.title?.let { adsInstall.add(it) }
            if (adsInstall.isNotEmpty()) {
                listener!!.setPreferenceStringList(adsInstall, AppConst.KEY_INSTALL)
                binding!!.icAdInstall.visibility = View.GONE
                isInstalled = true
            }
        }
    }

    private fun setRewardIc() {
        // Reloads both lists from preferences each time an entity arrives. Purchased users get
        // both gates cleared, and otherwise showIc decides each icon and flag.
        adsDownload = listener!!.getPreferenceStringList(AppConst.KEY_DOWNLOAD)
        adsInstall = listener!!.getPreferenceStringList(AppConst.KEY_INSTALL)
        if (!showRewardIc()) {
            showDownloadIc()
            showInstallIc()
        } else {
            isDownloaded = true
            isInstalled = true
        }
    }

    private fun showDownloadIc() {
        // The callback sets whether download may skip the ad for this title.
        viewModel.showIc(title, adsDownload, binding!!.icAdDownload) { value ->
            isDownloaded = value
        }
    }

    private fun showInstallIc() {
        viewModel.showIc(title, adsInstall, binding!!.icAdInstall) { value ->
            isInstalled = value
        }
    }


    /**
     * Returns true exactly when purchased, hiding both icons. Otherwise it shows both, and showIc
     * adjusts them afterwards.
     */
    private fun showRewardIc(): Boolean {
        if (listener!!.isPurchased()) {
            binding!!.icAdDownload.visibility = View.GONE
            binding!!.icAdInstall.visibility = View.GONE
            return true
        }
        binding!!.icAdDownload.visibility = View.VISIBLE
        binding!!.icAdInstall.visibility = View.VISIBLE
        return false
    }

    /**
     * Splits on single spaces and titlecases only each word's first letter, leaving the rest
     * unchanged. For example, "iron golem mod" becomes "Iron Golem Mod".
     */
    private fun String.capitalizeWords(): String =
        split(" ").joinToString(" ") { it.replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(Locale.ROOT) else firstChar.toString()
        }
        }

    private fun closeDialog() {
        val animation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        binding!!.fragmentDialog.startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // Dismissing only after the fade-out ends lets the animation finish before the
                // dialog closes.
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
    }

    private fun onBackPressed() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While it is
        // active, back plays the fade-out instead of closing at once. It goes on the dialog's own
        // dispatcher: while this dialog is shown, its window, not the activity, gets the back key.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeDialog()
            }
        }
        (requireDialog() as ComponentDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view is not kept in memory while the fragment
        // lives on.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference once the fragment is detached from it.
        listener = null
    }

}

/*
 * Drives one full-screen, non-cancelable dialog through the stages of an ad-reward download or
 * install flow, swapping its icon, texts, progress GIF and main button for each stage. Every
 * public set* method begins with fadeIn, whose show() makes onCreate inflate the binding before it
 * is used. Callers pass lambdas that run when the main button is pressed. setPercentage only
 * updates text, so the dialog must already be shown.
 */
package com.zalnevia.gormod.ui.details

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.zalnevia.gormod.R
import com.zalnevia.gormod.databinding.DialogDetailsBinding
import com.zalnevia.gormod.ui.utils.UIutils
import com.bumptech.glide.Glide

class DetailsDialog(context: Context): Dialog(context, R.style.FullScreenDialogTheme) {

    /**
     * Stays null until onCreate runs on the first show(); every access uses !!, so nothing may
     * touch it before then.
     */
    private var binding: DialogDetailsBinding? = null
    private lateinit var res: Resources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogDetailsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Back and outside taps are ignored, so the dialog closes only through its own buttons or
        // an explicit dismiss().
        setCancelable(false)

        res = context.resources

        binding!!.btnClose.setOnClickListener {
            fadeOut()
        }
    }

    /**
     * Pressing the pulsing button stops the pulse and runs click without dismissing, leaving the
     * dialog open for the next set* call.
     */
    fun setWatchAdsDownload(click: () -> Unit) {

        fadeIn()
        setIcon(1)
        setBtnAnimation()
        with(binding!!) {
            title.text = res.getText(R.string.video_reward)
            description.text = res.getText(R.string.watch_ads_download)
            btnDone.text = res.getText(R.string.watch_video)
            btnDone.setOnClickListener {
                btnDone.clearAnimation()
                click()
            }
        }
    }

    fun setWatchAdsInstall(click: () -> Unit) {

        fadeIn()
        setIcon(1)
        setBtnAnimation()
        with(binding!!) {
            title.text = res.getText(R.string.video_reward)
            description.text = res.getText(R.string.watch_ads_install)
            btnDone.text = res.getText(R.string.watch_video)
            btnDone.setOnClickListener {
                btnDone.clearAnimation()
                click()
            }
        }
    }

    /**
     * Hides the title and main button and shows the looping GIF and the percent area, ready for
     * setPercentage updates.
     */
    fun setActionProgress() {

        fadeIn()
        setIcon(2)
        setProgress()
        showProgress(true)
        binding!!.title.visibility = View.GONE
        binding!!.description.text = res.getText(R.string.will_uploaded)
        binding!!.percentLayout.visibility = View.VISIBLE
        binding!!.percentage.visibility = View.VISIBLE
    }

    fun setDownloadSuccess(path: String, click: () -> Unit) {

        fadeIn()
        setIcon(3)
        showProgress(false)
        // Strips the primary external storage prefix for display, e.g.
        // /storage/emulated/0/Download/mod becomes /Download/mod; other paths are shown unchanged.
        val folder = path.replace("/storage/emulated/0", "")
        with(binding!!) {
            percentLayout.visibility = View.GONE
            percentage.visibility = View.GONE
            description.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
            title.text = res.getText(R.string.download_success)
            description.text = folder
            btnDone.text = res.getText(R.string.open_files)
            btnDone.setOnClickListener {
                dismiss()
                click()
            }
        }
    }

    fun setInstallSuccess(click: () -> Unit) {

        fadeIn()
        setIcon(3)
        showProgress(false)
        var button = true
        // From API 30 on, button becomes false, so btnDone shows the ok text and only dismisses;
        // on older versions the message gains an open-app line and the button runs click after
        // dismissing.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            button = false
            res.getString(R.string.installed)
        } else {
            res.getText(R.string.mod_installed).toString() +
                    "\n" + res.getText(R.string.open_app).toString()
        }
        with(binding!!) {
            btnDone.text = if (!button) res.getText(R.string.ok) else res.getText(R.string.open)
            percentage.visibility = View.GONE
            title.visibility = View.VISIBLE
            description.visibility = View.VISIBLE
            title.text = res.getText(R.string.install_success)
            description.text = message
            btnDone.setOnClickListener {
                dismiss()
                if (button) click()
            }
        }
    }

    private fun fadeIn() {

        show()
        UIutils.fadeIn(context, binding!!.dialog)
    }

    /**
     * Dismissal waits for onAnimationEnd so the fade stays visible instead of being cut off.
     */
    private fun fadeOut() {

        val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)

        with(binding!!) {
            dialog.startAnimation(fadeOut)

            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    }

    /**
     * Shows the progress GIF and the main button as opposites, so btnDone can't be pressed while
     * work is running.
     */
    private fun showProgress(show: Boolean) {

        with(binding!!) {
            if (show) {
                progress.visibility = View.VISIBLE
                btnDone.visibility = View.GONE
                percentLayout.visibility = View.VISIBLE
            } else {
                progress.visibility = View.GONE
                btnDone.visibility = View.VISIBLE
                percentLayout.visibility = View.GONE
            }
        }
    }

    fun setPercentage(amount: Int, isShare: Boolean) {

        with(binding!!) {
            percentage.text = amount.toString()
            // Only exactly 97 in a non-share flow switches the title to the unzipping text; 96 or
            // 98 leave it unchanged, and once set it stays until a later set* call replaces it.
            if (!isShare && amount == 97) {
                title.text = res.getText(R.string.unzipping)
                title.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The scale pulse repeats forever, reversing each cycle; the ad-stage click handlers clear it.
     */
    private fun setBtnAnimation() {

        val scale = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
        scale.repeatCount = Animation.INFINITE
        scale.repeatMode = Animation.REVERSE
        binding!!.btnDone.startAnimation(scale)
    }

    // state: 1 = video ad, 2 = download, 3 = success
    private fun setIcon(state: Int) {

        // States other than 1, 2 or 3 yield 0 instead of a drawable.
        val path = when (state) {
            1 -> R.drawable.alert_video
            2 -> R.drawable.alert_download
            3 -> R.drawable.alert_success
            else -> 0
        }
        with(binding!!) {
            Glide.with(icon.context)
                .load(path)
                .into(icon)
        }
    }

    /**
     * Loads the raw resource as an animated GIF into the progress view; only setActionProgress
     * calls it.
     */
    private fun setProgress() {

        with(binding!!) {
            Glide.with(progress.context)
                .asGif()
                .load(R.raw.progress)
                .into(progress)
        }
    }
}

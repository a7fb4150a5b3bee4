/*
 * Provides a full-screen dialog in FullScreenDialogTheme whose content view is inflated from its
 * binding when the dialog is created.
 */
package com.zalnevia.gormod.ui.trial

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zalnevia.gormod.R
import com.zalnevia.gormod.databinding.DialogProgressBinding

/**
 * Class ProgressDialog, a [Dialog] subclass
 */
class ProgressDialog(context: Context) : Dialog(context, R.style.FullScreenDialogTheme) {

    private var binding: DialogProgressBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogProgressBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Back presses and outside touches do not dismiss it, so the caller has to dismiss it
        // explicitly.
        setCancelable(false)
    }
}

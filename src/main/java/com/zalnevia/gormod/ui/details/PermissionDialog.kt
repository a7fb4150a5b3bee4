/*
 * Shows a full-screen, non-cancelable dialog that prompts the user about a permission.
 * launchPermission displays it with a fade-in and wires the confirm button to dismiss and then run
 * the caller's callback. The close button only dismisses.
 */
package com.zalnevia.gormod.ui.details

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.animation.AnimationUtils
import com.zalnevia.gormod.R
import com.zalnevia.gormod.databinding.DialogPermissionBinding

class PermissionDialog(context: Context): Dialog(context, R.style.FullScreenDialogTheme) {

    private var binding: DialogPermissionBinding? = null
    private lateinit var res: Resources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogPermissionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setCancelable(false)

        res = context.resources

        binding!!.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * show() must come first, because binding is created in onCreate during the first show().
     */
    fun launchPermission(click: () -> Unit) {

        show()
        AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
            binding!!.dialog.startAnimation(this)
        }
        binding!!.btnDone.setOnClickListener {
            dismiss()
            click()
        }
    }
}

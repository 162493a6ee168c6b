package com.lorrenia

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.imageutil.copyToClipboard

/**
 * Shows a link that can be copied to the clipboard. The link is kept in the arguments, so the
 * dialog can be made again after its activity is.
 */
class LinkDialog() : DialogFragment() {
    constructor(url: String) : this() {
        arguments = bundleOf("url" to url)
    }

    private val url: String get() = requireArguments().getString("url", "")

    var onDismissed: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(url)
            .setPositiveButton(android.R.string.copy) { _, _ ->
                if (copyToClipboard(requireContext(), url)) {
                    Toast.makeText(requireContext(), R.string.share_link_copied, Toast.LENGTH_SHORT).show()
                }
            }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
}

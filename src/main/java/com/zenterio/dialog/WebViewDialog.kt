/*
 * Shows a full-screen dialog with a web view and a title line. The URL and title travel through
 * the fragment arguments that newInstance sets, and onCreateDialog reads them back when it builds
 * the dialog. It then loads the URL through WebViewUtil and closes when the close layout is
 * tapped. The binding is created in onCreateDialog and cleared in onDestroyView.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zenterio.activity.MainActivity
import com.zenterio.databinding.WebViewDialogBinding
import com.zenterio.util.WebViewUtil

class WebViewDialog(): DialogFragment() {
    private var _binding: WebViewDialogBinding? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var url: String? = null
    private var title: String? = null
    private var activity: MainActivity? = null

    /**
     * Stores url and title in this same instance's arguments, so that a recreated dialog has them
     * too, and returns it. Call it before showing, or url and title stay null.
     */
    fun newInstance(url: String, title: String, activity: MainActivity): DialogFragment {
        this.activity = activity
        arguments = bundleOf("url" to url, "title" to title)
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = WebViewDialogBinding.inflate(LayoutInflater.from(context))
        url = arguments?.getString("url")
        title = arguments?.getString("title")
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
        dialog.window?.setLayout(-1, -1)

        dialog.setContentView(binding.root)

        // With no "url" argument the web view is left unloaded, and a null title shows as empty
        // text.
        url?.let { WebViewUtil.setUrlToWebView(binding.webview, it) }
        binding.title.text = title

        binding.closeLayout.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { dialog.dismiss() }
        dialog.window?.setLayout(-1, -1)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

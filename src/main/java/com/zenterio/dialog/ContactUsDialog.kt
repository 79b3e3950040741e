/*
 * Shows a contact dialog with mail, LINE and cancel buttons. The mail button sends a contact mail
 * with a fixed subject through MailUtil. The LINE button builds a message URL prefilled with the
 * stored user id, user name, email, app version, device and OS level, and opens it with an
 * ACTION_VIEW intent. Each button closes the dialog after its action, and the passed activity
 * supplies strings and preferences and starts the intent.
 */
package com.zenterio.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.util.Extension
import com.zenterio.util.MailUtil
import com.zenterio.util.PrefManager

class ContactUsDialog(
    private val activity: MainActivity
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Built by hand with a transparent window background, so the layout's own shape shows
        // instead of the default dialog frame.
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_contact_us)

        // メールボタンクリック
        dialog.findViewById<Button>(R.id.contact_us_mail_button).setOnClickListener {
            // 件名と本文を固定する
            val subject: String = activity.getString(R.string.contact_us_subject)
            val body: String = ""

            MailUtil.sendContactUsMail(activity, subject, body)

            dialog.dismiss()
        }

        // LINEボタンクリック
        dialog.findViewById<Button>(R.id.contact_us_line_button).setOnClickListener {
            // Preference values are concatenated raw into the URL, while the fixed segments
            // between them are already percent-encoded, with %0D%0A separating the lines.
            val mail: String = PrefManager.getPreferencesString(activity, "email")
            val encodeMail = if (mail.isEmpty()) "" else mail
            var url = "https://line.me/R/oaMessage/@exampleoa/Utage(A)%0D%0A" +
                    "%E5%88%9D%E5%9B%9E%E3%81%8A%E5%95%8F%E3%81%84%E5%90%88%E3%81%9B%E6%99%82%E3%81%AF%E3%81%93%E3%81%AE%E3%81%BE%E3%81%BE%E9%80%81%E4%BF%A1%E3%81%97%E3%81%A6%E3%81%8F%E3%81%A0%E3%81%95%E3%81%84%0D%0A" +
                    "id : " + PrefManager.getPreferencesString(activity, "user_id") + "%0D%0A" +
                    "userName : " + PrefManager.getPreferencesString(activity, "user_name") + "%0D%0A" +
                    "mail : " + encodeMail + "%0D%0A" +
                    "appVersion : " + Extension.getVersionName() + "%0D%0A" +
                    "device : " + Build.DEVICE + "%0D%0A" +
                    "osVersion : " + Build.VERSION.SDK_INT + "%0D%0A" +
                    "%E3%80%8A%E3%81%8A%E5%95%8F%E5%90%88%E3%82%8F%E3%81%9B%E5%86%85%E5%AE%B9%E3%81%AF%E3%81%93%E3%81%93%E3%81%8B%E3%82%89%E4%B8%8B%E3%81%AB%E3%81%94%E8%A8%98%E5%85%A5%E3%81%8F%E3%81%A0%E3%81%95%E3%81%84%E3%80%8B"

            // Uri.parse does no encoding, so the string must already be a usable URI as built.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW).setData(uri)
            // The ACTION_VIEW intent lets the system pick whichever app handles this link.
            activity.startActivity(intent)

            dialog.dismiss()
        }

        // キャンセルボタンクリック
        dialog.findViewById<Button>(R.id.contact_us_cancel_button).setOnClickListener {
            // Cancel only closes the dialog, with no other effect.
            dialog.dismiss()
        }

        return dialog
    }
}

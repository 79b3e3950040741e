/*
 * Builds a support e-mail and hands it to a mail app through an ACTION_SENDTO intent. The body
 * holds the caller's header, a fixed notice, the stored user id, name and optional e-mail, then
 * the device, app version and OS SDK level.
 */
package com.zenterio.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * 問い合わせメールを起動する
 */
class MailUtil {

    companion object{
        fun sendContactUsMail(context: Context, subject: String, headerMessage: String){
            val text = StringBuilder()
            if (headerMessage.isNotEmpty()) {
                text.append(headerMessage)
            }
            text.append("\n\n※以下の情報は消さずにお送りください。\n\n")
            text.append("id : ${PrefManager.getPreferencesString(context, JsonObjectKey.Users.USER_ID)}\n")
            text.append("name : ${PrefManager.getPreferencesString(context, JsonObjectKey.Users.USER_NAME)}\n")
            val mail = PrefManager.getPreferencesString(context, JsonObjectKey.Users.EMAIL)
            // An empty stored address is left out, while the id and name lines are written even
            // when their values are empty.
            if (mail.isNotEmpty()) {
                text.append("mail : $mail\n")
            }
            text.append("device : ${Build.DEVICE}\n")
                .append("appVersion : ${Extension.getVersionName()}\n")
                .append("osVersion : ${Build.VERSION.SDK_INT}")

            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // With ACTION_SENDTO, the bare mailto: data limits handlers to mail apps; the
                // recipient, subject and body travel as extras.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@contact.example"))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, text.toString())
            }

            context.startActivity(intent)
        }
    }

}

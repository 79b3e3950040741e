/*
 * Validates e-mail and password text, hashes passwords, and sends e-mail and password changes to
 * the Repository, caching the new values in preferences. The wrapper functions forward to the
 * String extensions, so both call styles apply the same rules. When the server accepts a change,
 * the e-mail is stored under "email" and the SHA-1 hex of the new password under "pwd".
 * isMailRegistered later reads "email" back and checks its format. Repository failures and a
 * missing preferences object surface as ResultException, not as a false return.
 */
package com.zenterio.util.userMailInfo

import android.util.Patterns
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultException
import com.zenterio.repository.model.ChangePasswordInfo
import com.zenterio.repository.model.EmailInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class UserMailInfoManager {
    companion object {
        const val MIN_PASSWORD_LENGTH = 2
        const val MAX_PASSWORD_LENGTH = 20
        const val MESSAGE_MAIL_ADDRESS_IS_INVALID = "メールアドレスの形式が正しくありません"
        const val MESSAGE_PASSWORD_IS_INVALID = "パスワードの長さは2文字から20文字以内です"

        // Callers also pass the text as an argument: UserMailInfoManager.encrypted(password).
        @JvmName("isMailAddressOf") fun isMailAddress(text: String): Boolean = text.isMailAddress()
        /**
         * Distinct JVM names are needed because each wrapper and its extension would both compile
         * to a companion method taking one String.
         */
        @JvmName("isValidPasswordOf") fun isValidPassword(text: String): Boolean = text.isValidPassword()
        @JvmName("encryptedOf") fun encrypted(text: String): String = text.encrypted()

        fun String.isMailAddress(): Boolean {
            // Empty text is rejected before the pattern is applied.
            if (this.isEmpty()) {
                return false
            }
            return Patterns.EMAIL_ADDRESS.matcher(this).matches()
        }

        fun String.isValidPassword(): Boolean {
            // Bounds are inclusive and count UTF-16 chars: "a" fails, "ab" and a 20-character
            // string pass, and 21 characters fail.
            return length in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH
        }

        /**
         * パスワードのSHA-1ハッシュ（16進文字列）。失敗時は元の文字列を返す
         */
        fun String.encrypted(): String {
            val md: MessageDigest
            val sb = StringBuilder()
            try {
                md = MessageDigest.getInstance("SHA-1")
                val inputBytes = this.toByteArray(charset("UTF-8"))
                md.update(inputBytes, 0, inputBytes.size)

                val result = md.digest()
                for (i in result.indices) {
                    // SHA-1 yields 20 bytes, so the result is 40 lowercase hex chars. A byte of -1
                    // formats as "ff" because Formatter treats a negative byte as unsigned.
                    sb.append(String.format("%02x", result[i]))
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } finally {
                // This runs after toString has already produced the return value, so clearing the
                // builder does not change it.
                sb.delete(0, sb.length)
            }
            return this
        }

        suspend fun changeMailAddress(
            newMailAddress: String
        ) : Boolean {
            val changeMailAddressInfo = EmailInfo(newMailAddress)
            val changeEmailResponse =  Repository.changeEmail(changeMailAddressInfo) 

            return when(changeEmailResponse) {
                is LoadResult.SUCCESS -> {
                    if (changeEmailResponse.content.isSuccess) {
                        // The value is stored only when the server reports success. A null
                        // preferences object or editor makes the chain null and throws
                        // ResultException, even though the server change already went through.
                        PrefManager.getPreferences(MyApplication.appContext)?.edit()?.putString("email", newMailAddress)?.apply()
                            ?: throw ResultException()
                    }
                    // A SUCCESS load can still return false when the server rejected the change.
                    changeEmailResponse.content.isSuccess
                }
                is LoadResult.FAILED -> {
                    // Load-level failures throw with the failure type instead of returning false.
                    throw ResultException(changeEmailResponse.type) 
                }
            }
        }

        suspend fun changePassword(
            oldPassword: String,
            newPassword: String
        ) : Boolean {
            val changePasswordInfo = ChangePasswordInfo(oldPassword, newPassword)
            val changePasswordResponse = Repository.changePassword(changePasswordInfo) 

            return when(changePasswordResponse) {
                is LoadResult.SUCCESS -> {
                    if(changePasswordResponse.content.isSuccess) {
                        // The hash, not the plain password, is cached under "pwd".
                        PrefManager.getPreferences(MyApplication.appContext)?.edit()?.putString("pwd", newPassword.encrypted())?.apply()
                            ?: throw ResultException()
                    }
                    changePasswordResponse.content.isSuccess
                }
                is LoadResult.FAILED -> {
                    throw ResultException(changePasswordResponse.type) 
                }
            }
        }

        fun isMailRegistered(): Boolean {
            val mailAddress = PrefManager.getPreferencesString(MyApplication.appContext, "email")
            return mailAddress.isMailAddress()
        }
    }

}

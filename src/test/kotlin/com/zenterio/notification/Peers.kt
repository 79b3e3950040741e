package com.zenterio.notification

import com.zenterio.App
import com.zenterio.util.Server
import stubserver.StubServer
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import java.net.URI
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

/** Other people's devices: their chat client and their accounts. */
object Peers {
    /** Another account's chat client on the chat socket, as the chat socket contract has it. */
    class Chat(private val account: StubServer.Account) : Closeable {
        private val socket = Socket(URI(Server.current().main).host, App.server.chatPort())
        private val out = DataOutputStream(socket.getOutputStream())

        init {
            val ts = ts17()
            out.writeUTF("{${account.userId}&server&$ts;${account.userId};server;AUTH;${account.token};$ts; }")
            out.flush()
            check(DataInputStream(socket.getInputStream()).readUTF().contains(";AUTH;OK;")) { "chat AUTH refused" }
        }

        fun say(to: String, text: String) {
            val ts = ts17()
            out.writeUTF("{${account.userId}&$to&$ts;${account.userId};$to;PP;$text;$ts; ; }")
            out.flush()
        }

        override fun close() = socket.close()

        private fun ts17() = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
    }

    /** An account registered with a mail address and password on another device: (account, email, password). */
    fun accountWithMail(name: String): Triple<StubServer.Account, String, String> {
        val account = App.server.createUser(name)
        val email = "${account.userId}@mail.example"
        val password = "pw-${account.userId.takeLast(6)}"
        val sha1 = MessageDigest.getInstance("SHA-1").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
        check(App.api(account.token, "change_email_version_2", "email" to email, "new_pwd" to sha1).getInt("code") == 0)
        return Triple(account, email, password)
    }
}

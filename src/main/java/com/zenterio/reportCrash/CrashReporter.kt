/*
 * Turns named failure events from elsewhere in the app into non-fatal Firebase Crashlytics
 * reports. Each public function in the companion builds one subclass of the private sealed
 * exception from the caller's message, inside a coroutine on GlobalScope, and passes it to report.
 * report tags Crashlytics with the current user id from UserInfoStore and then records the
 * exception. Callers never wait for this work, and reports from separate calls may be recorded in
 * any order.
 */
package com.zenterio.reportCrash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenterio.userInfoStore.UserInfoStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CrashReporter {
    /**
     * Private and sealed, so only the report functions below can create these; each subclass gives
     * one failure kind its own exception class name in the recorded report, with the caller's
     * message as the exception message.
     */
    private sealed class NonFatalCrashException(message: String) : Exception(message) {
        class VideoIsNotVisibleException(message: String) : NonFatalCrashException(message)
        class FailedToJoinRtcChannelException(message: String) : NonFatalCrashException(message)
        class FailedToSendRtmMessageException(message: String) : NonFatalCrashException(message)
        class FailedToSendMessageException(message: String) : NonFatalCrashException(message)
        class FailedToSendRetryMessageException(message: String) : NonFatalCrashException(message)
        class FailedToSocketConnectException(message: String) : NonFatalCrashException(message)
        class FailedToDatabaseException(message: String) : NonFatalCrashException(message)
        class FailedToSendCallRequestException(message: String) : NonFatalCrashException(message)
        class FailedToSaveEditingText(message: String) : NonFatalCrashException(message)
        class FailedToCallReceive(message: String) : NonFatalCrashException(message)
    }

    companion object {
        /**
         * Fetched once, when the companion object is first used, and shared by every report call;
         * the default Firebase app must already be set up by then, since getInstance depends on
         * it.
         */
        private val crashlytics = FirebaseCrashlytics.getInstance()

        fun reportVideoIsNotVisible(message: String) {
            // Launching on GlobalScope ties the report to no lifecycle, so it can still run after
            // the caller's screen is gone, and the function returns at once.
            GlobalScope.launch {
                try {
                    // The stack trace is captured where the exception is built, inside this
                    // coroutine body, not at the caller. An error thrown by report itself comes
                    // from the catch block, so this try does not handle it.
                    throw NonFatalCrashException.VideoIsNotVisibleException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToJoinRtcChannel(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToJoinRtcChannelException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToSendRtmMessage(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToSendRtmMessageException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToSendMessage(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToSendMessageException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToSendRetryMessage(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToSendRetryMessageException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToSocketConnect(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToSocketConnectException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToDatabaseError(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToDatabaseException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToSendCallRequest(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToSendCallRequestException(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToSaveEditingText(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToSaveEditingText(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        fun reportFailedToCallReceive(message: String) {
            GlobalScope.launch {
                try {
                    throw NonFatalCrashException.FailedToCallReceive(message)
                } catch (e: NonFatalCrashException) {
                    report(e)
                }
            }
        }

        /**
         * Sets the user id before recording, so the recorded exception carries the id read at this
         * moment. The id is read again on every call, so a change of user shows in later reports.
         */
        private suspend fun report(e: NonFatalCrashException) {
            val uid = UserInfoStore.getUserId()
            crashlytics.setUserId(uid)
            crashlytics.recordException(e)
        }
    }
}

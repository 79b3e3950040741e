/*
 * Writes the given absence call message text to the socket through the view model.
 */
package com.zenterio.viewmodel

class MessageIOActivityViewModelSendAbsenceCallMessage(
    private val viewModel: MessageIOActivityViewModel,
    private val message: String
) {
    suspend operator fun invoke() {
        viewModel.socketWriteMessage(message)
    }
}

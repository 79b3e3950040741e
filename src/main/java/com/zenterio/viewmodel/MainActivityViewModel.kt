/*
 * Starts Repository calls in coroutines on viewModelScope, which are cancelled when the view model
 * is cleared.
 */
package com.zenterio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityViewModel : ViewModel() {

    init {
        // Runs once per view model instance, so it is not repeated when the instance outlives a
        // configuration change.
        addOnceOpenedContentRequest()
    }

    fun updateLastLoginTime() {
        viewModelScope.launch {
            Repository.updateLastLoginTime()
        }
    }

    private fun addOnceOpenedContentRequest() {
        // Unlike updateLastLoginTime, this runs on Dispatchers.Default, off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            Repository.addOnceOpenedContent()
        }
    }

}

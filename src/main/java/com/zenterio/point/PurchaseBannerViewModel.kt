/*
 * Fetches the purchase banner once, when the view model is created, and publishes the outcome
 * through read-only LiveData: a success as a PurchaseBanner, a failure as an error message.
 */
package com.zenterio.point

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.model.PurchaseBanner
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.PurchaseBannerInfo
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.launch

class PurchaseBannerViewModel : ViewModel() {

    private val _purchaseBanner = MutableLiveData<PurchaseBanner>()
    private val _errorMessage = MutableLiveData<String>()

    init {
        requestPurchaseBanner()
    }

    val purchaseBanner: LiveData<PurchaseBanner>
        get() = _purchaseBanner

    val errorMessage: LiveData<String>
        get() = _errorMessage

    private fun requestPurchaseBanner() {
        viewModelScope.launch {
            val result = Repository.getPurchaseBanner()

            if (result is LoadResult.FAILED) {
                _errorMessage.value = result.type.message
                // Clearing right away leaves no stale message, so an observer attached later, such
                // as after a configuration change, does not show the alert again.
                _errorMessage.value = null
            }
            else if (result is LoadResult.SUCCESS) {
                // Assumes SUCCESS carries PurchaseBannerInfo; other content throws
                // ClassCastException.
                val purchaseBanner = result.content as PurchaseBannerInfo
                _purchaseBanner.value = PurchaseBanner(
                    purchaseBanner.title,
                    purchaseBanner.bannerUrl,
                    purchaseBanner.webUrl
                )
            }
        }
    }
}

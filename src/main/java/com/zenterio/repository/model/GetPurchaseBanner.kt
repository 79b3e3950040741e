/*
 * Declares a OneShot contract parameterized by PurchaseBannerInfo, adding no members.
 */
package com.zenterio.repository.model

interface GetPurchaseBanner : OneShot<PurchaseBannerInfo>

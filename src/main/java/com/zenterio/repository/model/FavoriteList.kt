/*
 * Declares an operation that takes a String command and returns a list of FavoriteUserInfo.
 */
package com.zenterio.repository.model

interface FavoriteList:OneShotWithCommand<String,List<FavoriteUserInfo>>

/*
 * Specializes OneShotWithCommand with AddFavPartnerInfo and AddFavResult as type arguments.
 */
package com.zenterio.repository.model

interface AddFavorite: OneShotWithCommand<AddFavPartnerInfo, AddFavResult>

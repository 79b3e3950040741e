/*
 * Specializes OneShotWithCommand with AddBookMarkPartnerInfo and AddBookMarkResult as type
 * arguments.
 */
package com.zenterio.repository.model

interface AddBookMark : OneShotWithCommand<AddBookMarkPartnerInfo, AddBookMarkResult>

/*
 * Holds a mutable java.util.ArrayList of BookMarkUserInfo, so anyone holding it can change its
 * contents after construction.
 */
package com.zenterio.repository.model

import java.util.ArrayList

data class GetListBookMarkResult(val bookMarkUserList: ArrayList<BookMarkUserInfo>)

/*
 * Command for MarkReads; being a HashSet, it keeps each sender ID only once.
 */
package com.zenterio.repository.model

import java.util.HashSet

data class MarkReadsInfo(
    val senderIdList: HashSet<String>
)

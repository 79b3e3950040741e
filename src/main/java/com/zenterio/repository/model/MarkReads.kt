/*
 * One-shot call that takes MarkReadsInfo and yields MarkReadsResult inside a LoadResult.
 */
package com.zenterio.repository.model

interface MarkReads : OneShotWithCommand<MarkReadsInfo, MarkReadsResult>

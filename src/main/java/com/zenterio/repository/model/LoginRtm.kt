/*
 * Command-free one-shot call whose LoadResult carries a LoginRtmResult value.
 */
package com.zenterio.repository.model

interface LoginRtm : OneShot<LoginRtmResult>

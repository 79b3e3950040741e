/*
 * Command-free one-shot suspending call whose LoadResult carries a Boolean.
 */
package com.zenterio.repository.model

interface IsNewUser : OneShot<Boolean>

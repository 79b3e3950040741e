/*
 * Suspending one-shot call that maps an InitCallInfo command to an InitCallInfoResult load.
 */
package com.zenterio.repository.model

interface InitOneToOneCall : OneShotWithCommand<InitCallInfo, InitCallInfoResult>

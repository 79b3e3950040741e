package com.zenterio.repository.model

// ユーザー新規登録
interface Signup : OneShotWithCommand<SignupUserInput, SignupResultInfo>

package com.zenterio.repository

import com.zenterio.App
import com.zenterio.AppTestRunner
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.SignupResultInfo
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.PrefManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Sign-up and user info through the app's Repository, as its screens call it, against the stub server. */
@RunWith(AppTestRunner::class)
class RepositoryTest {
    @Before
    fun startServer() {
        App.server
    }

    @Test
    fun signupSavesTheAccountAndMyUserInfoReadsItBack() = runBlocking {
        assertEquals(LoadResult.SUCCESS(SignupResultInfo(true)), Repository.signup(SignupUserInput("ゆうき", 27, 31)))
        assertEquals(App.server.tokenOf(App.userId), PrefManager.getPreferencesString(App.context, "token"))

        val mine = (Repository.getMyUserInfo() as LoadResult.SUCCESS).content
        assertEquals(listOf("ゆうき", 27L, 31L, App.server.points(App.userId)), listOf(mine.userName, mine.region, mine.age, mine.point))
    }

    @Test
    fun partnerUserInfoComesFromTheServer() = runBlocking {
        Repository.signup(SignupUserInput("ゆうき", 13, 25))
        val partner = App.server.createUser("はな")

        val info = (Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partner.userId)) as LoadResult.SUCCESS).content
        assertEquals(listOf(partner.userId, "はな"), listOf(info.userId, info.userName))
    }

    @Test
    fun refusedRequestsMapToTheirFailureTypes() = runBlocking {
        // A name the server does not accept: the sign-up fails as CANNOT_REGISTER and saves nothing.
        assertEquals(LoadResult.FAILED<Any>(ResultFailedType.CANNOT_REGISTER), Repository.signup(SignupUserInput(" ", 13, 25)))
        assertEquals("", App.userId)

        Repository.signup(SignupUserInput("ゆうき", 13, 25))
        assertEquals(LoadResult.FAILED<Any>(ResultFailedType.SERVER_ERROR),
            Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo("000000000000000000000000")))

        // Signing in elsewhere ends this session: the saved token is refused.
        val pwd = PrefManager.getPreferencesString(App.context, "pwd")
        App.server.call("""{"api":"login","user_id":"${App.userId}","pwd":"$pwd"}""")
        assertEquals(LoadResult.FAILED<Any>(ResultFailedType.SERVER_ERROR), Repository.getMyUserInfo())
    }

    @Test
    fun noReplyIsCannotConnect() = runBlocking {
        val cannotConnect = LoadResult.FAILED<Any>(ResultFailedType.CANNOT_CONNECT)
        assertEquals(cannotConnect, ServerAway.during { Repository.signup(SignupUserInput("ゆうき", 13, 25)) })

        Repository.signup(SignupUserInput("ゆうき", 13, 25))
        val partner = App.server.createUser("はな")
        ServerAway.during {
            assertEquals(cannotConnect, Repository.getMyUserInfo())
            assertEquals(cannotConnect, Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partner.userId)))
        }
    }
}

/*
 * Exposes timeline operations (status update, reactions, single and listed timelines, comments,
 * likes, banner, action lists, and image or movie upload) as suspend functions, each of which
 * delegates to its own factory. Every function gets a factory from that factory's create() and
 * returns whatever its getResult produces. It passes the request Info object through unchanged, or
 * passes nothing for the parameterless queries. The repository keeps no state of its own, so calls
 * are independent and can be made in any order. Callers need a coroutine because each function
 * suspends.
 */
package com.zenterio.repository.repositories

import com.zenterio.model.Banner
import com.zenterio.model.Timeline
import com.zenterio.repository.LoadResult
import com.zenterio.repository.factory.AddTimelineCommentFactory
import com.zenterio.repository.factory.AddTimelineLikeFactory
import com.zenterio.repository.factory.CreateTimelineFactory
import com.zenterio.repository.factory.GetMyActionListFactory
import com.zenterio.repository.factory.GetTimelineBannerFactory
import com.zenterio.repository.factory.GetTimelineByTimelineIdFactory
import com.zenterio.repository.factory.GetTimelineCommentListFactory
import com.zenterio.repository.factory.GetTimelineListByUserIdFactory
import com.zenterio.repository.factory.GetTimelineListFactory
import com.zenterio.repository.factory.GetTimelineMyLikedListFactory
import com.zenterio.repository.factory.GetTimelineReactionListFactory
import com.zenterio.repository.factory.UpdateTimelineStatusFactory
import com.zenterio.repository.factory.UploadTimelineImageFactory
import com.zenterio.repository.factory.UploadTimelineMovieFactory
import com.zenterio.repository.model.AddTimeLineLikeResult
import com.zenterio.repository.model.AddTimelineCommentInfo
import com.zenterio.repository.model.AddTimelineCommentResult
import com.zenterio.repository.model.AddTimelineLikeInfo
import com.zenterio.repository.model.CreateTimelineInfo
import com.zenterio.repository.model.CreateTimelineResult
import com.zenterio.repository.model.GetMyActionListResult
import com.zenterio.repository.model.GetTimelineByTimelineIdInfo
import com.zenterio.repository.model.GetTimelineCommentListInfo
import com.zenterio.repository.model.GetTimelineCommentListResult
import com.zenterio.repository.model.GetTimelineListByUserIdInfo
import com.zenterio.repository.model.GetTimelineListByUserIdResult
import com.zenterio.repository.model.GetTimelineListInfo
import com.zenterio.repository.model.GetTimelineMyLikedListResult
import com.zenterio.repository.model.GetTimelineReactionListResult
import com.zenterio.repository.model.UpdateTimelineStatusInfo
import com.zenterio.repository.model.UpdateTimelineStatusResult
import com.zenterio.repository.model.UploadTimelineImageInfo
import com.zenterio.repository.model.UploadTimelineImageResult
import com.zenterio.repository.model.UploadTimelineMovieInfo
import com.zenterio.repository.model.UploadTimelineMovieResult

import java.util.ArrayList

/**
 * Callers use the functions as TimelineRepository.name(...) through the companion object, and no
 * instance is needed because the class has no members of its own.
 */
class TimelineRepository {
    companion object{
        // タイムラインのステータス更新
        suspend fun updateTimelineStatus(updateTimelineStatusInfo: UpdateTimelineStatusInfo): LoadResult<UpdateTimelineStatusResult> {
            // The Info argument goes to the factory as is, with no checks here, so validation of
            // its fields is up to the factory.
            val factory = UpdateTimelineStatusFactory.create()
            return factory.getResult(updateTimelineStatusInfo)
        }

        //タイムラインのリアクション取得
        suspend fun getTimelineReactionList(): LoadResult<GetTimelineReactionListResult> {
            // No argument is sent, so this request carries no user, timeline or paging input from
            // the caller.
            val factory = GetTimelineReactionListFactory.create()
            return factory.getResult()
        }

        //タイムライン取得
        suspend fun getTimelineByTimelineId(getTimelineByTimelineIdInfo: GetTimelineByTimelineIdInfo): LoadResult<Timeline> {
            // Unlike most calls here, the success type is the model Timeline itself rather than a
            // repository result class.
            val factory = GetTimelineByTimelineIdFactory.create()
            return factory.getResult(getTimelineByTimelineIdInfo)
        }

        //コメント取得
        suspend fun getTimelineCommentList(
            getTimelineCommentListInfo: GetTimelineCommentListInfo
        ): LoadResult<GetTimelineCommentListResult> {
            val factory = GetTimelineCommentListFactory.create()
            return factory.getResult(getTimelineCommentListInfo)
        }
        //コメント追加
        suspend fun addTimelineComment(addTimelineCommentInfo: AddTimelineCommentInfo): LoadResult<AddTimelineCommentResult> {
            val factory = AddTimelineCommentFactory.create()
            return factory.getResult(addTimelineCommentInfo)
        }

        //タイムライン作成
        suspend fun createTimeline(
            createTimelineInfo: CreateTimelineInfo
        ): LoadResult<CreateTimelineResult> {
            val factory = CreateTimelineFactory.create()
            // This function starts no uploads, and uploadTimelineMovie and uploadTimelineImage are
            // separate calls that the caller makes itself.
            return factory.getResult(createTimelineInfo)
        }

        //動画アップロード
        suspend fun uploadTimelineMovie(uploadTimelineMovieInfo: UploadTimelineMovieInfo): LoadResult<UploadTimelineMovieResult> {
            val factory = UploadTimelineMovieFactory.create()
            // Movies and images go through different factories and return different result types,
            // so the caller picks the function by media kind.
            return factory.getResult(uploadTimelineMovieInfo)
        }

        //画像アップロード
        suspend fun uploadTimelineImage(uploadTimelineImageInfo: UploadTimelineImageInfo): LoadResult<UploadTimelineImageResult> {
            val factory = UploadTimelineImageFactory.create()
            return factory.getResult(uploadTimelineImageInfo)
        }

        //タイムライン一覧取得
        suspend fun getTimeLineList(getTimelineListInfo: GetTimelineListInfo): LoadResult<ArrayList<Timeline>> {
            val factory = GetTimelineListFactory.create()
            // The success value is a plain java.util.ArrayList of Timeline, whereas the per-user
            // variant below wraps its data in GetTimelineListByUserIdResult.
            return factory.getResult(getTimelineListInfo)
        }
        //特定ユーザーのタイムライン一覧取得
        suspend fun getTimeLineListByUserId(getTimelineListByUserIdInfo: GetTimelineListByUserIdInfo): LoadResult<GetTimelineListByUserIdResult>{
            val factory = GetTimelineListByUserIdFactory.create()
            return factory.getResult(getTimelineListByUserIdInfo)
        }
        //「いいね」を追加
        suspend fun addTimelineLike(addTimelineLikeInfo: AddTimelineLikeInfo): LoadResult<AddTimeLineLikeResult> {
            val factory = AddTimelineLikeFactory.create()
            return factory.getResult(addTimelineLikeInfo)
        }

        //タイムラインのバナー取得
        suspend fun getTimelineBanner(): LoadResult<Banner> {
            val factory = GetTimelineBannerFactory.create()
            // The banner result is a single Banner model, not a list.
            return factory.getResult()
        }

        //自分のアクションリスト取得
        suspend fun getMyActionList(): LoadResult<GetMyActionListResult> {
            val factory = GetMyActionListFactory.create()
            // This function and getMyLikedList take no argument, so which user "my" refers to is
            // not chosen by the caller here.
            return factory.getResult()
        }

        //自分がいいねしたタイムライン一覧取得
        suspend fun getMyLikedList(): LoadResult<GetTimelineMyLikedListResult> {
            val factory = GetTimelineMyLikedListFactory.create()
            return factory.getResult()
        }
    }
}

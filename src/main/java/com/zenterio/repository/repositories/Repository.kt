/*
 * Gives callers one static entry point per backend operation. Each suspend function in the
 * companion object calls create() on its matching factory, passes its input to getResult and
 * returns that LoadResult unchanged. There are no fields and nothing is cached, so repeating a
 * call repeats the whole operation. markReads is the only method that builds its own request
 * object: it wraps a set of sender IDs in MarkReadsInfo. Every other method with a parameter
 * forwards it as is. No call order is enforced at this layer, so any sequencing between related
 * calls is left to callers.
 */
package com.zenterio.repository.repositories

import com.zenterio.model.MeetPeople
import com.zenterio.model.MessageListInfo
import com.zenterio.model.RankingListInfo
import com.zenterio.model.ViewImageInfo
import com.zenterio.model.ViewVideoInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.factory.AddBlockFactory
import com.zenterio.repository.factory.AddBookMarkFactory
import com.zenterio.repository.factory.AddFavoriteFactory
import com.zenterio.repository.factory.AddOnceOpenedContentFactory
import com.zenterio.repository.factory.AddOpenedContentFactory
import com.zenterio.repository.factory.CanGetDailyBonusFactory
import com.zenterio.repository.factory.ChangeEmailFactory
import com.zenterio.repository.factory.ChangePasswordFactory
import com.zenterio.repository.factory.CheckForceUpdateFactory
import com.zenterio.repository.factory.CheckLiveRequestableFactory
import com.zenterio.repository.factory.CheckVideoCallRequestEnableFactory
import com.zenterio.repository.factory.DeactivateAccountFactory
import com.zenterio.repository.factory.DeleteBookMarkFactory
import com.zenterio.repository.factory.DeleteGalleryFactory
import com.zenterio.repository.factory.FIleUploadFactory
import com.zenterio.repository.factory.FetchBoardMessageListFactory
import com.zenterio.repository.factory.FetchFavoriteMeListFactory
import com.zenterio.repository.factory.FetchMyFavoriteListFactory
import com.zenterio.repository.factory.GetBlockedUserListFactory
import com.zenterio.repository.factory.GetFootPrintListFactory
import com.zenterio.repository.factory.GetGalleryFactory
import com.zenterio.repository.factory.GetIdentificationStatusFactory
import com.zenterio.repository.factory.GetListBookMarkFactory
import com.zenterio.repository.factory.GetMeetPeopleUserInfoFactory
import com.zenterio.repository.factory.GetMessageListFactory
import com.zenterio.repository.factory.GetMyUserInfoFactory
import com.zenterio.repository.factory.GetOpenedContentFactory
import com.zenterio.repository.factory.GetPurchaseBannerFactory
import com.zenterio.repository.factory.GetRankingListFactory
import com.zenterio.repository.factory.GetStickerCategoryListFactory
import com.zenterio.repository.factory.GetStickersFactory
import com.zenterio.repository.factory.GetUnOpenedContentListFactory
import com.zenterio.repository.factory.GetUserProfileThumbnailListFactory
import com.zenterio.repository.factory.ImageUploadFactory
import com.zenterio.repository.factory.InitVideoCallFactory
import com.zenterio.repository.factory.InitVoiceCallFactory
import com.zenterio.repository.factory.IsNewUserFactory
import com.zenterio.repository.factory.LoadFileFactory
import com.zenterio.repository.factory.MarkReadsFactory
import com.zenterio.repository.factory.PurchaseImageFactory
import com.zenterio.repository.factory.PurchaseVideoFactory
import com.zenterio.repository.factory.RecordGettingDailyBonusFactory
import com.zenterio.repository.factory.RemoveVideoCallChannelFromHomeFactory
import com.zenterio.repository.factory.RequestLiveFactory
import com.zenterio.repository.factory.SearchByNameFactory
import com.zenterio.repository.factory.SendBoardMessageFactory
import com.zenterio.repository.factory.SendReportFactory
import com.zenterio.repository.factory.SetAllCallWaitingFactory
import com.zenterio.repository.factory.SetVideoCallWaitingFactory
import com.zenterio.repository.factory.SetVoiceCallWaitingFactory
import com.zenterio.repository.factory.SignupFactory
import com.zenterio.repository.factory.UnBlockFactory
import com.zenterio.repository.factory.UpdateAvatarFactory
import com.zenterio.repository.factory.UpdateLastLoginTimeFactory
import com.zenterio.repository.factory.UpdateUserInfoFactory
import com.zenterio.repository.factory.UploadThumbnailFactory
import com.zenterio.repository.model.AddBlockInfo
import com.zenterio.repository.model.AddBlockResult
import com.zenterio.repository.model.AddBookMarkPartnerInfo
import com.zenterio.repository.model.AddBookMarkResult
import com.zenterio.repository.model.AddFavPartnerInfo
import com.zenterio.repository.model.AddFavResult
import com.zenterio.repository.model.AddOnceOpenedContentResult
import com.zenterio.repository.model.AddOpenedContentInfo
import com.zenterio.repository.model.AddOpenedContentResult
import com.zenterio.repository.model.AllCallWaitingInfo
import com.zenterio.repository.model.AllCallWaitingResult
import com.zenterio.repository.model.AvatarInfo
import com.zenterio.repository.model.BoardMessage
import com.zenterio.repository.model.BoardMessagePostInfo
import com.zenterio.repository.model.CanRequestLiveInfo
import com.zenterio.repository.model.ChangeEmailResult
import com.zenterio.repository.model.ChangePasswordInfo
import com.zenterio.repository.model.ChangePasswordResult
import com.zenterio.repository.model.DeactivateAccountInfo
import com.zenterio.repository.model.DeleteBookMarkPartnerInfo
import com.zenterio.repository.model.DeleteBookMarkResult
import com.zenterio.repository.model.DeleteGalleryInfo
import com.zenterio.repository.model.EmailInfo
import com.zenterio.repository.model.FavoriteUserInfo
import com.zenterio.repository.model.FileUploadInfo
import com.zenterio.repository.model.FileUploadResult
import com.zenterio.repository.model.ForceUpdateInfo
import com.zenterio.repository.model.GalleryWithUserInfoList
import com.zenterio.repository.model.GetBlockedUserListResult
import com.zenterio.repository.model.GetFootPrintListInfo
import com.zenterio.repository.model.GetFootPrintListResult
import com.zenterio.repository.model.GetGalleryInfo
import com.zenterio.repository.model.GetIdentificationStatusPartnerInfo
import com.zenterio.repository.model.GetIdentificationStatusResult
import com.zenterio.repository.model.GetListBookMarkInfo
import com.zenterio.repository.model.GetListBookMarkResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.GetMyUserInfoResult
import com.zenterio.repository.model.GetStickerCategoryListResult
import com.zenterio.repository.model.GetStickersInfo
import com.zenterio.repository.model.GetStickersResult
import com.zenterio.repository.model.GetUnOpenedContentListInfo
import com.zenterio.repository.model.GetUnOpenedContentListResult
import com.zenterio.repository.model.GetUserProfileThumbnailListInfo
import com.zenterio.repository.model.GetUserProfileThumbnailListResult
import com.zenterio.repository.model.ImageUploadInfo
import com.zenterio.repository.model.InitCallInfo
import com.zenterio.repository.model.InitCallInfoResult
import com.zenterio.repository.model.LoadFileInfo
import com.zenterio.repository.model.MarkReadsInfo
import com.zenterio.repository.model.MarkReadsResult
import com.zenterio.repository.model.MessageListRequestInfo
import com.zenterio.repository.model.PartnerInfo
import com.zenterio.repository.model.PurchaseBannerInfo
import com.zenterio.repository.model.PurchaseImageInfo
import com.zenterio.repository.model.PurchaseVideoInfo
import com.zenterio.repository.model.PurchaseVideoResult
import com.zenterio.repository.model.RankingListRequestInfo
import com.zenterio.repository.model.RequestLiveResult
import com.zenterio.repository.model.SearchByNameInfo
import com.zenterio.repository.model.SearchByNameResult
import com.zenterio.repository.model.SendReportInfo
import com.zenterio.repository.model.SendReportResult
import com.zenterio.repository.model.SetVideoCallWaitingResult
import com.zenterio.repository.model.SetVoiceCallWaitingResult
import com.zenterio.repository.model.SignupResultInfo
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.model.UnBlockResult
import com.zenterio.repository.model.UnBlockUserInfo
import com.zenterio.repository.model.UpdateAvatarResult
import com.zenterio.repository.model.UpdateLastLoginTimeResult
import com.zenterio.repository.model.UpdateUserInfoResult
import com.zenterio.repository.model.UploadThumbnailInfo
import com.zenterio.repository.model.UserInfoToUpdate
import com.zenterio.repository.model.VideoCallChannelInfo
import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.repository.model.VoiceCallWaitingInfo

import java.util.ArrayList
import java.util.HashSet

class Repository {
    companion object {
        /**
         * Every body is a single expression with no try/catch. Any exception thrown by create() or
         * getResult reaches the caller unchanged. Being suspend, these functions can only be
         * called from a coroutine or another suspend function, and this file switches no
         * dispatcher itself.
         */
        suspend fun signup(signupUserInput : SignupUserInput): LoadResult<SignupResultInfo> = SignupFactory.create().getResult(signupUserInput)

        /**
         * This is one of the no-argument operations, which call getResult() with nothing.
         * getMyUserInfo, getPurchaseBanner, isNewUser, canGetDailyBonus, recordGettingDailyBonus,
         * fetchBoardMessageList, addOnceOpenedContent, getOpenedContent, getStickerCategoryList,
         * updateLastLoginTime and getBlockedUserList follow the same pattern.
         */
        suspend fun getForceUpdateInfo() : LoadResult<ForceUpdateInfo> = CheckForceUpdateFactory.create().getResult()

        suspend fun getMyUserInfo() : LoadResult<GetMyUserInfoResult> = GetMyUserInfoFactory.create().getResult()

        suspend fun getPurchaseBanner() : LoadResult<PurchaseBannerInfo> = GetPurchaseBannerFactory.create().getResult()

        /**
         * The AvatarInfo is handed over as received; no field is checked or filled in here.
         */
        suspend fun updateAvatar(avatarInfo: AvatarInfo) : LoadResult<UpdateAvatarResult> = UpdateAvatarFactory.create().getResult(avatarInfo)

        suspend fun updateUserInfo(userInfoToUpdate: UserInfoToUpdate) : LoadResult<UpdateUserInfoResult> = UpdateUserInfoFactory.create().getResult(userInfoToUpdate)

        /**
         * checkLiveRequestable and requestLive take the same PartnerInfo type, so one object can
         * feed both. Nothing here makes requestLive wait for, or depend on, a prior check.
         */
        suspend fun checkLiveRequestable(partnerInfo: PartnerInfo) : LoadResult<CanRequestLiveInfo> = CheckLiveRequestableFactory.create().getResult(partnerInfo)

        suspend fun requestLive(partnerInfo: PartnerInfo) : LoadResult<RequestLiveResult> = RequestLiveFactory.create().getResult(partnerInfo)

        suspend fun changeEmail(emailInfo: EmailInfo): LoadResult<ChangeEmailResult> = ChangeEmailFactory.create().getResult(emailInfo)

        suspend fun changePassword(passwordInfo: ChangePasswordInfo): LoadResult<ChangePasswordResult> = ChangePasswordFactory.create().getResult(passwordInfo)

        /**
         * isNewUser, deactivateAccount, checkVideoCallRequestEnable,
         * removeVideoCallChannelFromHome and the two daily-bonus calls all yield
         * LoadResult<Boolean> rather than a dedicated result model.
         */
        suspend fun isNewUser() : LoadResult<Boolean> = IsNewUserFactory.create().getResult()

        suspend fun deactivateAccount(deactivateAccountInfo: DeactivateAccountInfo) : LoadResult<Boolean> = DeactivateAccountFactory.create().getResult(deactivateAccountInfo)

        /**
         * The video and voice variants share InitCallInfo and InitCallInfoResult and differ only
         * in the factory used. The choice of call type is therefore made solely by which method
         * the caller invokes.
         */
        suspend fun initOneToOneVideoCall(initCallInfo: InitCallInfo) : LoadResult<InitCallInfoResult> = InitVideoCallFactory.create().getResult(initCallInfo)

        suspend fun initOneToOneVoiceCall(initCallInfo: InitCallInfo) : LoadResult<InitCallInfoResult> = InitVoiceCallFactory.create().getResult(initCallInfo)

        suspend fun setVideoCallWaiting(videoCallWaitingInfo: VideoCallWaitingInfo) : LoadResult<SetVideoCallWaitingResult> = SetVideoCallWaitingFactory.create().getResult(videoCallWaitingInfo)

        suspend fun setVoiceCallWaiting(voiceCallWaitingInfo: VoiceCallWaitingInfo) : LoadResult<SetVoiceCallWaitingResult> = SetVoiceCallWaitingFactory.create().getResult(voiceCallWaitingInfo)

        /**
         * setAllCallWaiting uses its own factory. It does not call setVideoCallWaiting or
         * setVoiceCallWaiting, so changes to either single-channel path are not picked up here.
         */
        suspend fun setAllCallWaiting(allCallWaitingInfo: AllCallWaitingInfo) : LoadResult<AllCallWaitingResult> = SetAllCallWaitingFactory.create().getResult(allCallWaitingInfo)

        /**
         * This check and the one-to-one call setup are separate calls. Calling
         * initOneToOneVideoCall does not run this check first.
         */
        suspend fun checkVideoCallRequestEnable(partnerInfo: PartnerInfo) : LoadResult<Boolean> = CheckVideoCallRequestEnableFactory.create().getResult(partnerInfo)

        suspend fun removeVideoCallChannelFromHome(videoCallChannelInfo: VideoCallChannelInfo) : LoadResult<Boolean> = RemoveVideoCallChannelFromHomeFactory.create().getResult(videoCallChannelInfo)

        /**
         * canGetDailyBonus and recordGettingDailyBonus are independent. This layer neither checks
         * eligibility before recording nor blocks a second recording.
         */
        suspend fun canGetDailyBonus() : LoadResult<Boolean> = CanGetDailyBonusFactory.create().getResult()

        suspend fun recordGettingDailyBonus() : LoadResult<Boolean> = RecordGettingDailyBonusFactory.create().getResult()

        suspend fun addFavorite(addFavPartnerInfo: AddFavPartnerInfo) : LoadResult<AddFavResult> = AddFavoriteFactory.create().getResult(addFavPartnerInfo)

        /**
         * The raw userId string goes straight to getResult with no blank or format check.
         * fetchFavoriteMeList has the same signature and result type, and differs only in the
         * factory that handles the ID.
         */
        suspend fun fetchMyFavoriteList(userId: String) : LoadResult<List<FavoriteUserInfo>> = FetchMyFavoriteListFactory.create().getResult(userId)

        suspend fun fetchFavoriteMeList(userId: String) : LoadResult<List<FavoriteUserInfo>> = FetchFavoriteMeListFactory.create().getResult(userId)

        suspend fun fetchBoardMessageList(): LoadResult<List<BoardMessage>> = FetchBoardMessageListFactory.create().getResult()

        /**
         * The parameter shares its name with its type, GetMeetPeopleUserInfo, while the result is
         * the separate MeetPeople model.
         */
        suspend fun getMeetPeopleUserInfo(getMeetPeopleUserInfo: GetMeetPeopleUserInfo): LoadResult<MeetPeople> = GetMeetPeopleUserInfoFactory.create().getResult(getMeetPeopleUserInfo)

        /**
         * The result type is the same BoardMessagePostInfo type that is sent. Callers reading the
         * result receive whatever the factory returns, not the object they passed in.
         */
        suspend fun sendBoardMessage(boardMessagePostInfo: BoardMessagePostInfo): LoadResult<BoardMessagePostInfo> = SendBoardMessageFactory.create().getResult(boardMessagePostInfo)

        /**
         * ArrayList here is java.util.ArrayList, so the returned list is mutable. Any changes the
         * caller makes are not sent anywhere by this class.
         */
        suspend fun getMessageList(messageListRequestInfo: MessageListRequestInfo): LoadResult<ArrayList<MessageListInfo>> = GetMessageListFactory.create().getResult(messageListRequestInfo)

        /**
         * The set is wrapped in MarkReadsInfo before forwarding. Because it is a HashSet, adding
         * "a" twice and then "b" leaves two IDs to mark. An empty set is still wrapped and
         * forwarded; no call is skipped.
         */
        suspend fun markReads(senderIdList: HashSet<String>): LoadResult<MarkReadsResult> = MarkReadsFactory.create().getResult(MarkReadsInfo(senderIdList))

        suspend fun purchaseImage(purchaseImageInfo: PurchaseImageInfo): LoadResult<ViewImageInfo> = PurchaseImageFactory.create().getResult(purchaseImageInfo)

        /**
         * deleteGallery returns ViewImageInfo, the same type as purchaseImage, so code handling
         * either result can share that model.
         */
        suspend fun deleteGallery(deleteGalleryInfo: DeleteGalleryInfo): LoadResult<ViewImageInfo> = DeleteGalleryFactory.create().getResult(deleteGalleryInfo)

        suspend fun purchaseVideo(purchaseVideoInfo: PurchaseVideoInfo): LoadResult<PurchaseVideoResult> = PurchaseVideoFactory.create().getResult(purchaseVideoInfo)

        /**
         * addOpenedContent takes AddOpenedContentInfo, while addOnceOpenedContent takes nothing.
         * The two reach different factories.
         */
        suspend fun addOpenedContent(addOpenedContentInfo: AddOpenedContentInfo): LoadResult<AddOpenedContentResult> = AddOpenedContentFactory.create().getResult(addOpenedContentInfo)

        suspend fun addOnceOpenedContent(): LoadResult<AddOnceOpenedContentResult> = AddOnceOpenedContentFactory.create().getResult()

        suspend fun loadFile(loadFileInfo: LoadFileInfo): LoadResult<ViewVideoInfo> = LoadFileFactory.create().getResult(loadFileInfo)

        /**
         * Opened content comes back as a mutable ArrayList of strings. Unopened content comes back
         * through its own GetUnOpenedContentListResult model.
         */
        suspend fun getOpenedContent(): LoadResult<ArrayList<String>> = GetOpenedContentFactory.create().getResult()

        /**
         * The method name drops "List", but it routes to GetUnOpenedContentListFactory.
         */
        suspend fun getUnOpenedContent(getUnOpenedContentListInfo: GetUnOpenedContentListInfo) : LoadResult<GetUnOpenedContentListResult> = GetUnOpenedContentListFactory.create().getResult(getUnOpenedContentListInfo)

        /**
         * imageUpload, fileUpload and uploadThumbnail all return FileUploadResult but use three
         * distinct factories and input types.
         */
        suspend fun imageUpload(imageUploadInfo: ImageUploadInfo): LoadResult<FileUploadResult> = ImageUploadFactory.create().getResult(imageUploadInfo)

        /**
         * This routes through FIleUploadFactory, spelled with two capital letters, which is the
         * name to search for when tracing file uploads.
         */
        suspend fun fileUpload(fileUploadInfo: FileUploadInfo): LoadResult<FileUploadResult> = FIleUploadFactory.create().getResult(fileUploadInfo)

        suspend fun uploadThumbnail(uploadThumbnailInfo: UploadThumbnailInfo): LoadResult<FileUploadResult> = UploadThumbnailFactory.create().getResult(uploadThumbnailInfo)

        /**
         * The add, delete and list bookmark calls each take their own input model. No shared state
         * ties them together here, so a list fetched after an add reflects only what the factory
         * returns.
         */
        suspend fun addBookMark(addBookMarkPartnerInfo: AddBookMarkPartnerInfo): LoadResult<AddBookMarkResult> = AddBookMarkFactory.create().getResult(addBookMarkPartnerInfo)

        suspend fun deleteBookMark(deleteBookMarkPartnerInfo: DeleteBookMarkPartnerInfo): LoadResult<DeleteBookMarkResult> = DeleteBookMarkFactory.create().getResult(deleteBookMarkPartnerInfo)

        suspend fun getListBookMark(getListBookMarkInfo: GetListBookMarkInfo): LoadResult<GetListBookMarkResult> = GetListBookMarkFactory.create().getResult(getListBookMarkInfo)

        suspend fun getStickerCategoryList(): LoadResult<List<GetStickerCategoryListResult>> = GetStickerCategoryListFactory.create().getResult()

        /**
         * Stickers are requested with a GetStickersInfo value. The category list comes from the
         * separate no-argument getStickerCategoryList.
         */
        suspend fun getStickers(getStickersInfo: GetStickersInfo): LoadResult<GetStickersResult> = GetStickersFactory.create().getResult(getStickersInfo)

        /**
         * The method name mentions user info, but it is served by GetGalleryFactory.
         */
        suspend fun getGalleryWithUserInfo(getGalleryInfo: GetGalleryInfo): LoadResult<GalleryWithUserInfoList> = GetGalleryFactory.create().getResult(getGalleryInfo)

        /**
         * Search results come back as a mutable ArrayList of SearchByNameResult. The
         * SearchByNameInfo input is passed through unchecked.
         */
        suspend fun searchByName(searchByNameInfo: SearchByNameInfo): LoadResult<ArrayList<SearchByNameResult>> = SearchByNameFactory.create().getResult(searchByNameInfo)

        /**
         * Identification status is looked up with a partner-specific input model, not the plain
         * PartnerInfo used by the live and call checks.
         */
        suspend fun getIdentificationStatus(getIdentificationStatusPartnerInfo: GetIdentificationStatusPartnerInfo): LoadResult<GetIdentificationStatusResult> = GetIdentificationStatusFactory.create().getResult(getIdentificationStatusPartnerInfo)

        suspend fun getUserProfileThumbnailList(getUserProfileThumbnailListInfo: GetUserProfileThumbnailListInfo): LoadResult<GetUserProfileThumbnailListResult> = GetUserProfileThumbnailListFactory.create().getResult(getUserProfileThumbnailListInfo)

        /**
         * Blocking uses AddBlockFactory, while unblocking, further down, uses UnBlockFactory under
         * the method name removeBlockUser.
         */
        suspend fun addBlock(addBlockInfo: AddBlockInfo): LoadResult<AddBlockResult> = AddBlockFactory.create().getResult(addBlockInfo)

        /**
         * A report is sent with its SendReportInfo as received. No link to addBlock exists here,
         * so reporting does not also block.
         */
        suspend fun sendReport(sendReportInfo: SendReportInfo): LoadResult<SendReportResult> = SendReportFactory.create().getResult(sendReportInfo)

        /**
         * This takes no argument, so whatever time or user data the update uses is not supplied by
         * this layer.
         */
        suspend fun updateLastLoginTime(): LoadResult<UpdateLastLoginTimeResult> = UpdateLastLoginTimeFactory.create().getResult()

        /**
         * The blocked list is fetched without arguments. Its result type is
         * GetBlockedUserListResult rather than a bare list.
         */
        suspend fun getBlockedUserList(): LoadResult<GetBlockedUserListResult> = GetBlockedUserListFactory.create().getResult()

        /**
         * The method is named removeBlockUser but is served by UnBlockFactory with an
         * UnBlockUserInfo input.
         */
        suspend fun removeBlockUser(unBlockUserInfo: UnBlockUserInfo): LoadResult<UnBlockResult> = UnBlockFactory.create().getResult(unBlockUserInfo)

        /**
         * Footprint queries take GetFootPrintListInfo and return a dedicated result model, not a
         * bare list.
         */
        suspend fun getFootPrintList(getFootPrintListInfo: GetFootPrintListInfo): LoadResult<GetFootPrintListResult> = GetFootPrintListFactory.create().getResult(getFootPrintListInfo)

        /**
         * Ranking entries come back as a mutable java.util.ArrayList of RankingListInfo, built
         * from the RankingListRequestInfo passed through unchanged.
         */
        suspend fun getRankingList(rankingListRequestInfo: RankingListRequestInfo): LoadResult<ArrayList<RankingListInfo>> = GetRankingListFactory.create().getResult(rankingListRequestInfo)
    }
}

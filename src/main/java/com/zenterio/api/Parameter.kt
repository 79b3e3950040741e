package com.zenterio.api

import java.io.File

/**
 * Each nested wrapper gives one raw value its own type, so a String meant as an Email cannot be
 * passed where a Url is expected without unwrapping.
 */
class Parameter{

    /**
     * As a JvmInline value class this is usually erased to the bare String at runtime; it is boxed
     * only when used as nullable, generic or Any.
     */
    @JvmInline value class UserName(val name : String)

    @JvmInline value class Region(val number : Int)

    @JvmInline value class Age(val age : Int)

    @JvmInline value class Job(val job : String)

    @JvmInline value class Looks(val looks : String)

    @JvmInline value class Housemate(val housemate : String)

    @JvmInline value class Holidays(val holidays : String)

    @JvmInline value class Hometown(val hometown : String)

    @JvmInline value class BloodType(val bloodType : String)

    @JvmInline value class Alcohol(val alcohol : String)

    @JvmInline value class BodyType(val bodyType : Int)

    @JvmInline value class OftenVisitTime(val oftenVisitTime : String)

    @JvmInline value class MarriageHistory(val marriageHistory : Int)

    @JvmInline value class ShowingFace(val showingFace : Int)

    @JvmInline value class Personality(val personalities : List<Int>)

    @JvmInline value class AdvertiseId(val id : String)

    @JvmInline value class NotifyToken(val token : String)

    @JvmInline value class AndroidOriginalId(val id : String)

    @JvmInline value class OsVersion(val version : String)

    @JvmInline value class CMCode(val code : String)

    @JvmInline value class Gender(val type : Int)

    @JvmInline value class ApplicationId(val id : Int)

    /**
     * This is a separate type from ApplicationId, which wraps an Int, so the compiler never lets
     * one stand in for the other.
     */
    @JvmInline value class ApplicationIdForNewApi(val id : String)

    @JvmInline value class DeviceType(val type : Int)

    @JvmInline value class IsAutoRegion(val answer : Int)

    @JvmInline value class LoginTime(val time : String)

    @JvmInline value class DeviceId(val id : String)

    @JvmInline value class SenderAccount(val name : String)

    @JvmInline value class Token(val token : String)

    @JvmInline value class About(val about : String)

    @JvmInline value class AppVersion(val version : Double)

    @JvmInline value class InterestsList(val numberList : List<Int>)

    @JvmInline value class StepToCall(val number : Int)

    @JvmInline value class TalkTheme(val number : Int)

    /**
     * Personality wraps the same List<Int>, but the two types are not interchangeable.
     */
    @JvmInline value class PersonalitiesList(val numberList : List<Int>)

    @JvmInline value class Url(val url : String)

    @JvmInline value class AvatarFile(val file : File)

    @JvmInline value class PartnerId(val id : String)

    @JvmInline value class Email(val email : String)

    @JvmInline value class OldPassword(val word : String)

    @JvmInline value class NewPassword(val word : String)

    @JvmInline value class OriginalPassword(val word : String)

    @JvmInline value class DeactivateReason(val comment : String)

    @JvmInline value class ChannelType(val type : String)

    @JvmInline value class IsWaitingVideoCall(val value : Boolean)

    @JvmInline value class IsWaitingVoiceCall(val value: Boolean)

    @JvmInline value class OfflineCall(val value: Boolean)

    @JvmInline value class ChannelId(val id: String)

}

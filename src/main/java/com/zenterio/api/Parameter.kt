/*
 * Defines one-field inline value classes that wrap strings, ints, booleans, lists, a double or a
 * `File`. Each request argument gets its own type, yet on the JVM each is usually passed as its
 * bare underlying value. The wrappers are created around a raw value and read back through the
 * constructor property or an alias getter. Nothing is validated on construction, so empty,
 * negative or out-of-range values pass through unchanged.
 */
package com.zenterio.api

import java.io.File

/**
 * `Parameter` holds no state or methods; the wrappers are nested rather than inner, so they are
 * used as `Parameter.Age(...)` without any `Parameter` instance.
 */
class Parameter{
    // The requests read each wrapped value as value (a few as number or id); those names get() the
    // wrapped property.

    @JvmInline value class UserName(val name : String) { val value get() = name }

    @JvmInline value class Region(val number : Int) { val value get() = number }

    /**
     * `value` and `number` both return `age`, so `Age(30).value` and `Age(30).number` both give
     * 30.
     */
    @JvmInline value class Age(val age : Int) { val value get() = age; val number get() = age }

    @JvmInline value class Job(val job : String) { val value get() = job }

    @JvmInline value class Looks(val looks : String) { val value get() = looks }

    @JvmInline value class Housemate(val housemate : String) { val value get() = housemate }

    @JvmInline value class Holidays(val holidays : String) { val value get() = holidays }

    @JvmInline value class Hometown(val hometown : String) { val value get() = hometown }

    @JvmInline value class BloodType(val bloodType : String) { val value get() = bloodType }

    @JvmInline value class Alcohol(val alcohol : String) { val value get() = alcohol }

    /**
     * `BodyType` exposes only `number`, so code that reads `value` will not compile for it; the
     * same holds for `MarriageHistory` and `ShowingFace`.
     */
    @JvmInline value class BodyType(val bodyType : Int) { val number get() = bodyType }

    @JvmInline value class OftenVisitTime(val oftenVisitTime : String) { val value get() = oftenVisitTime }

    @JvmInline value class MarriageHistory(val marriageHistory : Int) { val number get() = marriageHistory }

    @JvmInline value class ShowingFace(val showingFace : Int) { val number get() = showingFace }

    @JvmInline value class Personality(val personalities : List<Int>) { val value get() = personalities }

    @JvmInline value class AdvertiseId(val id : String) { val value get() = id }

    @JvmInline value class NotifyToken(val token : String) { val value get() = token }

    @JvmInline value class AndroidOriginalId(val id : String) { val value get() = id }

    @JvmInline value class OsVersion(val version : String) { val value get() = version }

    @JvmInline value class CMCode(val code : String) { val value get() = code }

    @JvmInline value class Gender(val type : Int) { val value get() = type; val number get() = type }

    /**
     * The Int and String application ids are separate types, so one cannot be passed where the
     * other is expected.
     */
    @JvmInline value class ApplicationId(val id : Int) { val value get() = id }

    @JvmInline value class ApplicationIdForNewApi(val id : String) { val value get() = id }

    @JvmInline value class DeviceType(val type : Int) { val value get() = type }

    @JvmInline value class IsAutoRegion(val answer : Int) { val value get() = answer; val number get() = answer }

    @JvmInline value class LoginTime(val time : String) { val value get() = time }

    @JvmInline value class DeviceId(val id : String) { val value get() = id }

    @JvmInline value class SenderAccount(val name : String) { val value get() = name }

    /**
     * `value` and `id` both return the same `token` string.
     */
    @JvmInline value class Token(val token : String) { val value get() = token; val id get() = token }

    @JvmInline value class About(val about : String) { val value get() = about }

    @JvmInline value class AppVersion(val version : Double) { val value get() = version }

    @JvmInline value class InterestsList(val numberList : List<Int>) { val value get() = numberList }

    /**
     * `StepToCall`, `TalkTheme` and `PersonalitiesList` have no alias, so callers read `number` or
     * `numberList` directly.
     */
    @JvmInline value class StepToCall(val number : Int)

    @JvmInline value class TalkTheme(val number : Int)

    @JvmInline value class PersonalitiesList(val numberList : List<Int>)

    @JvmInline value class Url(val url : String) { val value get() = url }

    /**
     * The wrapped `File` is stored as given; nothing here checks that it exists or can be read.
     */
    @JvmInline value class AvatarFile(val file : File) { val value get() = file }

    @JvmInline value class PartnerId(val id : String) { val value get() = id }

    @JvmInline value class Email(val email : String) { val value get() = email }

    /**
     * The old, new and original passwords are separate types, so swapping two of them is a compile
     * error rather than a wrong request.
     */
    @JvmInline value class OldPassword(val word : String) { val value get() = word }

    @JvmInline value class NewPassword(val word : String) { val value get() = word }

    @JvmInline value class OriginalPassword(val word : String) { val value get() = word }

    @JvmInline value class DeactivateReason(val comment : String) { val value get() = comment }

    @JvmInline value class ChannelType(val type : String)

    /**
     * These flags already name their field `value`, so they need no alias getter.
     */
    @JvmInline value class IsWaitingVideoCall(val value : Boolean)

    @JvmInline value class IsWaitingVoiceCall(val value: Boolean)

    @JvmInline value class OfflineCall(val value: Boolean)

    @JvmInline value class ChannelId(val id: String) { val value get() = id }

}

/*
 * Turns profile fields into display text and back, using fixed label tables held in the companion
 * object. The list and single-code getters treat -1 (or an empty list) as unset and return a
 * fallback label; otherwise they index straight into the matching table. The Num/ByIndex pairs
 * convert between a label and its position in a table, so a selection can be stored as a number.
 * Two methods sort a last-login timestamp into one of three recency buckets, one giving text and
 * one giving colour, and the nested objects hold numeric codes, including -1 unset markers
 * matching those checks.
 */
package com.zenterio.util

import com.zenterio.R
import com.zenterio.screenConfigStore.ScreenConfigStore
import java.util.Date

class UserProfileUtil {
    object AutoRegion {
        const val YES = 1
        const val NO = 0
    }

    object Gender {
        const val MAN = 0
        const val WOMAN = 1
        const val UNSET = 2
    }

    /**
     * NONE equals the -1 that getStepToCall treats as unset; TalkTheme.NONE plays the same role
     * for getTalkTheme.
     */
    object StepToCall {
        const val NONE = -1
    }

    object TalkTheme {
        const val NONE = -1
    }

    object UserStatus {
        const val ACTIVE = 1
        const val INACTIVE = -1
        const val DEACTIVE = 0
    }

    object Personalities {
        /**
         * A list holding only -1; getPersonality returns the fallback label for it because any
         * list containing -1 counts as unset.
         */
        val NONE = listOf(-1)
    }

    companion object {
        /**
         * Falls back to a random entry of defaultWaitingMessageList when
         * ScreenConfigStore.canPeep() is false or the message is empty or whitespace only, so the
         * caller's text is shown only when both checks pass.
         */
        fun getWaitingMessage(waitingMessage: String): String {
            return if(!ScreenConfigStore.canPeep()
                || waitingMessage.isBlank()) {
                defaultWaitingMessageList.random()
            } else {
                waitingMessage
            }
        }

        /**
         * Only an exactly empty string is replaced by the fallback label; unlike
         * getWaitingMessage, text made only of spaces is returned unchanged.
         */
        fun getAbout(about: String): String {
            return if(about == "") {
                "未設定"
            } else {
                about
            }
        }

        fun getInterest(interests: List<Int>): String {
            var interest = "未設定"

            // A single -1 anywhere marks the whole list as unset, even when valid codes are also
            // present.
            if(interests.isNotEmpty() && !interests.contains(-1)) {
                interest = ""

                // Codes above 13, the last index of interestingList, are dropped. Each kept name
                // is followed by a space, so [0, 3] gives "映画 音楽 " with a trailing space.
                interests.filter { it <= 13 }.forEach {
                    interest += interestingList[it] + " "
                }
            }

            return interest
        }

        fun getBodyType(bodyTypes: List<Int>): String { // only choose 1 body type
            var bodyType = "未設定"

            // Only the first code is used: [4, 6] yields bodyTypeList[4]. Code 0 gives the table's
            // own placeholder entry, which is the same text as the fallback.
            if(bodyTypes.isNotEmpty() && !bodyTypes.contains(-1)) {
                bodyType = bodyTypes
                    .map { bodyTypeList[it] }
                    .first()
            }

            return bodyType
        }

        fun getBodyTypeByIndex(index: Int): String {
            var bodyType = "未設定"
            // Any index outside the table, including -1, gives the fallback label instead of
            // throwing; the other ByIndex methods below follow the same pattern.
            if(index >= 0 && index < bodyTypeList.size ){ bodyType = bodyTypeList[index] }
            return bodyType
        }

        fun getPersonality(personality: List<Int>): String {
            var result = "未設定"

            if(personality.isNotEmpty() && !personality.contains(-1)) {
                result = ""

                // The limit 12 is the last index of personalityList. The output format matches
                // getInterest, including the trailing space.
                personality.filter { it <= 12 }.forEach {
                    result += personalityList[it] + " "
                }
            }

            return result
        }

        fun getMarriageHistory(marriageHistory: Int): String {
            // Any value other than -1 is used directly as an index, so it must lie within 0..5,
            // the bounds of marriageHistoryList; 0 maps to the table's placeholder entry.
            return if(marriageHistory == -1) {
                "未設定"
            } else {
                marriageHistoryList[marriageHistory]
            }
        }

        /**
         * Valid codes are 0..2, the bounds of showingFaceList.
         */
        fun getShowingFaceStatus(showingFace: Int): String {
            return if(showingFace == -1) {
                "未設定"
            } else {
                showingFaceList[showingFace]
            }
        }

        /**
         * Valid codes are 0..4, the bounds of stepToCallList.
         */
        fun getStepToCall(stepToCall: Int): String {
            return if(stepToCall == -1) {
                "未設定"
            } else {
                stepToCallList[stepToCall]
            }
        }

        /**
         * Valid codes are 0..5, the bounds of talkThemeList.
         */
        fun getTalkTheme(talkTheme: Int): String {
            return if(talkTheme == -1) {
                "未設定"
            } else {
                talkThemeList[talkTheme]
            }
        }

        /**
         * Returns a string resource id for how long ago the login was. getOnlineColorId applies
         * the same shift and thresholds, so the two must change together for text and colour to
         * agree.
         */
        fun getOnlineTextId(lastLoginTimeString: String): Int {
            // shift by 9 hours (milliseconds)
            val lastLoginTimeLong = Extension.convertDateStringToDateLong(lastLoginTimeString) + 32400000L
            // This is the same value as System.currentTimeMillis(); the Date wrapper does not
            // change it.
            val currentTimeLong = Date(System.currentTimeMillis()).time
            // Integer division truncates to whole minutes. A gap of 10 h 0 min 59 s gives 600 and
            // still counts as online, while 10 h 1 min gives 601 and falls into the
            // within-24-hours bucket. A login time later than now yields a negative interval,
            // which also reads as online.
            val interval = (currentTimeLong - lastLoginTimeLong) / (60 * 1000)
            // interval in minutes: 10 hours / 24 hours
            return when {
                interval <= 600L -> R.string.online
                interval <= 1440L -> R.string.within_24_hours
                else -> R.string.more_24_hours
            }
        }

        /**
         * Returns the same shifted timestamp that both online-status methods compute inline.
         */
        fun addNineHourToTheLastLoginTime(lastLoginTimeString: String): Long {
            return Extension.convertDateStringToDateLong(lastLoginTimeString) + 32400000L
        }

        /**
         * Array indexOf returns -1 for text not in jobList. The table has no placeholder entry, so
         * 0 is a real job.
         */
        fun getJobNum(jobStr: String): Int {
            return jobList.indexOf(jobStr)
        }

        fun getJobByIndex(index: Int): String {
            var job = "未設定"
            if(index >= 0 && index < jobList.size ){ job = jobList[index] }
            return job
        }

        /**
         * For tables that start with the placeholder label, that label maps to 0, while unknown
         * text maps to -1.
         */
        fun getLooksNum(looksStr: String): Int {
            return looksList.indexOf(looksStr)
        }

        fun getLooksByIndex(index: Int): String {
            var looks = "未設定"
            if(index >= 0 && index < looksList.size ){ looks = looksList[index] }
            return looks
        }

        fun getHolidayNum(holidayStr: String): Int {
            return holidayList.indexOf(holidayStr)
        }

        fun getHolidayByIndex(index: Int): String {
            var holiday = "未設定"
            if(index >= 0 && index < holidayList.size ){ holiday = holidayList[index] }
            return holiday
        }

        /**
         * Returns a position in regionNumber, which is the display order, not the numbering used
         * by parseRegions; regionArray converts between the two.
         */
        fun getHometownNum(hometownStr: String): Int {
            return regionNumber.indexOf(hometownStr)
        }

        fun getHometownByIndex(index: Int): String {
            var hometown = "未設定"
            if(index >= 0 && index < regionNumber.size ){ hometown = regionNumber[index] }
            return hometown
        }

        fun getBloodTypeNum(bloodTypeStr: String): Int {
            return bloodTypeList.indexOf(bloodTypeStr)
        }

        fun getBloodTypeByIndex(index: Int): String {
            var bloodType = "未設定"
            if(index >= 0 && index < bloodTypeList.size ){ bloodType = bloodTypeList[index] }
            return bloodType
        }

        fun getAlcoholNum(alcoholStr: String): Int {
            return alcoholList.indexOf(alcoholStr)
        }

        fun getAlcoholByIndex(index: Int): String {
            var alcohol = "未設定"
            if(index >= 0 && index < alcoholList.size ){ alcohol = alcoholList[index] }
            return alcohol
        }

        fun getOftenVisitTimeNum(visitTimeStr: String): Int {
            return oftenVisitTimeList.indexOf(visitTimeStr)
        }

        fun getOftenVisitTimeByIndex(index: Int): String {
            var oftenVisitTime = "未設定"
            if(index >= 0 && index < oftenVisitTimeList.size ){ oftenVisitTime = oftenVisitTimeList[index] }
            return oftenVisitTime
        }

        fun getHousemateNum(housemateStr: String): Int {
            return housemateList.indexOf(housemateStr)
        }

        fun getHousemateByIndex(index: Int): String {
            var housemate = "未設定"
            if(index >= 0 && index < housemateList.size ){ housemate = housemateList[index] }
            return housemate
        }

        /**
         * Colour counterpart of getOnlineTextId, with identical thresholds: 600 minutes or less,
         * then 1440 minutes or less, then anything older.
         */
        fun getOnlineColorId(lastLoginTimeString: String): Int {
            // shift by 9 hours (milliseconds)
            val lastLoginTimeLong = Extension.convertDateStringToDateLong(lastLoginTimeString) + 32400000L
            val currentTimeLong = Date(System.currentTimeMillis()).time
            val interval = (currentTimeLong - lastLoginTimeLong) / (60 * 1000)
            // interval in minutes: 10 hours / 24 hours
            return when {
                interval <= 600L -> R.color.online_color
                interval <= 1440L -> R.color.within_24_hours_color
                else -> R.color.more_24_hours_color
            }
        }

        /**
         * Holds 47 names in display order; a position in this array is the key into regionArray.
         */
        val regionNumber: Array<String> = arrayOf(
            "東京", "大阪", "愛知", "福岡", "北海道", "青森", "岩手", "宮城", "秋田", "山形", "福島", "茨城", "栃木", "群馬", "埼玉", "千葉", "神奈川",
            "静岡", "新潟", "富山", "石川", "福井", "長野", "山梨", "岐阜", "三重", "滋賀", "京都", "兵庫", "奈良", "和歌山", "鳥取", "島根", "岡山", "広島",
            "山口", "徳島", "香川", "愛媛", "高知", "佐賀", "長崎", "熊本", "大分", "宮崎", "鹿児島", "沖縄"
        )

        /**
         * Has one extra leading entry, so positions 1..47 line up with the first number of each
         * regionArray entry; for example, position 13 is 東京.
         */
        val parseRegions: Array<String> = arrayOf("", "北海道", "青森", "岩手", "秋田", "宮城", "山形", "福島", "茨城", "栃木", "群馬", "埼玉", "千葉", "東京",
            "神奈川", "山梨", "長野", "新潟", "富山", "石川", "福井", "静岡", "愛知", "岐阜", "三重", "滋賀", "京都", "大阪", "兵庫", "奈良", "和歌山", "島根",
            "鳥取", "岡山", "広島", "山口", "香川", "徳島", "高知", "愛媛", "福岡", "佐賀", "長崎", "大分", "熊本", "宮崎", "鹿児島", "沖縄"
        )

        /**
         * Maps a regionNumber position to a list of the parseRegions position and the name. For
         * example, key 7 gives [5, "宮城"], and regionNumber[7] and parseRegions[5] are both 宮城.
         * Values are typed List<Any>, so readers must cast each element.
         */
        val regionArray: Map<Int, List<Any>> = mapOf(
            0 to listOf(13, "東京"),
            1 to listOf(27, "大阪"),
            2 to listOf(22, "愛知"),
            3 to listOf(40, "福岡"),
            4 to listOf(1, "北海道"),
            5 to listOf(2, "青森"),
            6 to listOf(3, "岩手"),
            7 to listOf(5, "宮城"),
            8 to listOf(4, "秋田"),
            9 to listOf(6, "山形"),
            10 to listOf(7, "福島"),
            11 to listOf(8, "茨城"),
            12 to listOf(9, "栃木"),
            13 to listOf(10, "群馬"),
            14 to listOf(11, "埼玉"),
            15 to listOf(12, "千葉"),
            16 to listOf(14, "神奈川"),
            17 to listOf(21, "静岡"),
            18 to listOf(17, "新潟"),
            19 to listOf(18, "富山"),
            20 to listOf(19, "石川"),
            21 to listOf(20, "福井"),
            22 to listOf(16, "長野"),
            23 to listOf(15, "山梨"),
            24 to listOf(23, "岐阜"),
            25 to listOf(24, "三重"),
            26 to listOf(25, "滋賀"),
            27 to listOf(26, "京都"),
            28 to listOf(28, "兵庫"),
            29 to listOf(29, "奈良"),
            30 to listOf(30, "和歌山"),
            31 to listOf(32, "鳥取"),
            32 to listOf(31, "島根"),
            33 to listOf(33, "岡山"),
            34 to listOf(34, "広島"),
            35 to listOf(35, "山口"),
            36 to listOf(37, "徳島"),
            37 to listOf(36, "香川"),
            38 to listOf(39, "愛媛"),
            39 to listOf(38, "高知"),
            40 to listOf(41, "佐賀"),
            41 to listOf(42, "長崎"),
            42 to listOf(44, "熊本"),
            43 to listOf(43, "大分"),
            44 to listOf(45, "宮崎"),
            45 to listOf(46, "鹿児島"),
            46 to listOf(47, "沖縄")
        )

        /**
         * Index 0 holds the placeholder label, so code 0 and the unset case produce the same text.
         */
        val bodyTypeList = arrayOf(
            "未設定", "スレンダー", "小柄", "ややスレンダー", "普通", "ぽっちゃり", "グラマー", "ややぽっちゃり",
            "セクシー", "かなりスレンダー", "長身", "マシュマロ", "モデル"
        )

        /**
         * Unlike the other tables, this one has no placeholder entry. Its 14 entries make 13 the
         * highest code getInterest accepts.
         */
        val interestingList = listOf(
            "映画", "読書", "テレビ", "音楽", "家族", "動物", "お酒", "グルメ", "ショッピング",
            "スポーツ観戦", "スポーツをする", "旅行", "車", "ゲーム"
        )

        /**
         * Has 13 entries, matching the filter limit of 12 in getPersonality.
         */
        val personalityList = arrayOf(
            "未設定", "明るい", "優しい", "穏やか", "まじめ", "Sっぽい", "Mっぽい", "さわやか", "リードします",
            "照れ屋", "マメ", "話し上手", "聞き上手"
        )

        val marriageHistoryList = arrayOf(
           "未設定", "未婚", "離婚", "既婚(1〜5年)", "既婚(5〜10年)", "既婚(10年以上)"
        )

        val stepToCallList = arrayOf(
           "未設定", "いきなりかけてもらって大丈夫です", "通話リクエストください", "ひとことメッセージください", "チャットからはじめましょう"
        )

        val talkThemeList = arrayOf(
           "未設定", "どんなお話でもOK", "徐々に盛り上げましょう", "普通のお話しましょう", "趣味のお話しましょう", "メールで教えて下さい"
        )

        val showingFaceList = arrayOf(
            "未設定", "顔出ししない", "顔出しOK"
        )

        /**
         * Has 37 entries and no placeholder, so getJobByIndex(0) returns a real job rather than
         * the fallback label.
         */
        val  jobList = arrayOf(
            "学生", "OL", "アルバイト", "看護師", "介護職", "保育士", "営業", "経理", "広報・PR", "客室乗務員", "モデル", "教師", "主婦",
            "飲食系", "アパレル系", "美容系", "ブライダル", "経営者・会社役員", "公務員", "弁護士・会計士", "建築", "医師・医療関係", "外資系",
            "交通・旅行系", "広告", "カスタマーサポート", "デザイナー", "IT/Web関連", "コンサルタント", "フリーランス", "自営業", "農業", "漁業",
            "お水系", "無職", "ヒミツ", "その他"
        )

        val looksList = arrayOf(
            "未設定", "かわいい系", "きれい系", "いやし系", "セレブ系", "ギャル系", "清楚系", "童顔", "お嬢様系", "お姉様系", "小悪魔系", "フェロモン系"
        )

        val holidayList = arrayOf(
            "未設定", "土日", "平日", "不定期"
        )

        val bloodTypeList = arrayOf(
            "未設定", "A型", "B型", "O型", "AB型", "その他", "わからない"
        )

        val alcoholList = arrayOf(
            "未設定", "よく飲む", "ときどき飲む", "飲まない", "常に飲んでいたい"
        )

        val oftenVisitTimeList = arrayOf(
            "未設定", "朝", "昼", "夕方", "夜", "深夜・早朝", "いつでも", "不定期", "メールしてね！"
        )

        val housemateList = arrayOf(
            "未設定", "一人暮らし", "実家暮らし", "ペットと", "ルームシェア", "その他"
        )
    }
}

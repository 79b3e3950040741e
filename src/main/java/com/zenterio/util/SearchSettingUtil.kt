/*
 * Holds fixed lookup tables for search settings: two orderings of the same region names, and
 * option labels for video call, voice call and face display choices. The map regionArray, defined
 * between the two region arrays, turns a position in regionNumber into the matching position and
 * name in parseRegions. The call option labels come from string resources read through
 * MyApplication.appContext. All tables live in the companion, so callers use them without creating
 * an instance.
 */
package com.zenterio.util

import com.zenterio.R

class SearchSettingUtil {
    companion object {
        /**
         * Holds 47 names in display order, where the first four entries come before the rest. An
         * index into this array is the key regionArray expects, so reordering it means rewriting
         * every key in that map.
         */
        val regionNumber: Array<String> = arrayOf(
            "東京",
            "大阪",
            "愛知",
            "福岡",
            "北海道",
            "青森",
            "岩手",
            "宮城",
            "秋田",
            "山形",
            "福島",
            "茨城",
            "栃木",
            "群馬",
            "埼玉",
            "千葉",
            "神奈川",
            "静岡",
            "新潟",
            "富山",
            "石川",
            "福井",
            "長野",
            "山梨",
            "岐阜",
            "三重",
            "滋賀",
            "京都",
            "兵庫",
            "奈良",
            "和歌山",
            "鳥取",
            "島根",
            "岡山",
            "広島",
            "山口",
            "徳島",
            "香川",
            "愛媛",
            "高知",
            "佐賀",
            "長崎",
            "熊本",
            "大分",
            "宮崎",
            "鹿児島",
            "沖縄"
        )

        /**
         * Holds 48 entries: index 0 is a placeholder that does not appear in regionNumber, so real
         * regions start at index 1. For example, regionNumber index 1 holds the same name as index
         * 27 here, and regionArray maps 1 to 27. Inserting or moving an entry shifts every index
         * after it and breaks the numbers stored in regionArray.
         */
        val parseRegions: Array<String> = arrayOf(
            "未設定",
            "北海道",
            "青森",
            "岩手",
            "秋田",
            "宮城",
            "山形",
            "福島",
            "茨城",
            "栃木",
            "群馬",
            "埼玉",
            "千葉",
            "東京",
            "神奈川",
            "山梨",
            "長野",
            "新潟",
            "富山",
            "石川",
            "福井",
            "静岡",
            "愛知",
            "岐阜",
            "三重",
            "滋賀",
            "京都",
            "大阪",
            "兵庫",
            "奈良",
            "和歌山",
            "島根",
            "鳥取",
            "岡山",
            "広島",
            "山口",
            "香川",
            "徳島",
            "高知",
            "愛媛",
            "福岡",
            "佐賀",
            "長崎",
            "大分",
            "熊本",
            "宮崎",
            "鹿児島",
            "沖縄"
        )

        // Maps the index in regionNumber to [index in parseRegions, region name]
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
         * These strings are read once, when the companion is first initialized. So
         * MyApplication.appContext must be usable before any member of this class is touched, and
         * a later change of locale does not update the stored text.
         */
        val videoCallEnableSelectNumber: Array<String> = arrayOf(
            MyApplication.appContext.getString(R.string.setting_video_enable_text),
            MyApplication.appContext.getString(R.string.unset_text))
        /**
         * Keys match the positions in videoCallEnableSelectNumber. Each value is a one-element
         * list holding the same resource text found at that position.
         */
        val videoCallEnableSelectStrArray: Map<Int, List<String>> = mapOf(
            0 to listOf(MyApplication.appContext.getString(R.string.setting_video_enable_text)),
            1 to listOf(MyApplication.appContext.getString(R.string.unset_text)))

        /**
         * Built like the video call pair, with the voice label at index 0 and the unset label at
         * index 1. Its map below uses the same keys.
         */
        val voiceCallEnableSelectNumber: Array<String> = arrayOf(
            MyApplication.appContext.getString(R.string.setting_voice_enable_text),
            MyApplication.appContext.getString(R.string.unset_text))
        val voiceCallEnableSelectStrArray: Map<Int, List<String>> = mapOf(
            0 to listOf(MyApplication.appContext.getString(R.string.setting_voice_enable_text)),
            1 to listOf(MyApplication.appContext.getString(R.string.unset_text)))

        /**
         * Literal labels, not resources, so they are not localized. The last one is the same
         * literal found at index 0 of parseRegions.
         */
        val showingFaceStatusStrArray: Array<String> = arrayOf(
            "顔出しOK",
            "顔出ししない",
            "未設定")

    }
}

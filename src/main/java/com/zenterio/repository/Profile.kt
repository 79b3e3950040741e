/*
 * Defines the profile interests, each with a Japanese display label, and two companion lists that
 * pair every interest with an integer: one for the number sent to the API, one for its order in
 * the selection dialog. Both numberings are written out as explicit pairs, so reordering the enum
 * constants leaves them unchanged.
 */
package com.zenterio.repository

class Profile {
    /**
     * The display string is only the shown label; the numbers used for the API and the dialog come
     * from the companion lists, not from it.
     */
    enum class Interesting(val display: String) {
        MOVIE("映画"),
        READING("読書"),
        TV("テレビ"),
        MUSIC("音楽"),
        FAMILY("家族"),
        ANIMAL("動物"),
        DRINK("お酒"),
        EAT("グルメ"),
        SHOPPING("ショッピング"),
        WATCH_SPORT("スポーツ観戦"),
        DO_SPORT("スポーツをする"),
        TRAVELING("旅行"),
        CAR("車"),
        GAME("ゲーム")
    }

    /**
     * Each list holds one pair for each of the 14 constants, numbered 0 to 13; neither is derived
     * from the enum's values, so a new interest needs a pair added to both lists.
     */
    companion object {
        /*
         * インタレストとAPIに送信する番号の紐づけリスト.
         */
        val InterestingToAPINumberList: List<Pair<Interesting, Int>> = listOf(
            Interesting.MOVIE to 0,
            Interesting.READING to 1,
            Interesting.TV to 2,
            Interesting.MUSIC to 3,
            Interesting.FAMILY to 4,
            Interesting.ANIMAL to 5,
            Interesting.DRINK to 6,
            Interesting.EAT to 7,
            Interesting.SHOPPING to 8,
            Interesting.WATCH_SPORT to 9,
            Interesting.DO_SPORT to 10,
            Interesting.TRAVELING to 11,
            Interesting.CAR to 12,
            Interesting.GAME to 13
        )

        /*
         * インタレストとインタレスト選択ダイアログの表示順序の数値の紐づけリスト.
         */
        val InterestingToDialogNumberList: List<Pair<Interesting, Int>> = listOf(
            Interesting.MOVIE to 0,
            Interesting.READING to 1,
            Interesting.TV to 2,
            Interesting.MUSIC to 3,
            Interesting.FAMILY to 4,
            Interesting.ANIMAL to 5,
            Interesting.DRINK to 6,
            Interesting.EAT to 7,
            Interesting.SHOPPING to 8,
            Interesting.WATCH_SPORT to 9,
            Interesting.DO_SPORT to 10,
            Interesting.TRAVELING to 11,
            Interesting.CAR to 12,
            Interesting.GAME to 13
        )
    }
}

/*
 * Resolves a purchase URL to a point package from a list that setPointPackageList must supply
 * first; a lookup with a non-empty URL on an unset list throws.
 */
package com.zenterio.point

import com.zenterio.model.PointPackage

class PointPackageStore {

    private lateinit var pointPackageList : List<PointPackage>

    fun setPointPackageList(packageList: ArrayList<PointPackage>) {
        pointPackageList = packageList
    }

    fun getPointPackageFromUrl(url: String?): PointPackage? {

        if (url.isNullOrEmpty() || pointPackageList.isEmpty()) return null
        var pp: PointPackage? = null

        // Keys map in reverse, e.g. package1 reads index 4 and package5 index 0; the first
        // matching branch wins, and no match gives null.
        when {
            url.contains("utage_point_package1") -> {
                pp = pointPackageList[4]
            }
            url.contains("utage_point_package2") -> {
                pp = pointPackageList[3]
            }
            url.contains("utage_point_package3") -> {
                pp = pointPackageList[2]
            }
            url.contains("utage_point_package4") -> {
                pp = pointPackageList[1]
            }
            url.contains("utage_point_package5") -> {
                pp = pointPackageList[0]
            }
        }
        return pp
    }

}

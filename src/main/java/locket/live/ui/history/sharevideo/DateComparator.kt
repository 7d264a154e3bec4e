/*
 * Orders CloudImgInfo items newest first by comparing the second item's createTime against the
 * first's.
 */
package locket.live.ui.history.sharevideo

import java.util.Comparator

import locket.live.data.db.cache.entity.CloudImgInfo

class DateComparator : Comparator<CloudImgInfo> {
    override fun compare(o1: CloudImgInfo, o2: CloudImgInfo) = o2.cacheEntity.createTime.compareTo(o1.cacheEntity.createTime)
}

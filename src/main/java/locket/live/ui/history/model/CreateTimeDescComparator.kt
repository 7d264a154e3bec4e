/*
 * Sorts CloudInfo records by create_time, newest first.
 */
package locket.live.ui.history.model

import locket.live.data.api.bean.CloudInfo

class CreateTimeDescComparator : Comparator<CloudInfo> {
    override fun compare(o1: CloudInfo, o2: CloudInfo): Int {
        return o2.create_time.compareTo(o1.create_time)
    }
}

/*
 * Orders CloudInfo records newest first by comparing create_time in reverse.
 */
package locket.live.ui.history.model

import locket.live.data.api.bean.CloudInfo

class CloudInfoCreateTimeComparator : Comparator<CloudInfo> {
    override fun compare(o1: CloudInfo, o2: CloudInfo): Int {
        val time1 = o1.create_time
        val time2 = o2.create_time
        return time2.compareTo(time1)
    }
}

/*
 * Holds one page of cloud image records together with a max_id value.
 */
package locket.live.data.api.bean

data class CloudImgData(
    val list: List<CloudInfo>,
    val max_id: Long
)

/*
 * Carries a batch of cloud image records and whether adding them succeeded.
 */
package app.event

import locket.live.data.db.cache.entity.CloudImgInfo

data class CloudImgAddEvent(
    val list: List<CloudImgInfo>,
    val success: Boolean
)

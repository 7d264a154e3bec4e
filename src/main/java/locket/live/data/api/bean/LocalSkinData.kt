/*
 * Local counterpart of SkinData: same version and skuIds, but with LocalSkin entries.
 */
package locket.live.data.api.bean

data class LocalSkinData(val version: Int, val skins: List<LocalSkin>, val skuIds: List<String>)

/*
 * Skin list with version and skuIds; Skin.toLocalSkin maps its entries for LocalSkinData.
 */
package locket.live.data.api.bean

data class SkinData(val version: Int, val skins: List<Skin>, val skuIds: List<String>)

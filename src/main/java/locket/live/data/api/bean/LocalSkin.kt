/*
 * Skin record; Skin.toLocalSkin fills preview and resource with absolute local file paths.
 */
package locket.live.data.api.bean

data class LocalSkin(val free: Boolean, val id: Int, val name: String, val preview: String, val resource: String, val skuId: String?)

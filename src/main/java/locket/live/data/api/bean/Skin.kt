/*
 * Skin entry that can be converted into a LocalSkin.
 */
package locket.live.data.api.bean

import java.io.File

data class Skin(val free: Boolean, val id: Int, val name: String, val preview: String, val resource: String, val skuId: String?) {
    /**
     * Resolves preview and resource as children of localSkinFile, giving absolute paths, e.g.
     * preview a.png becomes <dir>/a.png; other fields copy over unchanged.
     */
    fun toLocalSkin(localSkinFile: File) = LocalSkin(free = free, id = id, name = name,
        preview = File(localSkinFile, preview).absolutePath, resource = File(localSkinFile, resource).absolutePath, skuId = skuId)
}

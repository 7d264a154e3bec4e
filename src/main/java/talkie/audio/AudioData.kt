/*
 * Holds one incoming clip's file path, the sender's avatar info and its delay flag.
 */
package talkie.audio

import locket.live.data.db.friends.entity.FriendAvatarInfo

data class AudioData(val path: String, val friendAvatarInfo: FriendAvatarInfo, val isDelay: Boolean)

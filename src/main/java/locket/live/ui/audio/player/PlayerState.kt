/*
 * Three playback states a player can be in: stopped, playing or paused.
 */
package locket.live.ui.audio.player

enum class PlayerState {
    STOPPED,
    PLAYING,
    PAUSED
}

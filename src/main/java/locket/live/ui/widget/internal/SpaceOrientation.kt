package locket.live.ui.widget.internal

internal enum class SpaceOrientation {
    VERTICAL,
    HORIZONTAL,
}

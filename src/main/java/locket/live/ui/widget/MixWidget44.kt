/*
 * Declares a BasePhotoWidget provider whose WidgetUpdaterBinding annotation names
 * Mix44WidgetUpdater.
 */
package locket.live.ui.widget

import locket.live.ui.widget.internal.updater.impl.mix.Mix44WidgetUpdater

import app.widget.BasePhotoWidget

import widget3.WidgetUpdaterBinding

@WidgetUpdaterBinding(Mix44WidgetUpdater::class)
class MixWidget44 : BasePhotoWidget()

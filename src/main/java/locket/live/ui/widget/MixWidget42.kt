/*
 * Declares a BasePhotoWidget provider whose WidgetUpdaterBinding annotation names
 * Mix42WidgetUpdater.
 */
package locket.live.ui.widget

import locket.live.ui.widget.internal.updater.impl.mix.Mix42WidgetUpdater

import app.widget.BasePhotoWidget

import widget3.WidgetUpdaterBinding

@WidgetUpdaterBinding(Mix42WidgetUpdater::class)
class MixWidget42 : BasePhotoWidget()

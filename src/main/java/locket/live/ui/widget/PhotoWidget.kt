/*
 * Declares a BasePhotoWidget provider whose WidgetUpdaterBinding annotation names
 * PhotoWidgetUpdater.
 */
package locket.live.ui.widget

import locket.live.ui.widget.internal.updater.impl.normal.PhotoWidgetUpdater

import app.widget.BasePhotoWidget

import widget3.WidgetUpdaterBinding

@WidgetUpdaterBinding(PhotoWidgetUpdater::class)
class PhotoWidget : BasePhotoWidget()

/*
 * Declares a photo widget provider on BasePhotoWidget, annotated to bind it to
 * MiddlePhotoWidgetUpdater.
 */
package locket.live.ui.widget

import locket.live.ui.widget.internal.updater.impl.normal.MiddlePhotoWidgetUpdater

import app.widget.BasePhotoWidget

import widget3.WidgetUpdaterBinding

@WidgetUpdaterBinding(MiddlePhotoWidgetUpdater::class)
class MiddlePhotoWidget : BasePhotoWidget()

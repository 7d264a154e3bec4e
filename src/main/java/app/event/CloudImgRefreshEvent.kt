/*
 * Wraps a CloudImgRefresh, so consume hands it over until one handler returns true.
 */
package app.event

class CloudImgRefreshEvent(refresh: CloudImgRefresh) : ConsumableEvent<CloudImgRefresh>(refresh)

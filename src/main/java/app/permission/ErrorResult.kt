/*
 * Data-less result that PermissionRequest maps to PermissionResult.ERROR.
 */
package app.permission

class ErrorResult : PermissionResultBase()

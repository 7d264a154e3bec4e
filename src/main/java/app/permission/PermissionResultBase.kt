/*
 * Common supertype of the result classes, such as DeniedResult and ErrorResult.
 */
package app.permission

abstract class PermissionResultBase

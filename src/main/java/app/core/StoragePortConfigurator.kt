/*
 * Fills a PermissionBase with the storage name, level 90, and the all-files-access matcher, grant
 * check and request functions.
 */
package app.core

import app.permission.PermissionBase

object StoragePortConfigurator : Function1<PermissionBase, Unit> {

  override fun invoke(p1: PermissionBase) {
    p1.permissionName = "StorageManager"
    p1.sdkLevel = 90
    p1.setMultiGrantCheck(ManageStoragePermissionCheck)
    p1.setSingleGrantCheck(ManageStorageCheck)
    p1.setRequest(ManageAllFilesIntentLauncher)
  }
}

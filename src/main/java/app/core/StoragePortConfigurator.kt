package app.core

import app.permission.BasePermission
import kotlin.jvm.functions.Function1

object StoragePortConfigurator : Function1<BasePermission, Unit> {

  override fun invoke(p1: BasePermission) {
    // Both checks are set, so PortsBuilder's requirement for a single-grant check is met.
    p1.permissionName = "StorageManager"
    p1.sdkLevel = 90
    p1.setMultiGrantCheck(ManageStoragePermissionCheck)
    p1.setSingleGrantCheck(ManageStorageCheck)
    p1.setRequest(ManageAllFilesIntentLauncher)
  }
}

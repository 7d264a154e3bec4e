/*
 * Creates a permission port, fills it through StoragePortConfigurator, and adds it to the
 * environment's handlers. A port with a multi-grant check must also have a single-grant check, or
 * require throws IllegalArgumentException. When the scheduler is missing, it defaults to
 * RequestHandlers.requestHandler.
 */
package app.core

import app.permission.PermissionBase
import app.permission.PermissionEnvironment
import app.permission.RequestHandlers

object PortsBuilder : Function1<PermissionEnvironment, Unit> {

  override fun invoke(p1: PermissionEnvironment) {
    val port = PermissionBase()
    StoragePortConfigurator.invoke(port)

    if (port.multiGrantCheck != null) {
      if (port.singleGrantCheck == null) {
        require(false) {
          "If you configure the PermissionPort, it means use you want use change the behavior of at least one of Checker or Scheduler through the matcher, so please configure Checker at least."
        }
      }
      if (port.scheduler == null) {
        port.scheduler = RequestHandlers.requestHandler
      }
    }
    p1.handlers.add(port)
  }
}

/*
 * Wraps a request lambda as a Scheduler so that PermissionBase.request can invoke it.
 */
package app.permission

import scheduling.Scheduler

class BlockScheduler(scheduler: (PermissionHolder, Array<String>, Int, Int) -> Unit): Scheduler() {
	val action: (PermissionHolder, Array<String>, Int, Int) -> Unit = scheduler
}

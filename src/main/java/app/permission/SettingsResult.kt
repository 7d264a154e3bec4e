package app.permission

//单例
object SettingsResult : PermissionResultBase()

package app.permission

//单例
object SettingsResult : com.google.gson.internal.k()

package app.firebase.id

/**
 * Either field may be null, independently of the other.
 */
data class FirebaseInstallationId(
  // The Firebase installation ID (FID).
  val fid: String?,

  // Auth token for this installation.
  val authToken: String?
)

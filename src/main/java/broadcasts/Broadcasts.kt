/*
 * Nullable fields, so a missing value in the data stays null.
 */
package broadcasts

data class Broadcasts(
    val id: Int?,
    val from: String?,
    val deviceId: String?,
    val createdAt: Long?
)

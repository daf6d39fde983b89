/*
 * Data class carrying the single string file identifier from a response.
 */
package api.files

data class SendFileRestResponse(
    val fileId: String
)

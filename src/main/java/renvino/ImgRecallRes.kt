/*
 * Image recall payload: sender names, image, message text and both ids.
 */
package renvino

data class ImgRecallRes(
    val from_first_name: String,
    val from_last_name: String,
    val image_url: String,
    val image_name: String,
    val msg: String,
    val fromId: String,
    val toId: String
)

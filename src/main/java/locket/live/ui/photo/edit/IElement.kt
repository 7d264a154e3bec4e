/*
 * Marks implementing types as Java Serializable; it declares no members itself.
 */
package locket.live.ui.photo.edit

import java.io.Serializable

interface IElement : Serializable

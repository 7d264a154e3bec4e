/*
 * Lets an object supply a text label through a single getter.
 */
package app.label

interface Labeled {
    fun getLabel(): String
}

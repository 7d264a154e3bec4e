/*
 * Declaration container backed by a Java Class, which getJClass returns.
 */
package kotlin.jvm.internal

import properties.DeclarationContainer

interface ClassBasedContainer : DeclarationContainer {
    fun getJClass(): Class<*>
}

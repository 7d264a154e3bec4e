/*
 * Any hashCode call, including from hash-based collections, throws NullPointerException.
 */
package app.permission

internal class HashCodeStub {
	override fun hashCode() : Int{
		throw NullPointerException()
	}
}

/*
 * Stands in for kotlin.Range of the Kotlin standard library before 1.0 (today ClosedRange), which the first commit's
 * copy of jackson-module-kotlin's RangeMixin.kt implements: only the bounds it overrides. Compiled with
 * -Xallow-kotlin-package, since only the standard library may declare types in the package kotlin.
 */
package kotlin

public interface Range<T : Comparable<T>> {
    public val start: T
    public val end: T
}

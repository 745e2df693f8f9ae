package callbacks

/**
 * A callback that takes three arguments, called as invoke(a, b, c).
 */
fun interface TriFunction<A, B, C, R> {
    fun invoke(a: A, b: B, c: C): R
}

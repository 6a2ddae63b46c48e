/*
 * Null-tolerant helpers for collections, membership checks and screening varargs for null. Several
 * have a @JvmName top-level twin so Java can pass the receiver as an argument.
 */
package se.valtatix.android.otg.shared.ktextensions

fun Collection<*>?.nullSafeSize() = this?.size ?: 0

@JvmName("nullSafeSizeOf")
fun nullSafeSize(collection: Collection<*>?) = collection.nullSafeSize()

fun Collection<*>?.isNotNullOrEmpty() = !isNullOrEmpty()

@JvmName("isNotNullOrEmptyOf")
fun isNotNullOrEmpty(collection: Collection<*>?) = collection.isNotNullOrEmpty()

/**
 * This uses equals through contains, so calling it with no items gives false.
 */
fun <T> T.isAnyOf(vararg items: T) = items.contains(this)

/**
 * On an empty list lastOrNull is null, so a null receiver counts as the last item of an empty
 * list.
 */
fun <T> T.isLastItemIn(list: List<T>) = list.lastOrNull() == this

fun <T> T.isNotLastItemIn(list: List<T>) = !isLastItemIn(list)

/** The items when none of them is null, otherwise null; they keep the order they came in. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Array<out T?>.assertNonNull(): Array<T>? = if (any { it == null }) null else this as Array<T>

/**
 * This gives null as soon as any argument is null; for example, (a, null) gives null.
 */
@JvmName("assertNonNullOf")
fun <T : Any> assertNonNull(vararg items: T?): Array<T>? = items.assertNonNull()

@JvmName("isNotNullOrEmptyText")
fun isNotNullOrEmpty(text: String?) = text.isNotNullOrEmpty()

/*
 * Static helpers kept in the companion of an abstract base class: integer hash mixing, protobuf
 * field tagging, string and file-path joining, map and set filling, and a menu-title check. None
 * of the helpers shares state, so they can be called in any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections

import android.view.MenuItem
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import http.auth.HashCombiner
import java.io.File
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.flow.noImpl

/**
 * Base class of the app's record-like value classes; its small helpers are shared by the DTOs
 * and the app, and Java calls them as static methods.
 */
abstract class AppUtils {
companion object {

@JvmStatic
fun hashCombine(x: Int, y: Int, tag: Int, count: Int): Int {
    // Int addition wraps on overflow; for example x=1, y=2, tag=3 gives 6, which is passed with
    // count to HashCombiner.combine.
    val combined = x + y + tag
    return HashCombiner.combine(combined, count)
}

@JvmStatic
inline fun withTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    // The tag is wrapped in an AtProtobuf annotation, attached as a property, and the finished
    // FieldDescriptor is returned.
    return builder.withProperty(
        AtProtobuf.builder()
            .tag(tag)
            .build()
    ).build()
}

@JvmStatic
inline fun <R> CharSequence.mapCharAt(index: Int, map: (Char) -> R): R {
    return map(this[index])
}

@JvmStatic
fun File.joinFile(preface: String, join: String): String {
    // File's string form is its path, so preface "a/", File("b.txt") and join ";" give "a/b.txt;".
    return StringBuffer(preface).apply {
        append(this@joinFile)
        append(join)
    }.toString()
}


@JvmStatic
fun concat(text: String, suffix: String): String {
    val builder = StringBuilder(text)
    builder.append(suffix)
    return builder.toString()
}

@JvmStatic
fun String.concatBuilder(suffix: StringBuilder): String {
    // The cast to Any selects append(Object), which appends the suffix's string form.
    val builder = StringBuilder(this).append(suffix as Any)
    return builder.toString()
}

@JvmStatic
inline fun StringBuilder.appendPair(text: String, number: Int): String {
    append(text)
    append(number)
    return this.toString()
}

@JvmStatic
fun LinkedHashMap<Any, java.util.ArrayList<Any>>.putNewList(key:Any): ArrayList<Any> {
    // Any list already stored under the key is replaced; the caller fills the returned empty list,
    // which is the one now in the map.
    val list: ArrayList<Any> = arrayListOf()
    put(key, list)
    return list
}

@JvmStatic
fun MutableMap<Any, java.util.ArrayList<Any>>.putNewListInMap(key:Any): ArrayList<Any> {
    val list: ArrayList<Any> = arrayListOf()
    put(key, list)
    return list
}

@JvmStatic
fun HashSet<String>.addAndNewSet(element:String): HashSet<String> {
    // The element goes into the receiver, but the result is a separate empty set.
    this.add(element)
    return hashSetOf()
}

@JvmStatic
inline fun Sequence<Any?>.iteratorOf(type: String, function: (Any?) -> Any?, type2: String): Iterator<Any?> {
    return iterator()
}

@JvmStatic
internal fun notImplemented(): KotlinNothingValueException {
    noImpl()
}

@JvmStatic
fun ArrayList<Class<*>>.addClasses(first: Class<*>, second: Class<*>, third: Class<*>, fourth: Class<*>) {
    // ArrayList keeps order and duplicates, so the list always grows by four.
    add(first)
    add(second)
    add(third)
    add(fourth)
}

@JvmStatic
fun HashSet<String>.addStrings(first: String, second: String, third: String, fourth: String) {
    // HashSet drops duplicates, so the set grows by at most four.
    add(first)
    add(second)
    add(third)
    add(fourth)
}

@JvmStatic
fun MenuItem.hasTitle(name: String): Boolean {
    // A null title turns into the text "null" before it is compared.
    return this.title.toString() == name
}
}
}

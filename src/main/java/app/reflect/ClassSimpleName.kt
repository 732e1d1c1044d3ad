/*
 * A bound property reference with no arguments. Each call to get reads classSimpleName from the
 * bound receiver.
 */
package app.reflect

import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.classSimpleName

public class ClassSimpleName(
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
  public override fun get(): Any? = receiver.classSimpleName
}

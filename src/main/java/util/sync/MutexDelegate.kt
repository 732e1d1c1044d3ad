/*
 * Implements Mutex by forwarding each member to a private kotlinx Mutex that is created unlocked
 * for every instance, so locking and owner checks behave exactly as they do on that mutex.
 */
package util.sync

import kotlinx.coroutines.selects.SelectClause2
import kotlinx.coroutines.sync.Mutex

class MutexDelegate(private var owner: Any?) : Mutex {
    private val delegate: Mutex = Mutex(false)

    override val onLock: SelectClause2<Any?, Mutex>
        get() = delegate.onLock

    override val isLocked: Boolean
        get() = delegate.isLocked

    override fun holdsLock(owner: Any): Boolean {
        return delegate.holdsLock(owner)
    }

    override suspend fun lock(owner: Any?) {
        delegate.lock(owner)
    }

    override fun tryLock(owner: Any?): Boolean {
        return delegate.tryLock(owner)
    }

    override fun unlock(owner: Any?) {
        delegate.unlock(owner)
    }
}

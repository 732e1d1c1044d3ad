/*
 * Stores and reads DeviceId2 records in the device_ids table through a RoomDatabase, and exposes
 * this through the ValueHolder methods setCard and getCard. The init block builds three statement
 * adapters over the same ten columns, in the same column order. setCard writes through the insert
 * adapter inside a write transaction. getCard runs its own query, which returns the row with the
 * largest id. Each nullable field is written as SQL NULL when absent and read back as null, so a
 * DeviceId2 with null fields keeps those nulls when stored and read again.
 */
package app.deviceid.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import deviceid.DeviceId2

/**
 * __db is the only dependency, and both setCard and getCard run their SQL against it.
 */
public class DeviceIdDao(
  __db: RoomDatabase,
) : ValueHolder {
  private val __db: RoomDatabase

  private val __insertAdapterOfDeviceId2: EntityInsertAdapter<DeviceId2>

  private val __deleteAdapterOfDeviceId2: EntityDeleteOrUpdateAdapter<DeviceId2>

  private val __updateAdapterOfDeviceId2: EntityDeleteOrUpdateAdapter<DeviceId2>
  init {
    this.__db = __db
    // INSERT OR REPLACE deletes a row that clashes on a unique or primary key and writes the new
    // one instead of failing. If id is that key, calling setCard twice with id 4 leaves a single
    // row with id 4 that holds the second call's values.
    this.__insertAdapterOfDeviceId2 = object : EntityInsertAdapter<DeviceId2>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `device_ids` (`id`,`one`,`two`,`three`,`four`,`five`,`six`,`seven`,`deviceIdProvider`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 10 follow the column list in createQuery. Each absent field binds
      // NULL, Int and Long fields go through bindLong, and String fields go through bindText.
      protected override fun bind(statement: SQLiteStatement, entity: DeviceId2) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpOne: String? = entity.one
        if (_tmpOne == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpOne)
        }
        val _tmpTwo: String? = entity.two
        if (_tmpTwo == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTwo)
        }
        val _tmpThree: String? = entity.three
        if (_tmpThree == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThree)
        }
        val _tmpFour: String? = entity.four
        if (_tmpFour == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpFour)
        }
        val _tmpFive: String? = entity.five
        if (_tmpFive == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFive)
        }
        val _tmpSix: String? = entity.six
        if (_tmpSix == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSix)
        }
        val _tmpSeven: String? = entity.seven
        if (_tmpSeven == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSeven)
        }
        val _tmpDeviceIdProvider: String? = entity.deviceIdProvider
        if (_tmpDeviceIdProvider == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDeviceIdProvider)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(10)
        } else {
          // createdAt is stored as a 64-bit integer with no conversion, and getCard reads it back
          // the same way.
          statement.bindLong(10, _tmpCreatedAt)
        }
      }
    }
    // Rows are matched by id only, and the entity's other fields are ignored. With a null id the
    // clause becomes id = NULL, which SQL never evaluates as true, so no row is removed.
    this.__deleteAdapterOfDeviceId2 = object : EntityDeleteOrUpdateAdapter<DeviceId2>() {
      protected override fun createQuery(): String = "DELETE FROM `device_ids` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DeviceId2) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
      }
    }
    // UPDATE OR ABORT stops the statement on a constraint violation and undoes only that
    // statement's changes. Parameters 1 to 10 are the new values in column order, and parameter 11
    // is the WHERE id.
    this.__updateAdapterOfDeviceId2 = object : EntityDeleteOrUpdateAdapter<DeviceId2>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `device_ids` SET `id` = ?,`one` = ?,`two` = ?,`three` = ?,`four` = ?,`five` = ?,`six` = ?,`seven` = ?,`deviceIdProvider` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DeviceId2) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId.toLong())
        }
        val _tmpOne: String? = entity.one
        if (_tmpOne == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpOne)
        }
        val _tmpTwo: String? = entity.two
        if (_tmpTwo == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTwo)
        }
        val _tmpThree: String? = entity.three
        if (_tmpThree == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpThree)
        }
        val _tmpFour: String? = entity.four
        if (_tmpFour == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpFour)
        }
        val _tmpFive: String? = entity.five
        if (_tmpFive == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFive)
        }
        val _tmpSix: String? = entity.six
        if (_tmpSix == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSix)
        }
        val _tmpSeven: String? = entity.seven
        if (_tmpSeven == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSeven)
        }
        val _tmpDeviceIdProvider: String? = entity.deviceIdProvider
        if (_tmpDeviceIdProvider == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDeviceIdProvider)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpCreatedAt)
        }
        // Parameter 11 reads entity.id again, so the row it finds is the one whose id equals the
        // value written in parameter 1, and the update never changes a row's id.
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpId_1.toLong())
        }
      }
    }
  }

  public override fun setCard(deviceId: DeviceId2): Unit {
    // performBlocking is called with isReadOnly false and inTransaction true. The insert therefore
    // runs inside a write transaction, and the calling thread blocks until it finishes.
    performBlocking(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        __insertAdapterOfDeviceId2.insert(_connection, deviceId)
      }
    })
  }

  /**
   * getCard reads on a read-only connection without a transaction. It returns the row with the
   * highest id, or null when the table is empty. For example, with ids 3, 7 and 5 stored, the row
   * with id 7 is returned.
   */
  public override fun getCard(): DeviceId2? = performBlocking(__db, true, false, 
      object : Function1<SQLiteConnection, DeviceId2?> {
    public override fun invoke(_connection: SQLiteConnection): DeviceId2? {
      // SQLite sorts NULL below every other value, so under DESC a row with a NULL id is chosen
      // only when no row has a non-null id.
      val _sql: String = "SELECT * FROM device_ids ORDER BY id DESC LIMIT 1"
      return _connection.prepare(_sql).use(block = fun(_stmt: SQLiteStatement): DeviceId2? {
        // Columns are looked up by name, so the table's physical column order does not matter. A
        // missing column throws an exception instead of yielding an index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOne: Int = getColumnIndexOrThrow(_stmt, "one")
        val _columnIndexOfTwo: Int = getColumnIndexOrThrow(_stmt, "two")
        val _columnIndexOfThree: Int = getColumnIndexOrThrow(_stmt, "three")
        val _columnIndexOfFour: Int = getColumnIndexOrThrow(_stmt, "four")
        val _columnIndexOfFive: Int = getColumnIndexOrThrow(_stmt, "five")
        val _columnIndexOfSix: Int = getColumnIndexOrThrow(_stmt, "six")
        val _columnIndexOfSeven: Int = getColumnIndexOrThrow(_stmt, "seven")
        val _columnIndexOfDeviceIdProvider: Int = getColumnIndexOrThrow(_stmt, "deviceIdProvider")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: DeviceId2?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            // The id is read as a Long and narrowed with toInt. A stored value outside Int range
            // keeps only its low 32 bits.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          val _tmpOne: String?
          if (_stmt.isNull(_columnIndexOfOne)) {
            _tmpOne = null
          } else {
            _tmpOne = _stmt.getText(_columnIndexOfOne)
          }
          val _tmpTwo: String?
          if (_stmt.isNull(_columnIndexOfTwo)) {
            _tmpTwo = null
          } else {
            _tmpTwo = _stmt.getText(_columnIndexOfTwo)
          }
          val _tmpThree: String?
          if (_stmt.isNull(_columnIndexOfThree)) {
            _tmpThree = null
          } else {
            _tmpThree = _stmt.getText(_columnIndexOfThree)
          }
          val _tmpFour: String?
          if (_stmt.isNull(_columnIndexOfFour)) {
            _tmpFour = null
          } else {
            _tmpFour = _stmt.getText(_columnIndexOfFour)
          }
          val _tmpFive: String?
          if (_stmt.isNull(_columnIndexOfFive)) {
            _tmpFive = null
          } else {
            _tmpFive = _stmt.getText(_columnIndexOfFive)
          }
          val _tmpSix: String?
          if (_stmt.isNull(_columnIndexOfSix)) {
            _tmpSix = null
          } else {
            _tmpSix = _stmt.getText(_columnIndexOfSix)
          }
          val _tmpSeven: String?
          if (_stmt.isNull(_columnIndexOfSeven)) {
            _tmpSeven = null
          } else {
            _tmpSeven = _stmt.getText(_columnIndexOfSeven)
          }
          val _tmpDeviceIdProvider: String?
          if (_stmt.isNull(_columnIndexOfDeviceIdProvider)) {
            _tmpDeviceIdProvider = null
          } else {
            _tmpDeviceIdProvider = _stmt.getText(_columnIndexOfDeviceIdProvider)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // Arguments are passed by position in the same column order that the insert adapter
          // binds.
          _result = DeviceId2(_tmpId,_tmpOne,_tmpTwo,_tmpThree,_tmpFour,_tmpFive,_tmpSix,_tmpSeven,_tmpDeviceIdProvider,_tmpCreatedAt)
        } else {
          _result = null
        }
        return _result
      })
    }
  })

  public companion object {
    // The list is empty because every column maps directly to Int, Long or String, so no type
    // converters are needed.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Implements the abstract database for Room by building the open delegate that creates, drops and
 * validates the device_ids table. It registers that table with the invalidation tracker and hands
 * out one lazily created DeviceIdDao. On open, Room uses the delegate's version and identity hash
 * to choose between creating tables, migrating, or checking the existing schema against the
 * expected columns. The schema described here has to stay in step with the manual migrations in
 * AppDatabase.
 */
package com.garsatia.core.repository.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import app.deviceid.dao.DeviceIdDao
import app.deviceid.dao.ValueHolder
import kotlin.reflect.KClass

public class AppDatabase_Impl : AppDatabase() {
  /**
   * Created on the first getDeviceIdDao call and reused afterwards; lazy's default synchronized
   * mode makes concurrent first callers share one instance.
   */
  private val deviceIdDaoLazy: Lazy<ValueHolder> = lazy {
        createDeviceIdDao()
  }

  /**
   * Deletes rows from device_ids only; the false argument states that there are no foreign keys to
   * defer.
   */
  public override fun clearAllTables() {
    super.performClear(false, "device_ids")
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 5 matches the @Database annotation, and the first hash string is the identity hash
    // written into room_master_table below, which Room compares with the stored value on open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "7310f59c1eeed702d405e9bbcc16dba8", "5756e1efe3135ddf503061b053975be1") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is nullable, and seven, deviceIdProvider and createdAt are the same columns
        // that the migrations add to older databases.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `device_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `one` TEXT, `two` TEXT, `three` TEXT, `four` TEXT, `five` TEXT, `six` TEXT, `seven` TEXT, `deviceIdProvider` TEXT, `createdAt` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites the master row when tables are recreated, rather than
        // adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7310f59c1eeed702d405e9bbcc16dba8')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `device_ids`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so that writes to device_ids reach observers through the tracker
        // built in createInvalidationTracker.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsDeviceIds: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        // Only id has primary key position 1; every other column uses 0, which marks it as outside
        // the key.
        _columnsDeviceIds.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("one", TableInfo.Column("one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("two", TableInfo.Column("two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("three", TableInfo.Column("three", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("four", TableInfo.Column("four", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("five", TableInfo.Column("five", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("six", TableInfo.Column("six", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("seven", TableInfo.Column("seven", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("deviceIdProvider", TableInfo.Column("deviceIdProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceIds.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeviceIds: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesDeviceIds: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoDeviceIds: TableInfo = TableInfo("device_ids", _columnsDeviceIds, _foreignKeysDeviceIds, _indicesDeviceIds)
        // Reads the actual column, key and index layout of device_ids from the open connection.
        val _existingDeviceIds: TableInfo = TableInfo.read(connection, "device_ids")
        // Any difference, such as a migration that skipped a column, fails validation with both
        // layouts in the message, and Room then refuses to open the database.
        if (!_infoDeviceIds.equals(_existingDeviceIds)) {
          return ValidationResult(false, """
              |device_ids(com.garsatia.core.repository.db.entities.DeviceIds).
              | Expected:
              |""".trimMargin() + _infoDeviceIds + """
              |
              | Found:
              |""".trimMargin() + _existingDeviceIds)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    // There are no shadow or view tables, so only device_ids is observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_ids")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getDeviceIdDao(): ValueHolder = deviceIdDaoLazy.value

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Reports DeviceIdDao's required type converters under the ValueHolder key, which is the type
    // getDeviceIdDao returns.
    _typeConvertersMap.put(ValueHolder::class, DeviceIdDao.getRequiredConverters())
    return _typeConvertersMap
  }

  private fun createDeviceIdDao() : DeviceIdDao {
    return DeviceIdDao(this)
  }


}

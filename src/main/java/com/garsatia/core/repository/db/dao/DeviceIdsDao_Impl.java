/*
 * Room data access for the device_ids table. The constructor builds three statement adapters on
 * the shared RoomDatabase: insert-or-replace, delete by id, and update-or-abort by id.
 * insertDevice, delete and update each run one adapter inside its own transaction, and fetchAll
 * and fetchOne map rows back into DeviceIds by column name, keeping SQL NULL as Java null.
 * DeviceIds fields map to columns as deviceId to one, imei to two, imsi to three, bluetoothMAC to
 * four, wiFiMAC to five and androidId to six.
 */
package com.garsatia.core.repository.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garsatia.core.repository.db.entities.DeviceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceIdsDao_Impl implements DeviceIdsDao {
  /**
   * Every adapter and query in this class runs against this one database, so they share its
   * connection and transaction state.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceIds> __insertionAdapterOfDeviceIds;

  private final EntityDeletionOrUpdateAdapter<DeviceIds> __deletionAdapterOfDeviceIds;

  private final EntityDeletionOrUpdateAdapter<DeviceIds> __updateAdapterOfDeviceIds;

  public DeviceIdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, inserting a row whose id already exists replaces that row instead of
    // failing; a null id is bound as SQL NULL, leaving the key value to the table definition.
    this.__insertionAdapterOfDeviceIds = new EntityInsertionAdapter<DeviceIds>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `device_ids` (`id`,`one`,`two`,`three`,`four`,`five`,`six`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, DeviceIds value) {
        // Placeholders are filled in the order of the column list: 1 id, 2 one, 3 two, 4 three, 5
        // four, 6 five, 7 six. bindLong takes a primitive long, so a null id must go to bindNull
        // or unboxing would throw NullPointerException.
        if (value.getId() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindLong(1, value.getId());
        }
        if (value.getDeviceId() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.getDeviceId());
        }
        if (value.getImei() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getImei());
        }
        if (value.getImsi() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getImsi());
        }
        if (value.getBluetoothMAC() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getBluetoothMAC());
        }
        if (value.getWiFiMAC() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getWiFiMAC());
        }
        if (value.getAndroidId() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getAndroidId());
        }
      }
    };
    // Rows are matched only by id, so other field values in the argument are ignored; a null id
    // binds NULL, and `id = NULL` matches no row in SQL, so nothing is deleted.
    this.__deletionAdapterOfDeviceIds = new EntityDeletionOrUpdateAdapter<DeviceIds>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device_ids` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, DeviceIds value) {
        if (value.getId() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindLong(1, value.getId());
        }
      }
    };
    // Both placeholder 1 and placeholder 8 take the same getId(), so an update rewrites every
    // column of the row whose id equals the object's id but never changes the id itself; for
    // example, id 5 yields SET id = 5 ... WHERE id = 5. OR ABORT makes a constraint conflict abort
    // the statement and raise an error.
    this.__updateAdapterOfDeviceIds = new EntityDeletionOrUpdateAdapter<DeviceIds>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `device_ids` SET `id` = ?,`one` = ?,`two` = ?,`three` = ?,`four` = ?,`five` = ?,`six` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, DeviceIds value) {
        if (value.getId() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindLong(1, value.getId());
        }
        if (value.getDeviceId() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.getDeviceId());
        }
        if (value.getImei() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getImei());
        }
        if (value.getImsi() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getImsi());
        }
        if (value.getBluetoothMAC() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getBluetoothMAC());
        }
        if (value.getWiFiMAC() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getWiFiMAC());
        }
        if (value.getAndroidId() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getAndroidId());
        }
        // Placeholder 8 is the WHERE key; with a null id no row matches and the update changes
        // nothing.
        if (value.getId() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindLong(8, value.getId());
        }
      }
    };
  }

  @Override
  public void insertDevice(DeviceIds device) {
    // Fails fast when called from the context of a suspending Room transaction, so these methods
    // are meant for blocking callers.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceIds.insert(device);
      // Marking success before endTransaction commits the write; if insert throws, endTransaction
      // runs in finally without the mark and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DeviceIds deviceIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here, so deleting a row
      // that does not exist is silent.
      __deletionAdapterOfDeviceIds.handle(deviceIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DeviceIds deviceIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update that matches no row reports nothing to the caller.
      __updateAdapterOfDeviceIds.handle(deviceIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceIds> fetchAll() {
    // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT * FROM device_ids";
    // The statement takes zero bind arguments; it comes from Room's pool and is released in
    // finally so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used as returned without being copied, and null means
    // the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * works regardless of column order; a missing
      // column throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "two");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "three");
      final int _cursorIndexOfBluetoothMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
      final int _cursorIndexOfWiFiMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "five");
      final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<DeviceIds> _result = new ArrayList<DeviceIds>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceIds _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpImei;
        if (_cursor.isNull(_cursorIndexOfImei)) {
          _tmpImei = null;
        } else {
          _tmpImei = _cursor.getString(_cursorIndexOfImei);
        }
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        final String _tmpBluetoothMAC;
        if (_cursor.isNull(_cursorIndexOfBluetoothMAC)) {
          _tmpBluetoothMAC = null;
        } else {
          _tmpBluetoothMAC = _cursor.getString(_cursorIndexOfBluetoothMAC);
        }
        final String _tmpWiFiMAC;
        if (_cursor.isNull(_cursorIndexOfWiFiMAC)) {
          _tmpWiFiMAC = null;
        } else {
          _tmpWiFiMAC = _cursor.getString(_cursorIndexOfWiFiMAC);
        }
        final String _tmpAndroidId;
        if (_cursor.isNull(_cursorIndexOfAndroidId)) {
          _tmpAndroidId = null;
        } else {
          _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
        }
        // Argument order is id, one, two, three, four, five, six, which must match the DeviceIds
        // constructor.
        _item = new DeviceIds(_tmpId,_tmpDeviceId,_tmpImei,_tmpImsi,_tmpBluetoothMAC,_tmpWiFiMAC,_tmpAndroidId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceIds fetchOne() {
    // Returns the row with the largest id: with ids 3, 7 and 9 the result is the row with id 9.
    // SQLite sorts NULL ids after all non-null ones in descending order.
    final String _sql = "SELECT * FROM device_ids ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "two");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "three");
      final int _cursorIndexOfBluetoothMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
      final int _cursorIndexOfWiFiMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "five");
      final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
      final DeviceIds _result;
      // An empty table makes moveToFirst return false, so this method returns null and callers
      // must handle that case.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpImei;
        if (_cursor.isNull(_cursorIndexOfImei)) {
          _tmpImei = null;
        } else {
          _tmpImei = _cursor.getString(_cursorIndexOfImei);
        }
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        final String _tmpBluetoothMAC;
        if (_cursor.isNull(_cursorIndexOfBluetoothMAC)) {
          _tmpBluetoothMAC = null;
        } else {
          _tmpBluetoothMAC = _cursor.getString(_cursorIndexOfBluetoothMAC);
        }
        final String _tmpWiFiMAC;
        if (_cursor.isNull(_cursorIndexOfWiFiMAC)) {
          _tmpWiFiMAC = null;
        } else {
          _tmpWiFiMAC = _cursor.getString(_cursorIndexOfWiFiMAC);
        }
        final String _tmpAndroidId;
        if (_cursor.isNull(_cursorIndexOfAndroidId)) {
          _tmpAndroidId = null;
        } else {
          _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
        }
        _result = new DeviceIds(_tmpId,_tmpDeviceId,_tmpImei,_tmpImsi,_tmpBluetoothMAC,_tmpWiFiMAC,_tmpAndroidId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps to an Integer or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

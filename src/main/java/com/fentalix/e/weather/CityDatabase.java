/*
 * Gives access to the bundled city SQLite database. The constructor copies the raw mobi_city
 * resource into the app's database directory when the file is absent, then caches the hotcity rows
 * for getCities. The lookup methods query the city table by name, by root, by root and parent, or
 * by root, parent and name. Each lookup opens a readable database and closes both cursor and
 * database before returning. When nothing matches or a query fails, a lookup yields an empty
 * CityRecord or false instead of throwing.
 */
package com.fentalix.e.weather;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentalix.e.common.Logger;
import com.fentalix.e.common.ResourceLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The schema comes only from the copied file, which is why onCreate and onUpgrade are empty.
 */
public final class CityDatabase extends SQLiteOpenHelper {
    /**
     * Filled once by loadCities. Each entry is a Map with "cityName" taken from the name column
     * and "cityid" taken from the PosID column.
     */
    private List cities = new ArrayList(); // 城市的数据
    private Context context;

    public CityDatabase(Context context, String databaseName) {
        // The helper opens the file named databaseName, while the copy below always writes
        // mobi_city.db. The lookups therefore see the copied data only when callers pass that same
        // name.
        super(context, databaseName, null, 2);

        this.context = context;

        File dirFile = context.getDatabasePath("mobi_city.db").getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File file = new File(dirFile, "mobi_city.db");
        InputStream raws = null;
        FileOutputStream fos = null;
        try {
            // The copy runs only when the file is missing, so an existing file is never
            // overwritten or refreshed.
            if (!file.exists()) {
                file.createNewFile();
                raws = context.getApplicationContext().getResources().openRawResource(ResourceLookup.getRawId(context, "mobi_city"));
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = raws.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                raws.close();
                fos.close();
                Logger.info(context, context.getString(ResourceLookup.getStringId(context, "weather_database_success")));
            }
        } catch (IOException e) {
            // 复制失败：关闭流，删掉不完整的文件（下次重新复制），不带着坏库继续
            try {
                if (fos != null) {
                    fos.close();
                }
                if (raws != null) {
                    raws.close();
                }
            } catch (IOException closeError) {
            }
            file.delete();
            // The exception leaves the constructor, so no instance is created and loadCities never
            // runs on a partial file.
            throw new IllegalStateException(e);
        }

        // Runs after the copy so the hotcity table already exists when it is read.
        loadCities();
    }

    private void loadCities() {
        // The database is closed at the end, so later lookups reopen it through
        // getReadableDatabase.
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("hotcity", new String[] { "_id", "name", "PosID" }, null, null, null, null, null);
        cursor.getCount();
        while (cursor.moveToNext()) {
            Map map = new HashMap();
            // Column indexes follow the projection: 1 is name and 2 is PosID. The _id column at 0
            // is not read.
            map.put("cityName", cursor.getString(1));
            map.put("cityid", cursor.getString(2));
            cities.add(map);
        }
        cursor.close();
        database.close();
    }

    /**
     * Drops the last character, so "abc" becomes "ab". An empty string throws
     * StringIndexOutOfBoundsException.
     */
    static String trimLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }

    /**
     * Only the first row with an exact name match is read. With no match or any error, no setter
     * runs and the record keeps null strings and id 0.
     */
    protected final CityRecord findCity(String areaName) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        CityRecord cityEntity = new CityRecord();
        database = getReadableDatabase();
        try {
            database = getReadableDatabase();
            // The values in setter calls map to projection indexes: 0 _id, 1 root, 2 parent, 3
            // name, 4 pinyin, 5 phone_code, 6 area_code, 7 PosID.
            cursor = database.query("city", new String[] { "_id", "root", "parent", "name", "pinyin", "phone_code", "area_code", "PosID" }, "name = ? ", new String[] { areaName }, null, null, null);
            if (!cursor.isLast()) {
                cursor.moveToNext();
                cityEntity.setRoot(cursor.getString(1));
                cityEntity.setPhoneCode(cursor.getString(5));
                cityEntity.setParent(cursor.getString(2));
                cityEntity.setId(cursor.getInt(0));
                cityEntity.setName(cursor.getString(3));
                cityEntity.setPinyin(cursor.getString(4));
                cityEntity.setAreaCode(cursor.getString(6));
                cityEntity.setPosId(cursor.getString(7));
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
            if (null != database)
                database.close();
        }
        return cityEntity;
    }

    /**
     * Returns true when at least one city row has this root.
     */
    protected final boolean existsByRoot(String areaRoot) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        boolean exists = false;
        database = getReadableDatabase();
        try {
            cursor = database.query("city", new String[] { "root" }, " root = ? ", new String[] { areaRoot }, null, null, null);

            if (!cursor.isLast()) {
                cursor.moveToNext();

                // When no row matched, this read throws CursorIndexOutOfBoundsException, and the
                // catch below turns that into a logged false.
                cursor.getString(0);
                exists = true;
            } else {
                exists = false;
            }
        } catch (CursorIndexOutOfBoundsException e) {
            Logger.info(this, context.getString(ResourceLookup.getStringId(context, "weather_no_found")) + areaRoot);
            exists = false;
        } catch (Exception e) {
            exists = false;
        } finally {
            if (null != cursor)
                cursor.close();
            if (null != database)
                database.close();
        }
        return exists;
    }

    /**
     * Returns true only when a single row matches all three values at once.
     */
    public final boolean existsByRootParentAndName(String areaRoot, String areaParent, String areaName) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        boolean exists = false;
        database = getReadableDatabase();
        try {
            cursor = database.query("city", new String[] { "root", "parent", "name" }, "root=?AND parent = ? AND name = ? ", new String[] { areaRoot, areaParent, areaName }, null, null, null);

            if (!cursor.isLast()) {
                cursor.moveToNext();

                cursor.getString(0);
                exists = true;
            } else {
                exists = false;
            }
        } catch (CursorIndexOutOfBoundsException e) {
            Logger.info(this, context.getString(ResourceLookup.getStringId(context, "weather_no_found")) + areaName);
            exists = false;
        } catch (Exception e) {
            exists = false;
        } finally {
            if (null != cursor)
                cursor.close();
            if (null != database)
                database.close();
        }
        return exists;
    }

    /**
     * Works like existsByRootParentAndName but matches only root and parent, and logs the parent
     * on a miss.
     */
    public final boolean existsByRootAndParent(String areaRoot, String areaParent) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        boolean exists = false;
        database = getReadableDatabase();
        try {
            cursor = database.query("city", new String[] { "root", "parent" }, "root=?AND parent = ? ", new String[] { areaRoot, areaParent }, null, null, null);

            if (!cursor.isLast()) {
                cursor.moveToNext();

                cursor.getString(0);
                exists = true;
            } else {
                exists = false;
            }
        } catch (CursorIndexOutOfBoundsException e) {
            Logger.info(this, context.getString(ResourceLookup.getStringId(context, "weather_no_found")) + areaParent);
            exists = false;
        } catch (Exception e) {
            exists = false;
        } finally {
            if (null != cursor)
                cursor.close();
            if (null != database)
                database.close();
        }
        return exists;
    }

    /**
     * Returns null when findCity finds no row, because posId is then never set.
     */
    public final String getCityId(String areaName) {
        return findCity(areaName).getPosId();
    }

    public final void onCreate(SQLiteDatabase sqliteDatabase) {
    }

    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    protected final List getCities() {
        return cities;
    }
}

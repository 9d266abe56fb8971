/*
 * Provides the app's SQLite database from a file on external storage, copying it from the raw
 * resource c_manual on first use. openDatabase checks the storage and probes the file with
 * databaseExists. If the probe fails, it copies the file with copyDatabase before opening it. The
 * storage flags and the Context are static, so all instances share them, and the latest
 * getInstance call decides which Context is used for toasts and resources.
 */
package loading.cmanual.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import loading.cmanual.R;

public class DatabaseHelper {
    // 建立字符串来接收数据库的路径
    private static final String cmanualDir = "sdcard" + File.separator + "cmanual";
    // SD卡是否可读
    private static boolean readable = false;
    // SD卡是否可写
    private static boolean writable = false;
    // SD卡的状态
    private static String storageState = Environment.getExternalStorageState();
    /**
     * Static, so each constructor call overwrites it.
     */
    private static Context appContext;
    private String dbPath = cmanualDir + File.separator + "c_manual.db";

    private DatabaseHelper(Context context) {
        appContext = context;
    }

    /**
     * Returns a new object each time; only the static fields are shared.
     */
    public static DatabaseHelper getInstance(Context context){
        return new DatabaseHelper(context);
    }

    /**
     * 检查SD卡状态是否可写、可读
     * @return 成功返回true
     */
    private boolean checkStorage(){
        boolean result = true;
        // Re-read on every check, so a card mounted or removed after the class loads is noticed.
        storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            // 可读可写
            readable = true;
            writable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
            // 只读
            readable = true;
            writable = false;
        } else {
            // 无法读写
            readable = false;
            writable = false;
        }
        if (!readable){
            Toast.makeText(appContext, "sd卡不可用！", Toast.LENGTH_SHORT).show();
            result = false;
        }
        // Read-only storage also fails the check, so every caller needs a writable card; when
        // nothing is mounted, both toasts show.
        if (!writable){
            Toast.makeText(appContext, "sd卡不可写！", Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }

    /**
     * <B>功能描述：</B>从raw拷贝数据库文件到sd卡
     * @return 成功返回true
     */
    public boolean copyDatabase() {
        boolean copied = false;
        if (checkStorage()){
            FileOutputStream out = null;
            InputStream in = null;
            try{
                File appPath = new File(cmanualDir);
                if (!appPath.exists()){
                    // mkdir creates only the last directory, so the parent path must already
                    // exist.
                    appPath.mkdir();
                }
                in = appContext.getResources().openRawResource(
                        R.raw.c_manual);
                out = new FileOutputStream(dbPath);
                byte[] buffer = new byte[1024];
                int counts;
                while ((counts = in.read(buffer)) > 0) {
                    out.write(buffer, 0, counts);
                }
                out.flush();
                // Set only after the full copy and flush, so a failed copy returns false even if a
                // partial file remains.
                copied = true;
            } catch (FileNotFoundException e) {
                Log.e("dbtag", "文件无法找到！");
            } catch (IOException e) {
                Log.e("dbtag", "IO错误！");
            } finally {
                try {
                    if (out != null){
                        out.close();
                    }
                    if (in != null){
                        in.close();
                    }
                } catch (IOException e) {
                    Log.e("dbtag", "IO错误！");
                }
            }
        }
        return copied;
    }

    /**
     * <B>功能描述：</B>通过SQLiteDatabase.openDatabase()返回对应数据库文件的SQLiteDatabase对象
     * @return 已打开的数据库或null
     */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        if (checkStorage()){
            if (!databaseExists()) {
                // SQLiteDatabase不存在，拷贝失败则返回null
                if (!copyDatabase()) {
                    // Both a failed copy and a failed storage check yield null, so callers must
                    // handle null.
                    return null;
                }
                // 创建并打开数据库
                db = SQLiteDatabase.openOrCreateDatabase(
                        dbPath, null);
                db.close();
            }
            // 以读写方式打开数据库
            db = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        return db;
    }

    /**
     * <B>功能描述：</B>检查dbFile数据库文件是否存在
     * @return true:数据库文件存在
     */
    public boolean databaseExists() {
        // The file counts as existing only if it opens as a read-only SQLite database, and any
        // SQLiteException counts as absent. The probe handle is closed before returning.
        SQLiteDatabase checkDb = null;
        try {
            checkDb = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // 无法打开即视为不存在
        }
        if (checkDb != null){
            checkDb.close();
        }
        return checkDb != null;
    }
}

/*
 * Reads wallpapers and technique entries from the SQLite file data.db shipped in the assets. Each
 * static query builds a helper, calls openDatabase, runs one query and maps rows to model objects
 * by column name. It then closes the cursor and the database before returning, so no connection
 * outlives a call. openDatabase copies the asset into the app's databases folder the first time
 * and then calls itself to open the copy.
 */
package screen.casting.com.treasure.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import screen.casting.com.treasure.App;
import screen.casting.com.treasure.entity.TPDataModel;
import screen.casting.com.treasure.entity.WallpaperModel;

public class DatabaseHelper {
    /**
     * Every matching row is written into the same model, so the result holds the last row's
     * values; with no match it is a TPDataModel with nothing set. The id is bound as text with no
     * wildcard added.
     */
    public static TPDataModel getTechniqueById(long id) {
        DatabaseHelper utils = new DatabaseHelper();
        SQLiteDatabase db = utils.openDatabase(App.getContext());
        if (db == null) {
            return new TPDataModel();
        }
        Cursor cursor = db.rawQuery("select * from ScreenProjectionTechnique where id like ?", new String[]{id + ""});
        TPDataModel Model = new TPDataModel();
        if (cursor.moveToFirst()) {
            do {
                Model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                Model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                Model.setImg(cursor.getString(cursor.getColumnIndex("img")));
                // The content field is filled from the column named context.
                Model.setContent(cursor.getString(cursor.getColumnIndex("context")));
                Model.setDes(cursor.getString(cursor.getColumnIndex("des")));
                Model.setType(cursor.getString(cursor.getColumnIndex("type")));

            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return Model;
    }

    /**
     * Suppresses the lint warning that getColumnIndex can return -1 before its result is passed to
     * the getters.
     */
    @SuppressLint("Range")
    public static Collection<? extends WallpaperModel> getWallpapersByType(String typeStr) {
        DatabaseHelper utils = new DatabaseHelper();
        SQLiteDatabase db = utils.openDatabase(App.getContext());
        if (db == null) {
            return new ArrayList<>();
        }
        // The type is wrapped in % wildcards, so any row whose type2 contains it matches; a % or _
        // inside typeStr would act as a wildcard too.
        Cursor cursor = db.rawQuery("select * from staticmodel where type2 like ?", new String[]{"%" + typeStr + "%"});
        List<WallpaperModel> Models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // The size is checked before adding, so the loop stops after the 24th model.
                if (Models.size() > 23) {
                    break;
                }
                WallpaperModel Model = new WallpaperModel();
                Model.setTitle(cursor.getString(cursor.getColumnIndex("title")));//标题
                Model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                Model.setType2(cursor.getString(cursor.getColumnIndex("type2")));
                Model.setBigPicture(cursor.getString(cursor.getColumnIndex("bigpicture")));
                Model.setSmallPictureUrl(cursor.getString(cursor.getColumnIndex("smallpicture")));
                Models.add(Model);

            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return Models;
    }

    public static List<TPDataModel> getAllTechniques() {
        DatabaseHelper utils = new DatabaseHelper();
        SQLiteDatabase db = utils.openDatabase(App.getContext());
        if (db == null) {
            return new ArrayList<>();
        }
        // Newest first by id, with no row limit.
        Cursor cursor = db.rawQuery("select * from ScreenProjectionTechnique order by id desc", null);
        List<TPDataModel> Models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                TPDataModel Model = new TPDataModel();
                Model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                Model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                Model.setImg(cursor.getString(cursor.getColumnIndex("img")));
                Model.setContent(cursor.getString(cursor.getColumnIndex("context")));
                Model.setDes(cursor.getString(cursor.getColumnIndex("des")));
                Model.setType(cursor.getString(cursor.getColumnIndex("type")));
                Models.add(Model);

            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return Models;
    }

    /**
     * Copies the asset to the app's databases folder on first use; if that copy fails, deletes
     * what was written and returns null, and the helpers above return an empty result.
     */
    public SQLiteDatabase openDatabase(Context context) {
        //数据库所在路径，手机自带存储空间的绝对路径 /data/data/包名/databases
        String PATH_DATABASE = context.getDatabasePath("data.db").getParent();
        //数据库文件名称
        String DATABASE_NAME = "data.db";
        //拼接完整的数据库路径
        String databaseFileName = PATH_DATABASE + "/" + DATABASE_NAME;
        File file = new File(databaseFileName);
        // An existing file is opened as it is; the copy below only runs when the file is absent.
        if (file.exists()) {//判断数据库文件是否已经存在，存在，直接返回打开的数据库
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        //文件路径
        File pathStr = new File(PATH_DATABASE);
        Log.i("test", "pathStr=" + pathStr);
        //创建文件夹
        boolean isSuccess = pathStr.mkdir();
        Log.i("test", isSuccess ? "创建成功" : "创建失败");
        try {
            //数据库文件
            InputStream assetsDB = context.getAssets().open(DATABASE_NAME);
            Log.i("test", "" + assetsDB);
            //写入流
            FileOutputStream out = new FileOutputStream(file);
            //读取写入
            byte[] buffer = new byte[1024];
            int length = -1;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((length = assetsDB.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            //清除缓存写入
            out.flush();
            //释放
            out.close();
            assetsDB.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial copy matters because the next call opens any existing file
            // without checking it.
            file.delete();
            return null;
        }
        // The file now exists, so this call takes the early branch and returns the opened
        // database.
        return openDatabase(context);
    }
}

package trueguidelogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import sqliteDB.sqliteDB_2;

/**
 * Saved login (SharedPreferences, so it needs no schema). relogin_db forgets it and deletes the local
 * cache DB, so the app resyncs after its restart.
 */
public class TGLoginDB {
    SharedPreferences sp;

    public TGLoginDB(Context c){
        sp = c.getSharedPreferences("trueguidelogin", Context.MODE_PRIVATE);
    }

    public void save(String mobno, String password, String usrid){
        sp.edit().putString("mobno", mobno).putString("password", password).putString("usrid", usrid).commit();
    }

    public String get(String key){
        return sp.getString(key, "");
    }

    public void relogin_db(){
        sp.edit().clear().commit();
        SQLiteDatabase.deleteDatabase(new File(sqliteDB_2.dbhand.path));
    }
}

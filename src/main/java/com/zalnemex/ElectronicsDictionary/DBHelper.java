/*
 * Gives callers a read-write handle to a bundled SQLite database. It copies the asset with the
 * given name over the app's database file of the same name, then opens that file. The copy runs on
 * every openDatabase call, so changes made earlier to that file are overwritten.
 */
package com.zalnemex.ElectronicsDictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper {

        private Context con;
        String DBName;
        public DBHelper(Context context,String DBName)
        {
            this.DBName=DBName;
            con=context;
        }

        public SQLiteDatabase openDatabase()
        {

            File dbFile = con.getDatabasePath(DBName);

            try {
                // The asset name and the database file name are the same string.
                InputStream myInput = con.getAssets().open(DBName);
                OutputStream myOutput = new FileOutputStream(dbFile);
                // transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int size;
                // read returns -1 at the end of the stream, which ends the loop. Each chunk writes
                // only the bytes actually read, so a 2500-byte asset is written as 1024, 1024 and
                // 452.
                while ((size=myInput.read(buffer))>0) {
                    myOutput.write(buffer, 0, size);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            } catch(IOException e){
                // The copy failure becomes unchecked, so callers get no database handle and need
                // no catch.
                throw new RuntimeException("Error creating source database", e);
            }

            return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
        }

    }

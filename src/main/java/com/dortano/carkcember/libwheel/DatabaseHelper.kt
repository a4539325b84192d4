package com.dortano.carkcember.libwheel

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The bundled database: labels (systemLanguage) and offline questions (carkifelek), built from
 * the SQL text file in assets the first time it is opened.
 */
class DatabaseHelper(private val context: Context?) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Makes sure the database exists; opening it runs onCreate when it is new. The open database
     * stays cached, so readableDatabase afterwards returns the same instance.
     */
    fun createDatabase() {
        writableDatabase
        println("DatabaseHelper: $DB_NAME ready")
    }

    /** Runs every statement of the SQL file, in order (SQLiteOpenHelper wraps this in a transaction). */
    override fun onCreate(db: SQLiteDatabase) {
        val statements = readStatements()
        for (sql in statements) {
            db.execSQL(sql)
        }
        println("DatabaseHelper: ran ${statements.size} statements from $SQL_FILE")
    }

    /** The SQL file drops its tables before creating them, so an upgrade just rebuilds. */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    /** Reads the SQL file, drops "--" comment lines and splits the rest on ';'. */
    private fun readStatements(): List<String> {
        val ctx = requireNotNull(context) { "DatabaseHelper needs a context to read $SQL_FILE" }
        val text = ctx.assets.open(SQL_FILE).bufferedReader(Charsets.UTF_8).use { it.readText() }
        return text.lines()
            .filterNot { it.trim().startsWith("--") }
            .joinToString("\n")
            .split(";")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    companion object {
        private const val DB_NAME = "carkcember.db"
        private const val DB_VERSION = 1
        private const val SQL_FILE = "carkcember.sql"
    }
}

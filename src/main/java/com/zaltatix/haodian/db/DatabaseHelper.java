/*
 * Defines the app's ORMLite-backed SQLite database holding the UserORM, HistoryORM and AskTelORM
 * tables. It hands out one shared helper plus lazily created, cached DAOs for each table. The DAO
 * wrappers in this package get the helper through getHelper and then call the matching getter.
 * close clears the cached DAOs, so the next getter call builds them afresh.
 */
package com.zaltatix.haodian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zaltatix.haodian.data.AskTelORM;
import com.zaltatix.haodian.data.HistoryORM;
import com.zaltatix.haodian.data.UserORM;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "sqlite-haodian.db";
	private static DatabaseHelper instance;
	private Dao<UserORM, Integer> userDao;
	private Dao<HistoryORM, Integer> historyORMs;
	private Dao<AskTelORM, Integer> askTelORMs;

	private DatabaseHelper(Context context) {
		// Schema version 6; raising it makes onUpgrade run, which discards all three tables.
		super(context, DATABASE_NAME, null, 6);

	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, UserORM.class);
			TableUtils.createTable(connectionSource, HistoryORM.class);
			TableUtils.createTable(connectionSource, AskTelORM.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			// Drops with ignoreErrors true so a missing table does not abort the sequence, then
			// recreates all three empty; existing rows are not migrated.
			TableUtils.dropTable(connectionSource, UserORM.class, true);
			TableUtils.dropTable(connectionSource, HistoryORM.class, true);
			TableUtils.dropTable(connectionSource, AskTelORM.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The whole method is synchronized, so only one instance is ever built; the first caller's
	 * Context is the one the helper is constructed with, and later contexts are ignored.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}
		return instance;
	}

	public Dao<UserORM, Integer> getUserORMDao() throws SQLException {
		// Created on first request and reused until close resets it to null.
		if (userDao == null) {
			userDao = getDao(UserORM.class);
		}
		return userDao;
	}

	public Dao<HistoryORM, Integer> gethistoryORMsDao() throws SQLException {
		if (historyORMs == null) {
			historyORMs = getDao(HistoryORM.class);
		}
		return historyORMs;
	}
	
	public Dao<AskTelORM, Integer> getAskTelDao() throws SQLException {
		if (askTelORMs == null) {
			askTelORMs = getDao(AskTelORM.class);
		}
		return askTelORMs;
	}

	@Override
	public void close() {
		super.close();
		userDao = null;
		historyORMs = null;
		askTelORMs = null;
	}
}

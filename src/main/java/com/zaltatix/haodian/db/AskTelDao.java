/*
 * Wraps the shared ORMLite helper's AskTelORM DAO in calls that print and swallow every exception,
 * so callers get null or nothing instead of an error. The constructor fetches the DAO once from
 * the process-wide DatabaseHelper singleton, and every other method goes through that field. If
 * the constructor's lookup fails, the field stays null, and each later call fails inside its own
 * try block and returns null.
 */
package com.zaltatix.haodian.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zaltatix.haodian.data.AskTelORM;

import java.util.List;

public class AskTelDao {
	private DatabaseHelper helper;
	private Dao<AskTelORM, Integer> userDaoOpe;
	private Context context;

	@SuppressWarnings("unchecked")
	public AskTelDao(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			userDaoOpe = helper.getAskTelDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAll() {
		try {
			// Loads every row first and then hands the whole list to delete, so the table is
			// emptied in one call.
			userDaoOpe.delete(userDaoOpe.queryForAll());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<AskTelORM> queryForAll() {
		List<AskTelORM> articles = null;
		try {
			articles = userDaoOpe.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

	public  AskTelORM queryOne() {
		 AskTelORM user = null;
		try {
			// Loads the whole table just to take its first row; on an empty table get(0) throws,
			// the catch prints it, and null is returned.
			user = userDaoOpe.queryForAll().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
	
	public void add( AskTelORM user) {
		try {
			userDaoOpe.create(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AskTelORM get(int id) {
		AskTelORM article = null;
		try {
			article = userDaoOpe.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return article;
	}

	public List<AskTelORM> listByUserId(int userId) {
		List<AskTelORM> articles = null;
		try {
			// select * from #{tableName} where #{fieldName} = 'value
			articles = userDaoOpe.queryBuilder().where().eq("user_id", userId)
					.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}



}

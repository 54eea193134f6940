/*
 * Gives callers exception-free access to stored search history rows through the shared helper's
 * cached HistoryORM DAO. The constructor resolves the DAO once. Every method catches and prints
 * any exception, returning null or doing nothing, so a failed constructor lookup surfaces later
 * only as printed stack traces and null results.
 */
package com.zaltatix.haodian.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zaltatix.haodian.data.HistoryORM;

import java.util.List;

public class SearchHistoryDao {
	private DatabaseHelper helper;
	private Dao<HistoryORM, Integer> userDaoOpe;
	private Context context;

	@SuppressWarnings("unchecked")
	public SearchHistoryDao(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			userDaoOpe = helper.gethistoryORMsDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAll() {
		try {
			userDaoOpe.delete(userDaoOpe.queryForAll());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<HistoryORM> queryForAll() {
		List<HistoryORM> articles = null;
		try {
			articles = userDaoOpe.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

	public HistoryORM queryOne() {
		HistoryORM user = null;
		try {
			// Reads all rows to return the first; an empty table throws on get(0), which is
			// caught, so null comes back.
			user = userDaoOpe.queryForAll().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	public void add(HistoryORM user) {
		try {
			userDaoOpe.create(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HistoryORM get(int id) {
		HistoryORM article = null;
		try {
			article = userDaoOpe.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return article;
	}

	public List<HistoryORM> listByUserId(int userId) {
		List<HistoryORM> articles = null;
		try {
			// select * from #{tableName} where #{fieldName} = 'value
			articles = userDaoOpe.queryBuilder().where().eq("user_id", userId).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

}

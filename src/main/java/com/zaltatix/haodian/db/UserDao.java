/*
 * Reads and updates the stored user through ORMLite, catching and printing every exception. Unlike
 * the other wrappers, it calls the helper's getDao directly instead of the cached getUserORMDao.
 * Each setter treats the first row from queryOne as the current user: it loads that row, changes
 * one field and writes it back with update. With an empty table, queryOne gives null, the setter's
 * call throws NullPointerException, and the catch prints it with nothing saved.
 */
package com.zaltatix.haodian.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zaltatix.haodian.data.UserORM;

import java.util.List;

public class UserDao {
	private DatabaseHelper helper;
	private Dao<UserORM, Integer> userDaoOpe;
	private Context context;

	@SuppressWarnings("unchecked")
	public UserDao(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			userDaoOpe = helper.getDao(UserORM.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAll() {
		try {
			// Passes the full row list to delete, removing every user in one call.
			userDaoOpe.delete(userDaoOpe.queryForAll());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<UserORM> queryForAll() {
		List<UserORM> articles = null;
		try {
			articles = userDaoOpe.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

	public UserORM queryOne() {
		UserORM user = null;
		try {
			// Depends on ORMLite's default row order; when several users exist, whichever comes
			// first is the one the setters modify.
			user = userDaoOpe.queryForAll().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	public void add(UserORM user) {
		try {
			userDaoOpe.create(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserORM get(int id) {
		UserORM article = null;
		try {
			article = userDaoOpe.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return article;
	}

	/**
	 * Returns rows whose user_id column equals userId, or null if the query throws.
	 */
	public List<UserORM> listByUserId(int userId) {
		List<UserORM> articles = null;
		try {
			// select * from #{tableName} where #{fieldName} = 'value
			articles = userDaoOpe.queryBuilder().where().eq("user_id", userId).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

	public void setsex(String sex) {
		try {
			UserORM userORM = queryOne();
			userORM.setSex(sex);
			// update matches on the entity's id field, so only the row loaded by queryOne changes.
			userDaoOpe.update(userORM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setnick_name(String nick_name) {
		try {
			UserORM userORM = queryOne();
			userORM.setNick_name(nick_name);
			userDaoOpe.update(userORM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void setSignature(String signature) {
		try {
			UserORM userORM = queryOne();
			userORM.setSignature(signature);
			userDaoOpe.update(userORM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setBg_pic(String bg_pic) {
		try {
			UserORM userORM = queryOne();
			userORM.setBg_pic(bg_pic);
			userDaoOpe.update(userORM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setHead_pic(String head_pic) {
		try {
			UserORM userORM = queryOne();
			userORM.setHead_pic(head_pic);
			userDaoOpe.update(userORM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setbirthday(String birthday) {
		try {
			UserORM userORM = queryOne();
			userORM.setBirthday(birthday);
			userDaoOpe.update(userORM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Maps SQL rows to and from plain Java objects by reflection, and runs ad-hoc queries, updates,
 * deletes and stored-procedure calls over JDBC. Each public method opens its own connection
 * through DAO, binds parameters by position starting at 1, executes, and closes its resources in
 * finally blocks. Writing methods switch auto-commit off, roll back on SQLException and commit in
 * finally. Bean mapping takes property names from getObjField or from a Column array, then uses
 * setParamValue (row to bean, through the getX return type and setX) or getParamValue (bean to
 * statement parameter, through getX). Paging uses either an Oracle rownum wrapper in queryPageList
 * or the prc_query procedure with an Oracle cursor.
 */
package com.belsario.dao;

import com.belsario.util.Pages;
import com.belsario.util.Tool;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Holds no fields, so instances share no state and each call stands alone with its own connection.
 */
public class SqlDAO implements SqlService {

	/**
	 * Wraps each name in a new Column whose name is lowercased, keeping the input order; e.g.
	 * {"USER_ID","Name"} gives columns "user_id" and "name". Null or empty input returns null
	 * rather than an empty array. The query methods that take Column[] then copy no columns, while
	 * the insert and update forms read col.length and so need a non-null array.
	 */
	public Column[] getColumn(String[] str) {
		if (str == null || str.length <= 0) {
			return null;
		}
		System.out.println(str);
		Column[] colArr = new Column[str.length];
		int i = 0;
		for (i = 0; i < str.length; i++) {
			Column temp = new Column();
			temp.setColumnName(str[i].toLowerCase());
			colArr[i] = temp;
		}

		return colArr;
	}

	/**
	 * Fills obj in place from the first row of sql, with tempObj bound to the only placeholder,
	 * and returns that same obj. It stays unchanged when there is no row or the query throws,
	 * because SQLException is only printed. Property names come from obj's declared fields, so
	 * each field needs a result column of the same name and a getX/setX pair; setParamValue skips
	 * any it cannot match.
	 */
	public Object queryForObject(Object obj, String sql, Object tempObj) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Fields are read before the connection is opened; obj must not be null here.
		Field[] fields = getObjField(obj);
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			ps.setObject(1, tempObj);
			rs = ps.executeQuery();

			// Only the first row is consumed; any further rows are ignored.
			if (rs.next()) {
				if (fields != null && fields.length > 0) {
					// The Class objects are resolved once and handed to setParamValue, which uses
					// them to find the bean accessors and the matching ResultSet getter.
					Class c = obj.getClass();
					Class rsClass = rs.getClass();
					for (int k = 0; k < fields.length; k++) {
						String columnName = fields[k].getName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
			}
			// These are closed here on success and again in finally; closing an already closed
			// JDBC Statement or ResultSet has no effect.
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closing order is statement, result set, connection, and the connection is released
			// even when the query failed.
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return obj;
	}

	/**
	 * Same as the single-parameter form, but only the columns named in col are copied, so the bean
	 * may have fields with no matching column. A null or empty col leaves obj untouched even when
	 * a row exists.
	 */
	public Object queryForObject(Object obj, String sql, Object tempObj,
			Column[] col) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			ps.setObject(1, tempObj);
			rs = ps.executeQuery();

			if (rs.next()) {
				if (col != null && col.length > 0) {
					Class c = obj.getClass();
					Class rsClass = rs.getClass();
					for (int k = 0; k < col.length; k++) {
						// A name such as "user_id" is capitalized by setParamValue into "User_id",
						// so the bean must expose getUser_id and setUser_id.
						String columnName = col[k].getColumnName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return obj;
	}

	/**
	 * Multi-parameter form: tempObj[i] goes to placeholder i+1, so its length must equal the
	 * number of ? in sql; e.g. {"a", 3} binds "a" to 1 and 3 to 2. tempObj must not be null.
	 */
	public Object queryForObject(Object obj, String sql, Object[] tempObj) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Field[] fields = getObjField(obj);
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			int i = 0;
			for (i = 0; i < tempObj.length; i++) {
				ps.setObject(i + 1, tempObj[i]);
			}
			rs = ps.executeQuery();

			if (rs.next()) {
				if (fields != null && fields.length > 0) {
					Class c = obj.getClass();
					Class rsClass = rs.getClass();
					for (int k = 0; k < fields.length; k++) {
						String columnName = fields[k].getName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
			}
			ps.close();
			rs.close();
		}catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return obj;
	}

	/**
	 * Combines an array of bind values with an explicit column list: parameters bound as in the
	 * Object[] form, properties copied only for the names in col.
	 */
	public Object queryForObject(Object obj, String sql, Object[] tempObj,
			Column[] col) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			int i = 0;
			for (i = 0; i < tempObj.length; i++) {
				ps.setObject(i + 1, tempObj[i]);
			}
			rs = ps.executeQuery();

			if (rs.next()) {
				if (col != null && col.length > 0) {
					Class c = obj.getClass();
					Class rsClass = rs.getClass();
					for (int k = 0; k < col.length; k++) {
						String columnName = col[k].getColumnName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return obj;
	}

	/**
	 * Binds every reflected field value, in getObjField order, to placeholders 1..n and tempObj to
	 * n+1, so sql must list its SET columns in field order and end with one key placeholder. E.g.
	 * fields id, name, age give ?1=getId(), ?2=getName(), ?3=getAge(), ?4=tempObj. Returns false
	 * only when an SQLException was thrown.
	 */
	public boolean queryForUpdate(Object obj, String sql, Object tempObj) {
		Boolean res = true;
		Field[] fields = getObjField(obj);
		int length = fields.length;
		Connection conn = null;
		PreparedStatement ps = null;
		Class c = obj.getClass();
		try {
			conn = new DAO().getConn();
			// Auto-commit is off so the rollback in the catch can undo the statement; the commit
			// in finally makes a successful update permanent.
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < length; i++) {
				String columnName = fields[i].getName();
				Object value = getParamValue(c, columnName, obj);
				ps.setObject(i + 1, value);
			}
			// The key value always takes the position right after the last field.
			ps.setObject(length + 1, tempObj);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			res = false;
			try {
				// Undoes the pending update before finally runs its commit, so a failed call
				// leaves nothing written.
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} finally {
			try {
				// Runs on both paths; after a rollback there is no pending work for it to commit.
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				if (ps != null)
					ps.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Like the field-based update, but n is col.length and only those properties are bound, at
	 * 1..n, with tempObj at n+1; col must not be null.
	 */
	public boolean queryForUpdate(Object obj, String sql, Object tempObj,
			Column[] col) {
		Boolean res = true;
		int length = col.length;
		Connection conn = null;
		PreparedStatement ps = null;
		Class c = obj.getClass();
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < length; i++) {
				String columnName = col[i].getColumnName();
				Object value = getParamValue(c, columnName, obj);
				ps.setObject(i + 1, value);
			}
			ps.setObject(length + 1, tempObj);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			try {
				e.printStackTrace();
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				if (ps != null)
					ps.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Binds the col properties at 1..n and each key at n+j+1; e.g. two columns and keys {k1,k2}
	 * put k1 at 3 and k2 at 4, fitting a WHERE clause with two conditions.
	 */
	public boolean queryForUpdate(Object obj, String sql, Object[] tempObj,
			Column[] col) {
		Boolean res = true;
		int length = col.length;
		Connection conn = null;
		PreparedStatement ps = null;
		Class c = obj.getClass();
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < length; i++) {
				String columnName = col[i].getColumnName();
				Object value = getParamValue(c, columnName, obj);
				ps.setObject(i + 1, value);
			}
			for (int j = 0; j < tempObj.length; j++) {
				ps.setObject(length + j + 1, tempObj[j]);
			}
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			try {
				e.printStackTrace();
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				if (ps != null)
					ps.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Binds every field value from getObjField, in that order, to placeholders 1..n, so sql needs
	 * exactly one placeholder per declared field, including fields such as an id, listed in the
	 * same order.
	 */
	public boolean queryForInsert(Object obj, String sql) {
		Boolean res = true;
		Field[] fields = getObjField(obj);
		int length = fields.length;
		Connection conn = null;
		PreparedStatement ps = null;
		Class c = obj.getClass();
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < length; i++) {
				String columnName = fields[i].getName();

				Object value = getParamValue(c, columnName, obj);
				ps.setObject(i + 1, value);
			}
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				if (ps != null)
					ps.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Binds only the col properties, at 1..col.length in col order; sql must have that many
	 * placeholders.
	 */
	public boolean queryForInsert(Object obj, String sql, Column[] col) {
		Boolean res = true;
		int length = col.length;
		Connection conn = null;
		PreparedStatement ps = null;
		Class c = obj.getClass();
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < length; i++) {
				String columnName = col[i].getColumnName();
				Object value = getParamValue(c, columnName, obj);
				ps.setObject(i + 1, value);
			}
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				if (ps != null)
					ps.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Binds obj itself, not a bean, as the only parameter; e.g. "delete from t where id = ?" with
	 * 7 deletes that row. Returns false after a rollback when the statement throws.
	 */
	public boolean queryForDelete(Object obj, String sql) {
		boolean res = true;
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			ps.setObject(1, obj);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			// The failing SQL text is printed before the stack trace to locate the statement.
			System.out.println(sql);
			e.printStackTrace();
			try {
				res = false;
				conn.rollback();
			} catch (SQLException e1) {
				System.out.println(sql);
				e1.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				System.out.println(sql);
				e.printStackTrace();
			}

			try {
				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Binds obj[i] to placeholder i+1 and runs one statement; all values belong to the same
	 * delete, not to separate rows.
	 */
	public boolean queryForDelete(Object obj[], String sql) {
		boolean res = true;
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < obj.length; i++) {
				ps.setObject(i + 1, obj[i]);
			}

			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			System.out.println(sql);
			e.printStackTrace();
			try {
				res = false;
				conn.rollback();
			} catch (SQLException e1) {
				System.out.println(sql);
				e1.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				System.out.println(sql);
				e.printStackTrace();
			}

			try {
				if (ps != null)
					ps.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
			} finally {
				conn = null;
				ps = null;
			}
		}
		return res;
	}

	/**
	 * Creates one new instance of obj's class per row through newInstance, which needs an
	 * accessible no-argument constructor, and fills it from the fields of that class; the passed
	 * obj acts as a type template. No parameters are bound, so sql must contain no placeholders.
	 * On SQLException the rows collected so far are returned.
	 */
	public List<Object> queryForList(Object obj, String sql) {
		List<Object> list = new java.util.ArrayList<Object>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Fields are taken once from the template, since every row is mapped into the same class.
		Field[] fields = getObjField(obj);
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs.next()) {
				Class setClass = obj.getClass();
				try {
					// obj is rebound to a fresh instance so each list element is a distinct object
					// rather than one bean overwritten by each row.
					obj = setClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (fields != null && fields.length > 0) {
					Class c = setClass;
					Class rsClass = rs.getClass();
					for (int k = 0; k < fields.length; k++) {
						String columnName = fields[k].getName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
				list.add(obj);
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
				rs = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
				rs = null;
			} finally {
				conn = null;
				ps = null;
				rs = null;
			}
		}
		return list;
	}

	/**
	 * Per-row instances as in queryForList, but only the properties named in col are filled; a
	 * null or empty col yields blank instances, one per row.
	 */
	public List<Object> queryForList(Object obj, String sql, Column[] col) {
		List<Object> list = new java.util.ArrayList<Object>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs.next()) {
				Class setClass = obj.getClass();
				try {
					obj = setClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (col != null && col.length > 0) {
					Class c = setClass;
					Class rsClass = rs.getClass();
					for (int k = 0; k < col.length; k++) {
						String columnName = col[k].getColumnName();
						
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
				list.add(obj);
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					if (conn != null)
						conn.close();
				conn = null;
				ps = null;
				rs = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
				rs = null;
			} finally {
				conn = null;
				ps = null;
				rs = null;
			}
		}
		return list;
	}

	/**
	 * Returns one column, param, from every row, typed by the return type of obj's getter for it.
	 * toUpcaseFirstChar turns "userName" into "Username", so getUsername is consulted; a return
	 * type of Integer selects ResultSet.getInt through rsGetterName. A failed getter call adds
	 * null for that row.
	 */
	public List<Object> queryForParamList(Object obj, String sql, String param) {
		List<Object> list = new java.util.ArrayList<Object>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Method getMethod = null;
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			Class c = obj.getClass();
			Class rsClass = rs.getClass();

			Class typeClass = null;
			String classType = "";
			try {
				// The getter is looked up once, before the row loop, since the type is the same
				// for every row.
				typeClass = c.getMethod(
						"get" + SqlDAO.toUpcaseFirstChar(param))
						.getReturnType();
				classType = typeClass.getSimpleName();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			while (rs.next()) {
				Object mobj = null;
				try {
					// The ResultSet getter is resolved per row and invoked with param as the
					// column label.
					getMethod = rsClass.getMethod(SqlDAO.rsGetterName(classType), String.class);
					mobj = getMethod.invoke(rs, new Object[] { param });
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				list.add(mobj);
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
				rs = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
				rs = null;
			} finally {
				conn = null;
				ps = null;
				rs = null;
			}
		}
		return list;
	}

	/**
	 * Binds tempObj[i] to placeholder i+1, then maps each row into a new instance of obj's class
	 * exactly as queryForList does.
	 */
	public List<Object> queryForList(Object obj, String sql, Object[] tempObj) {
		List<Object> list = new java.util.ArrayList<Object>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Field[] fields = getObjField(obj);
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			int i = 0;
			for (i = 0; i < tempObj.length; i++) {
				ps.setObject(i + 1, tempObj[i]);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				Class setClass = obj.getClass();
				try {
					obj = setClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (fields != null && fields.length > 0) {
					Class c = setClass;
					Class rsClass = rs.getClass();
					for (int k = 0; k < fields.length; k++) {
						String columnName = fields[k].getName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
				list.add(obj);
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
				rs = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
				rs = null;
			} finally {
				conn = null;
				ps = null;
				rs = null;
			}
		}
		return list;
	}

	/**
	 * Binds start to placeholder 1 and end to placeholder 2 as ints; sql must supply the range
	 * condition itself, e.g. a rownum window of 11 to 20.
	 */
	public List<Object> queryForPageList(Object obj, String sql, int start, int end) {
		List<Object> list = new java.util.ArrayList<Object>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Field[] fields = getObjField(obj);
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, start);
			ps.setInt(2, end);
			rs = ps.executeQuery();
			while (rs.next()) {
				Class setClass = obj.getClass();
				try {
					obj = setClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (fields != null && fields.length > 0) {
					Class c = setClass;
					Class rsClass = rs.getClass();
					for (int k = 0; k < fields.length; k++) {
						String columnName = fields[k].getName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
				list.add(obj);
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
				rs = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
				rs = null;
			} finally {
				conn = null;
				ps = null;
				rs = null;
			}
		}
		return list;
	}

	/**
	 * Binds tempObj positionally and fills only the col properties of a fresh instance per row;
	 * the SQL text is printed when the query fails.
	 */
	public List<Object> queryForList(Object obj, String sql, Object tempObj[],
			Column[] col) {
		List<Object> list = new java.util.ArrayList<Object>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			ps = conn.prepareStatement(sql);
			int i = 0;
			for (i = 0; i < tempObj.length; i++) {
				ps.setObject(i + 1, tempObj[i]);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				Class setClass = obj.getClass();
				try {
					obj = setClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (col != null && col.length > 0) {
					Class c = setClass;
					Class rsClass = rs.getClass();
					for (int k = 0; k < col.length; k++) {
						String columnName = col[k].getColumnName();
						setParamValue(c, rsClass, columnName, obj, rs);
					}
				}
				list.add(obj);
			}
			ps.close();
			rs.close();
		} catch (SQLException e) {
			System.out.println(sql);
			e.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();

				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				conn = null;
				ps = null;
				rs = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				ps = null;
				rs = null;
			} finally {
				conn = null;
				ps = null;
				rs = null;
			}
		}
		return list;
	}

	/**
	 * 执行单个sql更新
	 */
	public boolean runUpdate(String sql, String[] input) {
		// Binds every input as a string from position 1, leaving type conversion to the database.
		// Returns false when the statement throws, after rolling it back.
		boolean result = true;
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < input.length; i++) {
				stmt.setString(i + 1, input[i]);
			}
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			Tool.print("sql:" + sql);
			e.printStackTrace();
			try {
				result = false;
				conn.rollback();
			} catch (SQLException e1) {
				Tool.print("sql:" + sql);
				e.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				Tool.print("sql:" + sql);
				e.printStackTrace();
			}
			try {
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
				stmt = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				stmt = null;
				conn = null;
			} finally {
				stmt = null;
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 执行多个sql更新
	 */
	public boolean runUpdate(Vector<HashMap<String, Object>> v) {
		// Runs each map's statement on one connection in one transaction. Each map needs "sqlTxt"
		// (the SQL, read through toString) and "sqlVal" (a String[] bound as strings from 1). The
		// first SQLException stops the loop and rolls back every statement already executed in
		// this call, so the batch is applied completely or not at all.
		boolean result = true;

		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			for (int k = 0; k < v.size(); k++) {
				HashMap<String, Object> map = v.get(k);
				String[] inVal = (String[]) map.get("sqlVal");
				// A new statement is prepared per map and closed after it runs; only the last one
				// is still referenced when finally closes stat.
				stmt = conn.prepareStatement(map.get("sqlTxt").toString());
				for (int i = 0; i < inVal.length; i++) {
					stmt.setString(i + 1, inVal[i]);
				}
				stmt.executeUpdate();
				stmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				result = false;
				conn.rollback();
			} catch (SQLException e1) {
				e.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
				stmt = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				stmt = null;
				conn = null;
			} finally {
				stmt = null;
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 执行不带参数的sql
	 */
	public boolean runUpdate(String sql) {
		// Uses a plain Statement with no parameters; execute accepts DDL as well as DML, and the
		// result is false only when it throws.
		boolean result = true;

		Connection conn = null;
		Statement stat = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			stat = conn.createStatement();
			stat.execute(sql);
			stat.close();
		} catch (SQLException e) {
			Tool.print("sql:" + sql);
			e.printStackTrace();
			try {
				result = false;
				conn.rollback();
			} catch (SQLException e1) {
				Tool.print("sql:" + sql);
				e.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				Tool.print("sql:" + sql);
				e.printStackTrace();
			}

			try {
				if (stat != null)
					stat.close();
				if (conn != null)
					conn.close();
				stat = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				stat = null;
				conn = null;
			} finally {
				stat = null;
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 取单条记录结果
	 */

	public String[] getOneRs(String sql, String[] inputValue, String[] outputValue) {
		// Returns an array aligned with outputValue; e.g. {"name","age"} puts the first row's name
		// in result[0] and age in result[1]. No matching row yields null, and so does an
		// SQLException, after the SQL and inputs are printed.
		String[] result = new String[outputValue.length];
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < inputValue.length; i++) {
				stmt.setString(i + 1, inputValue[i]);
			}
			rs = stmt.executeQuery();
			if (rs.next()) {
				for (int i = 0; i < outputValue.length; i++) {
					String temp = rs.getString(outputValue[i]);
					// Values Tool.isNull treats as null become "", so a found row never yields
					// null entries.
					temp = Tool.isNull(temp) ? "" : temp;
					result[i] = temp;
				}
			} else {
				result = null;
			}
			stmt.close();
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			Tool.print("sql:" + sql);
			// Prints the inputs separated by spaces; the last one goes through Tool.print to end
			// the line.
			for (int i = 0; i < inputValue.length; i++) {
				if (i == inputValue.length - 1) {
					Tool.print(inputValue[i]);
				} else {
					System.out.print(inputValue[i] + " ");
				}
			}
			result = null;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
				if (conn != null)
					conn.close();
				stmt = null;
				rs = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				stmt = null;
				rs = null;
				conn = null;
			} finally {
				stmt = null;
				rs = null;
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 取单条记录的单个字段结果
	 */
	public String getOneRs(String sql, String[] inputValue, String outputValue) {
		// Returns the single value, or "" when there is no row or the query failed, so an empty
		// column value and a missing row look the same to the caller.
		String[] temp = getOneRs(sql, inputValue, new String[] { outputValue });
		if (temp != null && temp.length == 1) {
			return temp[0];
		} else {
			return "";
		}
	}

	/**
	 * 执行带参数的sql查询，返回多行结果
	 */
	public List<HashMap<String, String>> getList(String sql, String[] inputValue,
			String[] outputValue) {
		// Builds one HashMap per row keyed by the outputValue names exactly as passed, with null
		// values turned into "". No rows yield an empty list; an SQLException yields null after
		// the SQL and inputs are printed.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < inputValue.length; i++) {
				stmt.setString(i + 1, inputValue[i]);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < outputValue.length; j++) {
					String temp = rs.getString(outputValue[j]);
					temp = Tool.isNull(temp) ? "" : temp;
					map.put(outputValue[j], temp);
				}
				result.add(map);
			}
			stmt.close();
			rs.close();
		} catch (SQLException e) {
			Tool.print(e.getMessage());
			Tool.print("sql:" + sql);
			for (int i = 0; i < inputValue.length; i++) {
				if (i == inputValue.length - 1) {
					Tool.print(inputValue[i]);
				} else {
					System.out.print(inputValue[i] + " ");
				}
			}
			result = null;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
				if (conn != null)
					conn.close();
				stmt = null;
				rs = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				stmt = null;
				rs = null;
				conn = null;
			} finally {
				stmt = null;
				rs = null;
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 通过过程执行分页查询处理
	 */
	public List<HashMap<String, String>> runProcuderPage(String sqlselect, String[] outputValue, Pages pages) {
		// Calls prc_query with the select text, the current page and the page size as inputs. The
		// procedure reports the total record count in parameter 4, the page count in parameter 5
		// and the page rows as a cursor in parameter 6. The counts are written into pages, and
		// each row becomes a map keyed by outputValue with nulls turned into "".
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		CallableStatement cstmt = null;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = new DAO().getConn();
			String sql = "{ call prc_query(?,?,?,?,?,?)}";
			cstmt = conn.prepareCall(sql);
			cstmt.setString(1,sqlselect);
			cstmt.setInt(2, pages.getCurrentPage());
			cstmt.setInt(3, pages.getPageSize());
			// OUT parameters must be registered before execute; the cursor uses the Oracle
			// driver's CURSOR type, so this needs that driver.
			cstmt.registerOutParameter(4, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(5, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(6, oracle.jdbc.driver.OracleTypes.CURSOR);
			
			cstmt.execute();
			
			// pages is updated before the rows are read, so the counts are set even if reading the
			// cursor later throws.
			pages.setMaxRecord(cstmt.getInt(4));
			pages.setMaxPage(cstmt.getInt(5));
			
			// The cursor comes back as a ResultSet and is read like any query result.
			rs = (ResultSet)cstmt.getObject(6);
			while (rs.next()) {
				HashMap<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < outputValue.length; j++) {
					map.put(outputValue[j],rs.getString(outputValue[j])==null?"":rs.getString(outputValue[j]));
				}
				result.add(map);
				}
			cstmt.close();
			rs.close();
		} catch (SQLException e) {
				Tool.print("sql:" + sqlselect);
				e.printStackTrace();
				try {
					conn.rollback();
			} catch (SQLException e1) {
				Tool.print("sql:" + sqlselect);
				e.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				Tool.print("sql:" + sqlselect);
				e.printStackTrace();
			}

			try {
				if (cstmt != null)
					cstmt.close();
				if (rs != null)
					rs.close();

				if (conn != null)
					conn.close();
				cstmt = null;
				rs = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				cstmt = null;
				rs = null;
				conn = null;
			} finally {
				cstmt = null;
				rs = null;
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 通过过程执行单条更新
	 */
	public boolean runProcuder(String sql, String[] input) {
		// sql must be a complete call escape with placeholders, e.g. "{call p(?,?)}" with input
		// {"a","b"}. Every input is bound as a string. Auto-commit is left as the connection
		// provides it.
		boolean result = true;
		CallableStatement cstmt = null;
		Connection conn = null;
		try {
			conn = new DAO().getConn();
			cstmt = conn.prepareCall(sql);
			for (int i = 0; i < input.length; i++) {
				cstmt.setString(i + 1, input[i]);
			}
			cstmt.executeUpdate();
			cstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				result = false;
				conn.rollback();
			} catch (SQLException e1) {
				e.printStackTrace();
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			try {
				if (cstmt != null)
					cstmt.close();
				if (conn != null)
					conn.close();
				conn = null;
				cstmt = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				cstmt = null;
			} finally {
				conn = null;
				cstmt = null;
			}
		}
		return result;
	}

	/**
	 * 执行不带参数的sql，出错时返回错误信息
	 */
	public String runewUpdate(String sql) {
		// Returns null on success and the exception message on failure, after printing the SQL and
		// rolling back.
		Connection conn = null;
		Statement stat = null;
		String result = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			stat = conn.createStatement();
			stat.execute(sql);
			stat.close();
		} catch (SQLException e) {
			Tool.print("sql:" + sql);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				Tool.print("sql:" + sql);
			}
			result = e.getMessage();
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				Tool.print("sql:" + sql);
			}

			try {
				if (stat != null)
					stat.close();

				if (conn != null)
					conn.close();
				conn = null;
				stat = null;
			} catch (SQLException e) {
				e.printStackTrace();
				conn = null;
				stat = null;
			} finally {
				conn = null;
				stat = null;
			}
		}
		return result;
	}

	/**
	 * 执行带参数的sql更新，出错时返回错误信息
	 */
	public String runewUpdate(String sql, String[] input) {
		// Returns "" on success and an error message on failure. The inner catch reuses the outer
		// exception, so a failed rollback keeps the original statement error, while a failed
		// commit replaces it with the commit error.
		String result = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = new DAO().getConn();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < input.length; i++) {
				stmt.setString(i + 1, input[i]);
			}
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			result = e.getMessage();
			Tool.print("sql:" + sql);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				result = e.getMessage();
				Tool.print("sql:" + sql);
			}
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				result = e.getMessage();
				Tool.print("sql:" + sql);
			}
			try {
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
				stmt = null;
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
				stmt = null;
				conn = null;
			} finally {
				stmt = null;
				conn = null;
			}
		}
		return result;
	}
	
	/**
	 * 执行查询，返回第一行结果
	 */
	public HashMap<String, String> getOneMapByList(String sql, String[] inputValue, String[] outputValue){
		
		// Returns the first row of getList, or null both when no row matched and when the query
		// failed.
		List<HashMap<String, String>> list = getList(sql, inputValue,
				outputValue);
		if (list == null || list.size() == 0) {
			return null;
		} else {
			return list.get(0);
		}
	}

	/**
	 * 删除多个选择数据，以splitStr分隔
	 * 
	 * @param oneSql
	 *            删除单条数据sql 必须以一个占位符，如 delete from t where username = ?
	 * @param str
	 *            多个数据，以splitStr分隔
	 * @param splitStr
	 *            分隔符
	 */
	public boolean deleteMoreData(String oneSql, String str, String splitStr) {
		// splitStr is a regular expression for String.split, so characters such as "|" or "." must
		// be escaped. E.g. "3,5,8" with "," runs three deletes binding "3", "5" and "8". All run
		// on one connection with auto-commit off: the first failure rolls back this call's earlier
		// deletes and returns false, and commit happens only after the last delete succeeds.
		boolean res = true;
		String[] strArray = str.split(splitStr);
		if (strArray != null && strArray.length > 0) {
			Connection conn = null;
			PreparedStatement ps = null;
			try{
				conn = new DAO().getConn();
				conn.setAutoCommit(false);
			}catch(Exception e1){
				res = false;
				e1.printStackTrace();
			}finally {
				// The loop condition also tests conn, so it does not run when the connection could
				// not be obtained and ends once the commit branch has set conn to null.
				for (int i = 0; conn != null && i < strArray.length;) {
				 
					try {
						// Each value gets its own prepared statement, closed right after
						// executeUpdate.
						ps = conn.prepareStatement(oneSql);
						ps.setString(1, strArray[i]);
						ps.executeUpdate();
						ps.close();
					} catch (SQLException e) {
						res = false;
						try {
							if (ps != null)
								ps.close();
							conn.rollback();
							conn.close();
						} catch (SQLException e11) {
							e11.printStackTrace();
						}
						// stop at the first failed row
						break;
					}
					i++;
					// The counter is advanced after a successful delete, so this branch runs
					// exactly once, after the last value, to commit and release the connection.
					if (i == strArray.length) {
						try {
							conn.commit();
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							try {
								if (ps != null)
									ps.close();
								if (conn != null)
									conn.close();
								conn = null;
								ps = null;
							} catch (SQLException e) {
								e.printStackTrace();
								conn = null;
								ps = null;
							} finally {
								conn = null;
								ps = null;
							}
						}
					}
				}
			}
		} else {
			res = false;
		}
		return res;
	}
	
	/**
	 * 删除多个选择数据
	 * 
	 * @param oneSql
	 *            删除单条数据sql 必须以一个占位符，如 delete from t where username = ?
	 * @param objArray
	 *            多个数据
	 */
	public boolean deleteMoreData(String oneSql, Object[] objArray) {
		// Same transaction handling as the split form, but each array element is bound with
		// setObject to the single placeholder; a null or empty array returns false without
		// connecting.
		boolean res = true;
		if (objArray != null && objArray.length > 0) {
			Connection conn = null;
			PreparedStatement ps = null;
			try{
				conn = new DAO().getConn();
				conn.setAutoCommit(false);
			}catch(Exception e1){
				res = false;
				e1.printStackTrace();
			}finally {
				for (int i = 0; conn != null && i < objArray.length;) {
					
					try {
						ps = conn.prepareStatement(oneSql);
						ps.setObject(1, objArray[i]);
						ps.executeUpdate();
						ps.close();
					} catch (SQLException e) {
						res = false;
						try {
							if (ps != null)
								ps.close();
							conn.rollback();
							conn.close();
						} catch (SQLException e11) {
							e11.printStackTrace();
						}
						// stop at the first failed row
						break;
					}
					i++;
					if (i == objArray.length) {
						try {
							conn.commit();
						} catch (SQLException e) {
							e.printStackTrace();
						} finally {
							try {
								if (ps != null)
									ps.close();
								if (conn != null)
									conn.close();
								conn = null;
								ps = null;
							} catch (SQLException e) {
								e.printStackTrace();
								conn = null;
								ps = null;
							} finally {
								conn = null;
								ps = null;
							}
						}
					}
				}
			}
		} else {
			res = false;
		}
		return res;
	}

	/**
	 * 在同一连接上依次执行多条sql，keyArray[i]为第i条sql的参数
	 */
	public boolean runMoreSql(String[] sqlArray, String[][] keyArray) {
		// Runs sqlArray[i] with the values in keyArray[i] on one connection in one transaction;
		// both arrays must be non-null, non-empty and of equal length, otherwise the call returns
		// false. E.g. sqlArray {"insert ...", "", "update ..."} with keyArray {{"1"}, {},
		// {"x","2"}} runs the insert, skips the blank entry, runs the update, then commits.
		boolean res = true;
		boolean isOk = false;
		if (sqlArray != null && (sqlArray.length != 0) && keyArray != null
				&& (keyArray.length != 0) && sqlArray.length == keyArray.length) {
			isOk = true;
		}
		if (isOk) {
			int i = 0;
			Connection conn = null;
			PreparedStatement ps = null;
			try {
				conn = new DAO().getConn();
				conn.setAutoCommit(false);
			} catch (Exception e1) {
				res = false;
				e1.printStackTrace();
			}
			for (i = 0; conn != null && i < sqlArray.length;) {
				// Blank entries are skipped, but i still advances, so the commit after the last
				// index still happens.
				if (!Tool.isNull(sqlArray[i])) {
					try {
						ps = conn.prepareStatement(sqlArray[i]);
						int j = 0;
						for (j = 0; j < keyArray[i].length; j++) {
							// A null key is not bound, so its placeholder keeps no value from this
							// call.
							if (keyArray[i][j] != null) {
								ps.setString(j + 1, keyArray[i][j]);
							}
						}
						// execute, not executeUpdate, so any kind of statement can appear in the
						// list.
						ps.execute();
						ps.close();
					} catch (SQLException e) {
						res = false;
						try {
							if (ps != null)
								ps.close();
							conn.rollback();
							conn.close();
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						// stop at the first failed statement
						break;
					}
				}
				i++;
				// The commit and close happen only once every entry has run without error; a
				// failure has already rolled back and closed the connection before breaking out.
				if (i == sqlArray.length) {
					try {
						conn.commit();
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						try {
							if (ps != null)
								ps.close();
							if (conn != null)
								conn.close();
							conn = null;
							ps = null;
						} catch (SQLException e) {
							e.printStackTrace();
							conn = null;
							ps = null;
						} finally {
							conn = null;
							ps = null;
						}
					}
				}
			}
		} else {
			res = false;
		}
		return res;
	}

	/**
	 * 用select语句查询分页
	 */
	public List<HashMap<String, String>> queryPageList(String sql, Pages p, String[] vals,
			String[] params) {
		// Counts rows first, then fetches one page with an Oracle rownum window. E.g. 23 rows and
		// page size 10 give maxPage 3; a requested page 5 is clamped to 3, so start is 21 and end
		// is 30. vals are the output column names and params the bind values, which are applied to
		// both queries.
		String num_sql = "";
		List<HashMap<String, String>> list;

		// The original query becomes a subquery, so its placeholders still line up with params;
		// the alias count is the name getOneRs reads.
		num_sql = " select count(*) count from (" + sql + ")";
		int count = Integer.parseInt(getOneRs(num_sql, params, "count"));
		p.setMaxRecord(count);
		int pageSize = p.getPageSize();
		// Ceiling division; p's page size must not be zero.
		int maxPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
		p.setMaxPage(maxPage);
		int currentPage = p.getCurrentPage();
		// The clamped page is used only to compute the window; it is not written back into p.
		if (currentPage < 1) {
			currentPage = 1;
		} else if (currentPage > maxPage) {
			currentPage = maxPage;
		}
		// rownum starts at 1 and both bounds are inclusive, so page 1 with size 10 covers rows 1
		// to 10.
		int start = (currentPage - 1) * pageSize + 1;
		int end = currentPage * pageSize;

		// The bounds are concatenated as integers; only the inner query's placeholders are bound
		// from params.
		String oracleSql = "select * from (select a.*,rownum xh from (" + sql
				+ ") a) where xh <= " + end + " and xh >= " + start;
		list = getList(oracleSql, params, vals);

		return list;
	}
	
	/**
	 * Copies one result column into one bean property. The property's getter return type picks
	 * both the setter's parameter type and the ResultSet getter, e.g. a String property is read
	 * with getString and a BigDecimal one with getBigDecimal. JDBC column labels are
	 * case-insensitive, so the capitalized name still matches a lowercase column.
	 */
	public void setParamValue(Class<?> setClass, Class<?> rsClass, String columnName, Object obj, ResultSet rs) {
		// 将第一个字母转成大写
		columnName = columnName.length() < 1 ? columnName
				: columnName.substring(0, 1).toUpperCase()
						+ columnName.substring(1);

		Method setMethod = null;
		Method getMethod = null;
		Object value = null;
		

		// 通过setClass取目标列字段的类型
		Class dubClass = null;
		try {
			// The bean must have getX and setX sharing that exact type, or the lookup throws and
			// the property is skipped.
			dubClass = setClass.getMethod("get" + columnName).getReturnType();
			setMethod = setClass.getMethod("set" + columnName, dubClass);

			String shortName = dubClass.getSimpleName();
			getMethod = rsClass.getMethod(SqlDAO.rsGetterName(shortName), String.class);
			// Primitive int (simple name "int") and any type named "Int" are read directly with
			// getInt; a null column then becomes 0.
			if (shortName.equalsIgnoreCase("Int")) {
				value = rs.getInt(columnName);
			} else {
				// All other types go through the reflected getter, so a boxed type such as Integer
				// can receive null.
				value = getMethod.invoke(rs, columnName);
			}
			setMethod.invoke(obj, value);

		} catch (Exception e) {
			// Any failure, such as a missing accessor, a missing column or a type mismatch, is
			// only printed; the property keeps its previous value and the caller goes on with the
			// next name.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads one bean property through its public no-argument getter, capitalizing the name first,
	 * e.g. "name" calls getName(). Returns null when the getter is missing or throws, so the
	 * caller binds null for that position.
	 */
	public Object getParamValue(Class<?> ctrlClass, String columnName, Object obj) {
		// 将第一个字母转成大写
		columnName = columnName.length() < 1 ? columnName
				: columnName.substring(0, 1).toUpperCase()
						+ columnName.substring(1);

		Method getMethod = null;
		Object result = null;
		
		try {
			getMethod = ctrlClass.getMethod("get" + columnName);
			result = getMethod.invoke(obj);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取取object下的所有有意义的属性
	 */
	public Field[] getObjField(Object object){
		// Only fields declared in the runtime class itself are returned, not inherited ones, and
		// static fields are included apart from serialVersionUID, matched in any letter case.
		Class objClass = object.getClass();
		Field[] fields = objClass.getDeclaredFields();
		int i = 0;
		for(i = 0 ; i < fields.length;i++){
			if(fields[i].getName().equalsIgnoreCase("serialVersionUID")){
				break;
			}
		}
		if(i == fields.length +1 ){
			return fields;
		}else{
			// Kept fields are packed to the front, and copyOf trims the array to the count j,
			// keeping their original order.
			Field[] resFields = new Field[fields.length];
			int j = 0;
			for(i = 0 ; i < fields.length;i++){
				if(!fields[i].getName().equalsIgnoreCase("serialVersionUID")){
					resFields[j] = fields[i];
					j++;
				}
			}
			return Arrays.copyOf(resFields, j);
		}
	}

	/**
	 * 首字母大写,其他字母小写
	 */
	/**
	 * 属性类型对应的ResultSet取值方法名：int和Integer取getInt，其余类型名首字母大写，如BigDecimal取getBigDecimal
	 */
	static String rsGetterName(String type) {
		// Maps a Java type's simple name to a ResultSet getter name: "Integer" and "int" give
		// "getInt", "String" gives "getString", "BigDecimal" gives "getBigDecimal". type must not
		// be empty.
		return "get" + (type.equals("Integer") ? "Int" : type.substring(0, 1).toUpperCase() + type.substring(1));
	}

	/**
	 * Capitalizes the first letter and lowercases the rest, e.g. "userName" becomes "Username";
	 * null and "" are returned unchanged.
	 */
	final static public String toUpcaseFirstChar(String str){
	    if(str==null){
	        return str;
	    }
	    if(str.length()<1){
	        return str;
	    }
	    str=str.substring(0,1).toUpperCase()+str.substring(1).toLowerCase();
	    return str;
	}
}

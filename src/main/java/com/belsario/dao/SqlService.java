/*
 * Declares the data-access operations that callers use instead of handling connections themselves.
 * The groups are: object-level query, update, insert and delete by a named statement (txtName);
 * raw SQL updates and queries that return string maps; stored-procedure calls; batch deletes; and
 * paging through Pages. The interface fixes only the signatures, and implementations decide how
 * statements, parameters and objects are bound.
 */
package com.belsario.dao;

import com.belsario.util.Pages;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * @function SQL语句管理的接口;其作用是减轻属性执行的方法麻烦(如连接数据库是麻烦的地方)
 * */
public interface SqlService {
	
	// 根据参数获取单条语句,参数为对象
	Object queryForObject(Object object,String txtName,Object params);
	/**
	 * Each Column[] overload mirrors the one above it with an extra column list; nothing here says
	 * how that list is matched to the object's fields.
	 */
	Object queryForObject(Object object,String txtName,Object params,Column[] cs);
	
	// 根据参数获取单条语句,参数为对象数组
	Object queryForObject(Object object,String txtName,Object[] params);
	Object queryForObject(Object object,String txtName,Object[] params,Column[] cs);
	

	// 根据参数更新一条sql语句，参数为对象
	boolean queryForUpdate(Object object, String txtName, Object params);
	boolean queryForUpdate(Object object, String txtName, Object params,Column[] cs);
	boolean queryForUpdate(Object object, String txtName, Object[] params,Column[] cs);
	
	// 根据参数插入一条sql语句，参数为对象
	boolean queryForInsert(Object object, String txtName);
	boolean queryForInsert(Object object, String txtName, Column[] cs);
	
	// 根据参数删除数据，参数为对象
	boolean queryForDelete(Object object, String txtName);
	/**
	 * The array form takes several objects in one call against the same statement name.
	 */
	boolean queryForDelete(Object[] objects, String txtName);
	
	// 根据参数获取list语句,参数为无参数
	List<Object> queryForList(Object object,String txtName);
	List<Object> queryForList(Object object,String txtName,Column[] cs);
	/**
	 * Unlike the Object[] form, this variant takes a single String parameter.
	 */
	List<Object> queryForParamList(Object object,String txtName,String param);
	// 根据参数获取list语句,参数为有参数
	List<Object> queryForList(Object object,String txtName,Object[] params);
	//根据参数获取list语句,参数为对象,指定页数（pageCount）、每页条数(pageSize)
	List<Object> queryForPageList(Object object,String txtName,int pageCount,int pageSize);
	List<Object> queryForList(Object object,String txtName,Object[] params,Column[] cs);
	
	// 执行固定的sql更新语句，参数为字符串数组
	boolean runUpdate(String sql,String[] params);
	// 执行多条更新语句，参数为map集合
	boolean runUpdate(Vector<HashMap<String,Object>> vParams);
	//直接执行sql
	boolean runUpdate(String sql);
	//直接执行sql；并返回与field对应的值
	String[] getOneRs(String sql,String[] param,String[] field);
	
	//直接执行sql；并返回与field对应的值，field为一参数
	String getOneRs(String sql,String[] param,String field);
	
	// 固定的sql语言进行查询，参数为字符串数组
	List<HashMap<String,String>> getList(String sql, String[] params, String[] fields);
	
	// 分页执行存储过程
	List<HashMap<String,String>> runProcuderPage(String procedure,String[] param,Pages page);
	
	// 执行存储过程
	boolean runProcuder(String sql,String[] param);
	
	//直接执行sql;返回数据ID
	String runewUpdate(String insertSQL);

	//直接执行sql;返回数据ID
	String runewUpdate(String insertSQL,String[] param);
	

	//根据sql将其执行得到唯一的一条记录
	HashMap<String,String> getOneMapByList(String sql, String[] params, String[] name);
	
	//批量删除
	boolean deleteMoreData(String table,String key,String values);
	
	//批量删除Object[] functions
	boolean deleteMoreData(String table,Object[] functions);
	
	//多个sql执行
	boolean runMoreSql(String[] sqls,String[][] params);
	
	//分页函数;
	List<HashMap<String, String>> queryPageList(String sql, Pages page, String[] params, String[] names);
	
	/**
	 * The only member that works on plain strings without a statement or connection, returning
	 * Column objects for the given descriptions.
	 */
	Column[] getColumn(String[] des);
}

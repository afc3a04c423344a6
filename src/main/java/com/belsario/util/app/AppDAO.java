/*
 * Base data-access class that runs SQL through JDBC on connections from one DBHandle shared by all
 * instances. Each query or update method opens a connection and stores it, with its statement and
 * result set, in instance fields. It copies rows into strings, arrays, maps or vectors, then calls
 * closeStmt and closeConn, which close those handles and null the fields. Because the handles live
 * in fields, calls on one instance must not overlap. Parameters are bound as strings by position.
 * Update methods turn auto-commit off and commit in finally, after a rollback when a SQLException
 * occurs.
 */
package com.belsario.util.app;

import com.belsario.util.Tool;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 所有数据库操作基类，包含：<br>
 * 连接数据库,关闭数据库连接;<br>
 * 获取数据表数据，更新数据表数据;<br>
 */


public class AppDAO{
	/**
	 * One handle factory for every instance and subclass; every method here gets its connections
	 * from it.
	 */
	protected static DBHandle dbhandle = new DBHandle();
	/**
	 * Working handles of the current call; closeConn resets them all to null.
	 */
	protected Connection conn	=	null;
	protected PreparedStatement stmt = null;
	protected Statement stat = null;
	protected CallableStatement cstmt = null;
	protected ResultSet rs = null;
	protected PreparedStatement ps = null;
	private ResultSetMetaData rsmd = null;
	//打印标识
	public	int   print=0;
	/**
	 * 默认构造函数
	 */
	public AppDAO(){}
	/**
	 * 指定打印标识的构造函数
	 */
	public AppDAO(int printVal){
		this.print   = printVal;
	} 
	/**
	 * 简单的获取一条结果的方法，传入输入值，指定输出字段，返回字段字符串数组
	 *@param  sql-sql语句,inputValue-输入值,outputValue-输出字段
	 *@return 字段值数组，无结果或出错时为null
	 *@throws Exception
	 */
	public String[]	getOneRs(String sql,String[] inputValue,String[] outputValue) throws Exception{	
		// The result is sized to outputValue, and entries keep that order.
		String[] result = new String[outputValue.length];
		try {
			conn = dbhandle.getConnection();
			stmt = conn.prepareStatement(sql);
			// Each input value is bound as a string to placeholder i+1, so inputValue must match
			// the placeholders in number and order.
			for(int i=0;i<inputValue.length;i++){
				stmt.setString(i+1, inputValue[i]);
			}
			rs = stmt.executeQuery();
			// Only the first row is read. Further rows are ignored, and no row gives null.
			if(rs.next()){
				for(int i=0;i<outputValue.length;i++){
					result[i] = rs.getString(outputValue[i]);
				}
			}else{
				result=null;
			}
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
			result=null;
		}finally{
			// Runs again after the early closeStmt so handles are also closed when an exception
			// skipped it. Closing an already closed JDBC object has no effect.
			closeStmt();
			closeConn();
		}
		return result;
	}
	/**
	 * 简单的获取一条结果的方法，传入一个sql语句，返回一个结果
	 *@param  sql-sql语句
	 *@return 一个字符串结果
	 *@throws Exception
	 */
	public String	getOneRs(String sql) throws Exception{	
		String	result;
		try {
			conn = dbhandle.getConnection();
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			if(rs.next()){
					// Returns column 1 of the first row, or null when there is no row or the query
					// fails.
					result = rs.getString(1);
			}else{
				result=null;
			}
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
			result=null;
		}finally{
			closeStmt();
			closeConn();
		}
		return result;
	}
	
	
	/**
	 * 健壮性良好的方法，关闭结果集和语句
	 */
	protected void  closeStmt(){ 
		try{
			if(rs != null){ 
				rs.close(); 
			} 
			if (ps != null){ 
				ps.close(); 
			} 
			if (stmt != null){ 
				stmt.close(); 
			} 
			if(stat != null){ 
				stat.close(); 
			} 
			if(cstmt != null){ 
				cstmt.close(); 
			} 
		}catch (Exception e){ 
				e.printStackTrace(); 
		} 
	} 

	/**
	 * 健壮性良好的方法，关闭数据库连接
	 */
	protected void closeConn(){ 
		try{
			// finally clears every handle field even if close fails, so the next call starts with
			// none.
			if (dbhandle != null) {conn.close();}
		}catch (Exception e){ 
				e.printStackTrace(); 
		}finally{ 
				rs = null; 
				ps = null; 
				stmt = null; 
				stat = null; 
				cstmt = null; 
				conn = null; 
		}  
	} 
	/**
	 * 通过表名获取字段中文名称
	 * @param cName-字段名,tabName-表名,Dblink-未使用
	 * @return 字段描述列表
	 * @throws Exception
	 */
	public	String[] getColumnNameCN(String[] cName,String tabName,String Dblink) throws Exception{	
		String[] tit = new String[cName.length];
		String sql = "";
		// Reads column comments from the Oracle user_col_comments view. Both names are upper-cased
		// because that view stores unquoted identifiers in upper case.
		sql = "select COMMENTS from user_col_comments where table_name=? and COLUMN_NAME=?";
		for(int i =0;i<cName.length;i++){
		String[] tmp = null;
		tmp		=	this.getOneRs(sql,new String[]{tabName.toUpperCase(),cName[i].toUpperCase()},new String[]{"COMMENTS"});
		if(tmp ==null){
			tit[i]  = cName[i];
		}else{
			tit[i] = tmp[0];
			//如果没有中文名称，则字段英文名称作为字段中文名称
				if(tit[i]==null||tit[i].toLowerCase().equalsIgnoreCase("null")|| tit[i].equalsIgnoreCase("")){
					tit[i] = cName[i];
				}
				// Only text before the first '(' is kept; e.g. a comment "金额(元)" yields "金额".
				if(tit[i].indexOf('(')>=0){
					tit[i]  =tit[i].substring(0,tit[i].indexOf('('));
				}
		}		
			
		}		
		return tit;
	}

	/**
	 * 获取数据列表方法，传入输入值，指定输出字段，返回HASHMAP字段List
	 *@param  sql-sql语句,inputValue-输入值,outputValue-输出字段
	 *@return 结果列表，出错时为null
	 *@throws Exception
	 */
	public	List<HashMap<String,String>>	getList(String sql,String[] inputValue,String[] outputValue) throws Exception{	
		ArrayList<HashMap<String,String>> arrayList	=	new ArrayList<HashMap<String, String>>();
		try {
			conn = dbhandle.getConnection();
			stmt = conn.prepareStatement(sql);
			for(int i=0;i<inputValue.length;i++){
				stmt.setString(i+1, inputValue[i]);
			}
			rs = stmt.executeQuery();
			while(rs.next()){
				// Each row gets one map, keyed by the requested names exactly as passed, so keys
				// keep the caller's case.
				HashMap<String,String> map = new HashMap<String,String>();
				for(int i=0;i<outputValue.length;i++){
					map.put(outputValue[i], rs.getString(outputValue[i]));
				}
				arrayList.add(map);
			}
			closeStmt();
		} catch (SQLException e) {
			// Unlike getnewList, the SQL error message is only passed to Tool.print, and the
			// caller receives null.
			Tool.print(e.getMessage());
			arrayList=null;
		}finally{
			closeStmt();
			closeConn();
		}
		return arrayList;
	}
	
	/**
	 * 获取数据列表方法，传入输入值，指定输出字段，返回HASHMAP字段List，出错时抛出异常
	 *@param  sql-sql语句,inputValue-输入值,outputValue-输出字段
	 *@return 结果列表
	 *@throws Exception
	 */
	public	List<HashMap<String,String>>	getnewList(String sql,String[] inputValue,String[] outputValue) throws Exception{	
		ArrayList<HashMap<String,String>> arrayList	=	new ArrayList<HashMap<String, String>>();
		try {
			conn = dbhandle.getConnection();
			stmt = conn.prepareStatement(sql);
			for(int i=0;i<inputValue.length;i++){
				stmt.setString(i+1, inputValue[i]);
			}
			rs = stmt.executeQuery();
			while(rs.next()){
				HashMap<String,String> map = new HashMap<String,String>();
				for(int i=0;i<outputValue.length;i++){
					map.put(outputValue[i], rs.getString(outputValue[i]));
				}
				arrayList.add(map);
			}
			closeStmt();
		} catch (SQLException e) {
			// Rethrows so the caller sees the SQL error; finally still closes the handles.
			arrayList=null;
			throw e;
		}finally{
			closeStmt();
			closeConn();
		}
		return arrayList;
	}

	/**
	 * 简单的获取一个字段的方法，传入输入值，指定输出字段，返回字符串
	 *@param  sql-sql语句,inputValue-输入值,outputValue-输出字段
	 *@return 字段值，无结果时为空串
	 *@throws Exception
	 */
	public	String getOneRs(String sql,String[] inputValue,String outputValue) throws Exception{	
		// Wraps the array form. It returns "" when there is no row or a SQL error, but a SQL NULL
		// in the column comes back as null.
		String[] result = this.getOneRs(sql,inputValue,new String[]{outputValue});
		if(result!=null&&result.length==1){
			return result[0];
		}
		return "";
	}
	/**
	 * 返回结果集，返回向量容器，内含字符串数组
	 * @param sql	sql语句
	 * @param inputValue 输入数值
	 * @param outputValue 输出字段
	 * @return	向量容器
	 * @throws Exception
	 */
	public	Vector<String[]>		rsToVator(String sql,String[] inputValue,String[] outputValue) throws Exception{	
		Vector<String[]> vector = new Vector<String[]>();
		try {
			conn = dbhandle.getConnection();
			stmt = conn.prepareStatement(sql);
			for(int i=0;i<inputValue.length;i++){
				stmt.setString(i+1, inputValue[i]);
			}
			rs = stmt.executeQuery();
			while(rs.next()){
				String[] tmp = new String[outputValue.length];
				for(int i=0;i<outputValue.length;i++){
					tmp[i] = rs.getString(outputValue[i]);
					// SQL NULL and the literal text "null" both become "", so entries are never
					// null.
					if(tmp[i]==null||tmp[i].equalsIgnoreCase("null")){
						tmp[i]="";
					}
				}
				vector.add(tmp);
			}
			closeStmt();
		} catch (SQLException	e) {
			e.printStackTrace();
			// A SQL error gives null instead of an empty vector.
			vector	=	null;
		}finally{
			closeStmt();
			closeConn();
		}
		return vector;
	}
	/**
	 * 简单的执行一个更新方法，传入sql语句和输入数值
	 * @param sql	sql语句
	 * @param input	输入数值
	 * @return 正确执行	true,执行出错	false
	 * @throws Exception
	 */
	public boolean runUpdate(String sql,String[] input) throws Exception{
		boolean result = true;
		try {
			conn = dbhandle.getConnection();
			// With auto-commit off, the change only takes effect at the commit in finally.
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);
			for(int i=0;i<input.length;i++){
				stmt.setString(i+1, input[i]);
			}
			stmt.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
			try{
				// Rolls back on failure; the commit in finally then runs on an empty transaction.
				conn.rollback();
			}
			catch(java.sql.SQLException e1){
				e.printStackTrace();
			}
		}finally{
			try{
				// The commit runs in finally after both the success path and the SQLException
				// path. A failing commit also makes the result false.
				conn.commit();
			}
			catch(java.sql.SQLException e1){ 
				e1.printStackTrace();
				result = false;
			}
			closeStmt();
			closeConn();
		}
		return result;
	}
	/**
	 * 简单的执行一条sql语句
	 * @param sql	sql语句
	 * @return 正确执行	true,执行出错	false
	 * @throws Exception
	 */
	public boolean runUpdate(String sql) throws Exception{
		boolean result = true;
		try {
			conn = dbhandle.getConnection();
			conn.setAutoCommit(false);
			stat = conn.createStatement();
			// execute runs the statement text as given, without parameters.
			stat.execute(sql);
			closeStmt();
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
			try{
				conn.rollback();
			}
			catch(java.sql.SQLException e1){
				e.printStackTrace();
			}
		}finally{
			try{
				conn.commit();
			}
			catch(java.sql.SQLException e1){
				e1.printStackTrace();
				result = false;
			}
			closeStmt();
			closeConn();
		}
		return result;
	}
	
	/**
	 * 简单的执行一个更新方法，传入sql语句和输入数值
	 * @param sql	sql语句
	 * @param input	输入数值
	 * @return 执行出错	SQLException e.getMessage(),正确执行	空
	 * @throws Exception
	 */
	public String runewUpdate(String sql,String[] input) throws Exception{
		// Returns "" on success or the driver's message on failure; runewUpdate(String) returns
		// null on success instead.
		String result = "";
		try {
			conn = dbhandle.getConnection();
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql);
			for(int i=0;i<input.length;i++){
				stmt.setString(i+1, input[i]);
			}
			stmt.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			result = e.getMessage();
			try{
				conn.rollback();
			}
			catch(java.sql.SQLException e1){
				result = e.getMessage();
			}
		}finally{
			try{
				conn.commit();
			}
			catch(java.sql.SQLException e1){
				// A commit error message replaces any earlier one.
				result = e1.getMessage();
			}
			closeStmt();
			closeConn();
		}
		return result;
	}
	/**
	 * 简单的执行一条sql语句
	 * @param sql	sql语句
	 * @return 执行出错	SQLException e.getMessage(),正确执行	null
	 * @throws Exception
	 */
	public String runewUpdate(String sql) throws Exception{
		String result = null;
		try {
			conn = dbhandle.getConnection();
			conn.setAutoCommit(false);
			stat = conn.createStatement();
			stat.execute(sql);
			closeStmt();
		} catch (SQLException e) {
			try{
				conn.rollback();
			}
			catch(java.sql.SQLException e1){
				
			}
			// The message is set after the rollback attempt, and rollback failures are ignored.
			result = e.getMessage();
			
		}finally{
			try{
				conn.commit();
			}
			catch(java.sql.SQLException e){
				result = e.getMessage();
			}
			closeStmt();
			closeConn();
		}
		return result;
	}
	
	/**
	 * 简单的执行多条更新方法
	 * @param v	每项含sqlTxt(sql语句)和sqlVal(输入数值)的HashMap向量
	 * @return 正确执行	true,执行出错	false
	 * @throws Exception 
	 */
	public boolean runUpdate(Vector<HashMap<String,Object>> v) throws Exception{
		boolean result = true;
		try {
			conn = dbhandle.getConnection();
			conn.setAutoCommit(false);
			// All entries run on one connection in one transaction. Each needs "sqlTxt" (SQL text)
			// and "sqlVal" (String[] values). Example: with three entries where the second fails,
			// the first is rolled back, the third never runs and the result is false.
			for(int k=0;k<v.size();k++){
				HashMap<String,Object> map = v.get(k);
				String[] inVal = (String[])map.get("sqlVal");
				stmt = conn.prepareStatement(map.get("sqlTxt").toString());
				for(int i=0;i<inVal.length;i++){
					stmt.setString(i+1, inVal[i]);
				}
				stmt.executeUpdate();
				// Each statement is closed before the next is prepared, since stmt holds only one.
				closeStmt();
			}
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
			try{
				conn.rollback();
			}
			catch(java.sql.SQLException e1){
				e.printStackTrace();
			}
		}finally{
			try{
				conn.commit();
			}
			catch(java.sql.SQLException e1){
				e1.printStackTrace();
				result = false;
			}
			closeStmt();
			closeConn();
		}
		return result;
	}
	/**
	 * 获取PreparedStatement
	 * @param sql 未使用
	 * @return PreparedStatement
	 */
	public PreparedStatement geStatement(String sql){
		// Returns whatever stmt holds. After any method here completes it is null, because
		// closeConn clears it.
		return stmt;
	}
	/**
	 * 获取Connection
	 * @return Connection
	 */
	public Connection getConn() throws Exception{
		try{
			// Opens a new connection that the caller must close. It is also stored in conn, so a
			// later closeConn on this instance closes it.
			conn = dbhandle.getConnection();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		// On SQLException the field's earlier value is returned, which is null unless set before.
		return conn;
	}
	//字段分割符1
	private String splitSignOne = "!!SplitSignOne!!";
	//字段分割符2
	private String splitSignTwo = "!!SplitSignTwo!!";

	public String getSplitSignOne(){
		return splitSignOne;
	}
	public String getSplitSignTwo(){	
		return splitSignTwo;
	}

	public PreparedStatement getStmt(){	
		return stmt;
	}
	
	public void setStmt(PreparedStatement stmtVal){	
		stmt	=	stmtVal;
	}

	/**
	 * 获取sql语句的字段名称
	 * @param sql sql语句
	 * @return 字段名称数组，出错时为空数组
	 */
	public String[] getColumnName(String sql){	
		String[] tit = (String[])null;	
		try{
			try{
				conn = dbhandle.getConnection();			
			}catch (Exception e) {
				e.printStackTrace();
			}
			// The query is run in full only to read its metadata.
			stmt = conn.prepareStatement(sql);			
			rs = stmt.executeQuery();			
			rsmd = rs.getMetaData();			
			tit = new String[rsmd.getColumnCount()];			
			for(int i=0;i<rsmd.getColumnCount();i++){
				// getColumnLabel gives the alias when the select renames a column with AS.
				tit[i] = rsmd.getColumnLabel(i+1);
			}
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
			// A SQL error yields an empty array rather than null.
			tit = new String[0];
		}finally{
			closeStmt();
			closeConn();
		}
		return tit;
	}
}

/*
 * Wraps a JDBC DataSource, shared statically by every instance, to run Oracle queries, updates,
 * stored procedures, paged queries and schema checks. Each public operation gets its own
 * connection into the instance fields conn, stmt, stat, cstmt and rs, binds positional parameters
 * as strings, and reads rows into strings, maps or arrays. It ends in a finally block with
 * closeStmt and then closeConn, which nulls those fields for the next call. Most update methods
 * switch off auto-commit, roll back on SQLException and commit in finally. The schema helpers are
 * built on getOneRs, getList and runUpdate, so each of their statements uses a separate
 * connection. setDb must run before any other method.
 */
package com.belsario.dao;

import com.belsario.base.Configuration;
import com.belsario.util.Pages;
import com.belsario.util.StringFormat;
import com.belsario.util.Tool;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialClob;

import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleTypes;

/**
 * <p>功能：Dao基类，可以执行普通查询，执行添加、删除、修改，包含存储过程分页查询</p>
 * */
public class DAO {

	/**
	 * Static, so the one DataSource set through setDb serves every DAO instance; every query
	 * method calls db.getConnection() and throws a NullPointerException if setDb has not run yet.
	 */
	protected static DataSource db;
	/**
	 * Connection of the call in progress; each operation assigns it at the start and closeConn
	 * sets it back to null, so it is only meaningful inside one method call.
	 */
	protected Connection conn = null;
	/**
	 * Holds the PreparedStatement of the current parameterized call; closeStmt closes it and
	 * closeConn clears it, and getStmt/setStmt expose it.
	 */
	protected PreparedStatement stmt = null;
	/**
	 * Plain Statement used by the SQL-only forms of runUpdate and runewUpdate and by getRealRow,
	 * where no placeholders are bound.
	 */
	protected Statement stat = null;
	/**
	 * CallableStatement for runProcuder and runProcuderPage; in runProcuderPage the cursor read
	 * from it is stored in rs.
	 */
	protected CallableStatement cstmt = null;
	/**
	 * Result set of the current query; closeStmt closes it before the statements that produced it.
	 */
	protected ResultSet rs = null;
	protected PreparedStatement ps = null;
	/**
	 * Metadata used only by getColumnName to read the column count and labels.
	 */
	private ResultSetMetaData rsmd = null;
	/**
	 * Fixed marker texts returned by getSplitSignOne and getSplitSignTwo.
	 */
	private String splitSignOne = "!!SplitSignOne!!";
	private String splitSignTwo = "!!SplitSignTwo!!";

	/**
     * 将查询结果的值，以手动的指定的列名放置到字符串数组中去
     * @param sql 查询sql语句
     * @param inputValue sql语句的参数
     * @param outputValue 需要取出的列名
     * @return String[] 查询结果，如果sql语句没有结果或执行出错则为空！
     */
    public String[] getOneRs(String sql,String[] inputValue,String[] outputValue){
        // Sized to the requested column names, so result[i] pairs with outputValue[i]; only the
        // first row is read, and when there is no row the whole result becomes null rather than an
        // array of blanks.
        String[] result = new String[outputValue.length];
        try {
            conn = db.getConnection();
            stmt = conn.prepareStatement(sql);
            // Every parameter is bound with setString, so the number of ? in sql must match
            // inputValue.length; an empty array binds nothing.
            for(int i=0;i<inputValue.length;i++){
                stmt.setString(i+1, inputValue[i]);
            }
            rs = stmt.executeQuery();
            if(rs.next()){
                for(int i=0;i<outputValue.length;i++){
                    // Columns are read by label, so each outputValue entry must match a column
                    // name or alias in the select list; values Tool.isNull accepts are stored as
                    // "" so callers get blanks instead of nulls.
                    String temp = rs.getString(outputValue[i]);
                    result[i] = Tool.isNull(temp)? "":temp;
                }
            }else{
                result = null;
            }
            // Closing here and again in finally is harmless, since closing an already closed JDBC
            // object has no effect; the finally call is what covers the exception path.
            closeStmt();
        } catch (SQLException e) {
            e.printStackTrace();
            Tool.print("sql:"+sql);
            // Logs the bound values on one line: each one before the last is printed with
            // System.out.print followed by a space, and the last goes through Tool.print.
            for(int i=0;i<inputValue.length;i++){
            	if (i == inputValue.length - 1) {
            		Tool.print(inputValue[i]);
            	} else {
            		System.out.print(inputValue[i] + " ");
            	}
            }
            result = null;
        }finally{
            this.closeStmt();
            this.closeConn();
        }
        return result;
    }
    
    /**
     * Returns the first column of the first row as raw text with nothing bound; null when there is
     * no row or the query fails, and a SQL NULL stays null here, unlike the array form, which
     * turns it into "".
     */
    public String getOneRs(String sql){
        String result;
        try {
            conn = db.getConnection();
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if(rs.next()){
                result = rs.getString(1);
            }else{
                result = null;
            }
            closeStmt();
        } catch (SQLException e) {
            e.printStackTrace();
            Tool.print("sql:"+sql);
            result = null;
        }finally{
            closeStmt();
            closeConn();
        }
        return result;
    }
	
    /**
     * 用来关闭结果集和语句资源，不关闭数据库连接
     */
		protected void closeStmt() {
			// Closes the result set before the statements and leaves the fields set; closeConn is
			// what nulls them. Exceptions are printed, not rethrown, so cleanup does not abort the
			// caller.
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (stmt != null) 
					stmt.close();
				if (stat != null)
					stat.close();
				if (cstmt != null)
					cstmt.close();
			} catch (Exception er) {
				er.printStackTrace();
			}
		}
		
		/**
		 * 用来关闭和数据库的连接
		 */
		public void closeConn(){
			try {
				// Calls closeStmt again, so closeConn on its own releases the statements as well
				// as the connection.
				closeStmt();
				if(db!=null){
					conn.close();
				}
			} catch (Exception er) {
				er.printStackTrace();
				return;
			}finally{
				// This finally block runs even after the return in the catch block, so every field
				// is cleared whether or not closing succeeded, leaving the instance ready for its
				// next call.
				rs = null;
				ps = null;
				stmt = null;
				stat = null;
				cstmt = null;
				conn = null;
			}
		}
		
		
		/**
	     * 根据查询语句，获得英文列名的集合
	     * @param sql 查询语句
	     * @return String[] 列名的集合，一维数组
	     */
		public String[] getColumnName(String sql){
			String[]  tit = null;
			try {
				conn = db.getConnection();
				stmt = conn.prepareStatement(sql);
				rs = stmt.executeQuery();
				rsmd = rs.getMetaData();	
				// Labels come from the result metadata with 1-based indexes, so aliases appear
				// instead of base column names; on SQLException the method returns an empty array,
				// not null.
				tit = new String[rsmd.getColumnCount()];
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					tit[i] = rsmd.getColumnLabel(i + 1);
				}
				closeStmt();
			} catch (SQLException e) {
				e.printStackTrace();
				Tool.print(sql);
				tit = new String[0];
			}finally{
				closeStmt();
				closeConn();
			}
			return tit;
		}
		
		/**
		 * 根据表名获取中文列名
		 * @param cName  所需要获取中文名的列名集合
		 * @param tabName	 所需要获取的表名
		 * @param Dblink 库标识（未使用）
		 * @return String[]列名一维数组
		 */
		public String[] getColumnNameCN(String[] cName, String tabName, String Dblink) {
			// Looks up each column's comment in user_col_comments with one query, and so one
			// connection, per column, upper-casing the names to match Oracle's dictionary; the
			// result is parallel to cName.
			String[] tit = new String[cName.length];
			String sql = "";
			sql = "select COMMENTS from user_col_comments where table_name=? and COLUMN_NAME=?";
			for (int i = 0; i < cName.length; i++) {
				String[] tmp = this.getOneRs(sql, new String[]{tabName.toUpperCase(), cName[i].toUpperCase()}, new String[]{"COMMENTS"});
				if (tmp == null) {
					tit[i] = cName[i];  // 查询不到的时候，用英文名代替
				} else {
					tit[i] = tmp[0];
					// getOneRs already turns SQL NULL into "", so this also catches blank comments
					// and the literal text null; both fall back to the English name.
					if (tit[i] == null || tit[i].toLowerCase().equalsIgnoreCase("null") || tit[i].equalsIgnoreCase("")) {
						tit[i] = cName[i];  // 如果查询到什么都没有，也用英文名代替
					}
					// Keeps only the text before the first '(': a comment "Amount(yuan)" becomes
					// "Amount", and a comment that starts with '(' becomes an empty string.
					if (tit[i].indexOf('(') >= 0)
						tit[i] = tit[i].substring(0, tit[i].indexOf('('));  // 去掉英文(文字)后面的说明文字
				}
			}
			return tit;
		}

		/**
		 * 查询第一条记录
		 * @param sql 查询语句
		 * @param inputValue sql语句的参数
		 * @param outputValue 需要取出的列名
		 * @return Map<String,String> 第一条记录，没有记录时为null
		 */
		public HashMap<String,String> getOneMapByList(String sql,String[] inputValue,String[] outputValue){
			// Runs the full query through getList and keeps only the first map, so every matching
			// row is still read; null stands for both a failed query and no rows.
			List<HashMap<String,String>> list = getList(sql, inputValue, outputValue);
			if(list==null||list.size()==0){
				return null;
			} 
			return list.get(0);
		}
		
		/**
		 * 查询list方法
		 * @param sql 查询语句
		 * @param inputValue sql语句的参数
		 * @param outputValue 需要取出的列名
		 * @return List<HashMap<String,String>> 结果集，执行出错时为null
		 */
		public List<HashMap<String,String>> getList(String sql,String[] inputValue,String[] outputValue){
			// Each row becomes a map keyed by the names in outputValue; an empty outputValue still
			// yields one empty map per row, which checkBeing relies on to count matches. No rows
			// gives an empty list and a SQLException gives null, so callers must test for both.
			List<HashMap<String,String>> arrayList = new ArrayList<HashMap<String,String>>();
			try {
	            conn = db.getConnection();
	            stmt = conn.prepareStatement(sql);
	            for(int i=0;i<inputValue.length;i++){
	            	stmt.setString(i+1, inputValue[i]);
	            }
	            rs = stmt.executeQuery();
	            while(rs.next()){
	            	HashMap<String,String> map = new HashMap<String,String>();
	            	for(int i=0;i<outputValue.length;i++){
	                    String temp = rs.getString(outputValue[i]);
	                    map.put(outputValue[i], Tool.isNull(temp)? "":temp);
	                }
	            	arrayList.add(map);
	            }
	            closeStmt();
	        } catch (SQLException e) {
	        	// Only the message is logged here, without a stack trace.
	        	Tool.print(e.getMessage());
	        	Tool.print("sql:"+sql);
	        	for(int i=0;i<inputValue.length;i++){
	        		if (i == inputValue.length - 1) {
	        			Tool.print(inputValue[i]);
	        		} else {
	        			System.out.print(inputValue[i] + " ");
	        		}
	        	}
	        	arrayList = null;
	        }finally{
	        	closeStmt();
				closeConn();
	        }
	        return arrayList;
		}

		/**
		 * 查询表实际列
		 * @param sql 查询语句
		 * @return 列名集合
		 * @throws SQLException
		 */
		public List<String> getRealRow(String sql) throws SQLException{
			// Returns the column labels of the query without reading any rows; it uses a plain
			// Statement, so sql must contain no placeholders. Errors are logged with the SQL and
			// rethrown, and the finally block still releases the connection.
			List<String> list = new ArrayList<String>();
	        try {
	            conn = db.getConnection();
	            stat = conn.createStatement();
	            rs = stat.executeQuery(sql);
	            ResultSetMetaData rsdate = rs.getMetaData();
	            int allrows = rsdate.getColumnCount();
	            for (int i = 1; i <=allrows; i++) {
	            	list.add(rsdate.getColumnLabel(i));
				}
	            closeStmt();
	        } catch (SQLException e) {
	            Tool.print("sql:"+sql);
	            throw e;
	        }finally{
	        	closeStmt();
				closeConn();
	        }
	        return list;
		}
		
		
		/**
		 * 查询list方法，出错时抛出异常
		 * @param sql 查询语句
		 * @param inputValue sql语句的参数
		 * @param outputValue 需要取出的列名
		 * @return List<HashMap<String,String>> 结果集
		 */
		public List<HashMap<String,String>> getnewList(String sql,String[] inputValue,String[] outputValue) throws SQLException{
			// Uses the same row mapping as getList, but a SQLException is logged and rethrown
			// instead of being turned into null, so a list that is returned is never null.
			List<HashMap<String,String>> arrayList = new ArrayList<HashMap<String,String>>();
	        try {
	            conn = db.getConnection();
	            stmt = conn.prepareStatement(sql);
	            for(int i=0;i<inputValue.length;i++){
	            	stmt.setString(i+1, inputValue[i]);
	            }
	            rs = stmt.executeQuery();
	            while(rs.next()){
	            	HashMap<String,String> map = new HashMap<String,String>();
	            	for(int i=0;i<outputValue.length;i++){
	                    String temp = rs.getString(outputValue[i]);
	                    map.put(outputValue[i], Tool.isNull(temp)? "":temp);
	                }
	            	arrayList.add(map);
	            }
	            closeStmt();
	        } catch (SQLException e) {
	        	Tool.print("sql:"+sql);
	        	for(int i=0;i<inputValue.length;i++){
	        		if (i == inputValue.length - 1) {
	        			Tool.print(inputValue[i]);
	        		} else {
	        			System.out.print(inputValue[i] + " ");
	        		}
	        	}
	        	arrayList = null;
	            // Rethrown after logging; the finally block still closes the statement and the
	            // connection before the caller sees the exception.
	            throw e;
	        }finally{
	        	closeStmt();
				closeConn();
	        }
	        return arrayList;
		}


	    /**
	     * 作用：取出查询结果第一条记录中指定列的值
	     * @param sql 查询sql语句
	     * @param inputValue sql语句的参数
	     * @param outputValue 需要返回的列名
	     * @return String 查询结果，如果sql语句没有结果则为空字符串
	     */
	    public String getOneRs(String sql,String[] inputValue,String outputValue){
	    	// Delegates with a one-element column array; no row and a failed query both give "",
	    	// so callers cannot tell them apart from an empty column value.
	    	String[] result = getOneRs(sql, inputValue, new String[]{outputValue});
	    	if(result!=null&&result.length==1){
	    		return result[0];
	    	}else{
	    		return "";
	    	}
	    }
	    
		/**
		 * 将查询结果按指定列名放入Vector，每条记录为一个字符串数组
		 * 执行出错时返回null
		 */
		public Vector<String[]> rsToVator(String sql,String[] inputValue,String[] outputValue){
			// Rows are kept in query order as arrays parallel to outputValue; besides SQL NULL, a
			// value whose text is "null" in any letter case also becomes "". Returns null on
			// SQLException.
			Vector<String[]> vector =new Vector<String[]>();
			try {
				conn=db.getConnection();
				stmt =  conn .prepareStatement(sql);
				for(int i=0;i<inputValue.length;i++){
					stmt.setString(i+1, inputValue[i]);
				}
				rs = stmt.executeQuery();
				
				while(rs.next()){
					String[] tmp = new String[outputValue.length];
					for(int i=0;i<outputValue.length;i++){
						tmp[i] = rs.getString(outputValue[i]);
						if(tmp[i] == null || tmp[i].equalsIgnoreCase("null")){
							tmp[i] = "";
						}
					}
					vector.add(tmp);
				}
				closeStmt();
			} catch (SQLException e) {
				Tool.print("sql:"+sql);
				for(int i=0;i<inputValue.length;i++){
					if (i == inputValue.length - 1) {
						Tool.print(inputValue[i]);
	        		} else {
	        			System.out.print(inputValue[i] + " ");
	        		}
				}
				e.printStackTrace();
				vector=null;
			}finally{
				closeStmt();
				closeConn();
			}
			return vector;
		}
		
		/**
		 * 方法,仅限于增加、删除、修改操作
		 * 添加、删除、修改操作,此方法在正常情况下，会返回true，否则会返回false
		 * 仅限于增加、删除、修改操作 !(事务)
		 */
		public boolean runUpdate(String sql, String[] input){
			boolean  result=true;
			try {
				conn = db.getConnection();
				// With auto-commit off the statement runs in a transaction: a SQLException
				// triggers a rollback and a false result, and the finally block commits and
				// closes.
				conn.setAutoCommit(false);  
				stmt=conn.prepareStatement(sql);
				for(int i=0;i<input.length;i++){
					stmt.setString(i+1, input[i]);
				}
				// The affected row count is not checked, so an update that matches no rows still
				// returns true.
				stmt.executeUpdate();
				closeStmt();	
			} catch (SQLException e) {
				Tool.print("sql:"+sql);
				e.printStackTrace();
				try {
					conn.rollback();
				} catch (SQLException e1) {
					Tool.print("sql:"+sql);
					e.printStackTrace();
				}
				result=false;
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					Tool.print("sql:"+sql);
					e.printStackTrace();
				}
				closeStmt();
				closeConn();
			}
			return result;
		}
		
		/**
		 * 方法,仅限于增加、删除、修改操作
		 * 添加、删除、修改操作,此方法在正常情况下，会返回true，否则会返回false
		 * 仅限于增加、删除、修改操作!!(事务)
		 */
		public boolean runUpdate(String sql){
			// SQL-only form using Statement.execute, so DDL such as create, alter and comment
			// statements can run here; createTable and the checkColumn helpers send their
			// statements through this method.
			boolean  result=true;
			try {
				conn=db.getConnection();
				conn.setAutoCommit(false);
				stat=conn.createStatement();
				stat.execute(sql);
				closeStmt();
			} catch (SQLException e) {
				Tool.print("sql:"+sql);
				e.printStackTrace();
				try {
					conn.rollback();
				} catch (SQLException e1) {
					Tool.print("sql:"+sql);
					e.printStackTrace();
				}
				result=false;
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					Tool.print("sql:"+sql);
					e.printStackTrace();
				}
				closeStmt();
				closeConn();
			}
			return result;
		}
		
		/**
		 * 方法,仅限于增加、删除、修改操作 !(事务)
		 * 此方法在正常情况下，会返回空字符串，否则会返回错误信息
		 */
		public String runewUpdate(String sql, String[] input){
			// Follows the same flow as runUpdate(sql, input) but reports the driver message
			// instead: "" means success, and any other text is the last error seen, because a
			// failing rollback or commit overwrites the first message.
			String  result="";
			try {
				conn=db.getConnection();
				conn.setAutoCommit(false);  
				stmt=conn.prepareStatement(sql);
				for(int i=0;i<input.length;i++){
					stmt.setString(i+1, input[i]);
				}
				stmt.executeUpdate();
				closeStmt();	
			} catch (SQLException e) {
				result=e.getMessage();
				Tool.print("sql:"+sql);
				try {
					conn.rollback();
				} catch (SQLException e1) {
					result=e.getMessage();
					Tool.print("sql:"+sql);
				}
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					result=e.getMessage();
					Tool.print("sql:"+sql);
				}
				closeStmt();
				closeConn();
			}
			return result;
		}
		
		/**
		 * 方法,仅限于增加、删除、修改操作 !(事务)
		 * 此方法在正常情况下，会返回null，否则会返回错误信息
		 */
		public String runewUpdate(String sql){
			// Success is signalled by null here, not by "" as in the parameterized form, so
			// callers must test for null.
			String  result=null;
			try {
				conn=db.getConnection();
				conn.setAutoCommit(false);
				stat=conn.createStatement();
				stat.execute(sql);
				closeStmt();
			} catch (SQLException e) {
				Tool.print("sql:"+sql);
				try {
					conn.rollback();
				} catch (SQLException e1) {
					Tool.print("sql:"+sql);
				}
				result=e.getMessage();
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					Tool.print("sql:"+sql);
				}
				closeStmt();
				closeConn();
			}
			return result;
		}
	
		
		/**
		 * 添加、删除、修改操作,(多条数据一起执行)
		 * 主要提供给业务层直接调用
		 * 此方法在正常情况下，会返回true，否则会返回false
		 * 仅限于增加、删除、修改操作 !(事务)
		 */
		public boolean runUpdate(Vector<HashMap<String,Object>> v) {
			// Each map must hold the SQL under "sqlTxt" and a String[] under "sqlVal"; all the
			// statements share one connection with auto-commit off, so a failure in any of them
			// rolls back the ones already run and returns false.
			String sqlTxt = "";
			String sqlVal = "";
			boolean result = true;
			try {
				conn=db.getConnection();
				conn.setAutoCommit(false);
				// Statements run in vector order, and each one is closed before the next is
				// prepared because stmt holds only one at a time.
				for(int i=0;i<v.size();i++){
					HashMap<String,Object> map = v.get(i);
					String[] inVal = (String[])map.get("sqlVal");
					stmt = conn.prepareStatement(map.get("sqlTxt").toString());
					for(int j=0;j<inVal.length;j++){
						// sqlTxt and sqlVal record the statement in progress for the error log;
						// sqlVal is comma-terminated, so {"1","x"} gives "1,x,", and it is reset
						// after each successful statement.
						sqlTxt = map.get("sqlTxt").toString();
						sqlVal = sqlVal + inVal[j] + ",";
						stmt.setString(j+1,inVal[j]);
					}
					stmt.executeUpdate();
					sqlVal = "";
					closeStmt();	
				}
			} catch (SQLException e){
				e.printStackTrace();
				try {
					System.out.println("错误的语句为：");
					System.out.println(sqlTxt);
					System.out.println(sqlVal);
					conn.rollback();
				} catch (SQLException e1) {
					e.printStackTrace();
				}
				result=false;
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				closeStmt();
				closeConn();
			}
			return result;
		}

		public  PreparedStatement geStatement(String sql)
	    {
	        // Returns the stmt field as it stands, which is null once any operation has finished.
	        return stmt;
	    }
		

		/**
		 * 方法,仅限于执行存储过程的增加、删除、修改操作
		 * 添加、删除、修改操作,此方法在正常情况下，会返回true，否则会返回false
		 * 仅限于增加、删除、修改操作 !(事务)
		 */
		public boolean runProcuder(String sql, String[] input){
			boolean  result=true;
			try {
				conn=db.getConnection();
				// Calls a stored procedure with string IN parameters; auto-commit is not changed
				// here, so the rollback and commit act in whatever mode the pooled connection
				// already has.
				cstmt = conn.prepareCall(sql);  
				for(int i=0;i<input.length;i++){
					cstmt.setString(i+1, input[i]);
				}
				cstmt.executeUpdate();
				closeStmt();	
			} catch (SQLException e) {
				e.printStackTrace();
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e.printStackTrace();
				}
				result=false;
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				closeStmt();
				closeConn();
			}
			return result;
		}
		
		/**
		 * Description:系统调用prc_query存储过程对各个业务逻辑中的查询
		 * 分页功能的统一处理。
		 * @param sqlselect 查询的整个sql语句
		 * @param outputValue 输出参数集合
		 * @param pages 系统分页工具包
		 */
		public List<HashMap<String,String>> runProcuderPage(String sqlselect,String[] outputValue,Pages pages){
			List<HashMap<String,String>> arrayList = new ArrayList<HashMap<String,String>>();
			try {
				conn = db.getConnection();
				// prc_query takes the whole select text, the page number and the page size as
				// inputs; OUT parameter 4 is the total record count, 5 the total page count and 6
				// the page rows.
				String sql = "{ call prc_query(?,?,?,?,?,?)}";
				cstmt = conn.prepareCall(sql);
				cstmt.setString(1, sqlselect);
				cstmt.setInt(2, pages.getCurrentPage());
				cstmt.setInt(3, pages.getPageSize());
				cstmt.registerOutParameter(4, Types.INTEGER);
				cstmt.registerOutParameter(5, Types.INTEGER);
				// OracleTypes.CURSOR declares parameter 6 as a ref cursor, which getObject returns
				// as a ResultSet; this ties the method to the Oracle driver.
				cstmt.registerOutParameter(6, OracleTypes.CURSOR);//游标
				
				cstmt.execute();
				// The totals are copied into pages before the cursor is read; if the call fails,
				// pages keeps its old totals and the method returns whatever rows it has already
				// read.
				pages.setMaxRecord(cstmt.getInt(4));
				pages.setMaxPage(cstmt.getInt(5));
				
				// Stored in rs so that closeStmt closes the cursor along with the other resources;
				// each outputValue label must exist in the cursor, and SQL NULL becomes "".
				rs = (ResultSet) cstmt.getObject(6);
				while(rs.next()){
					HashMap<String,String> map = new HashMap<String,String>();
					for(int i=0;i<outputValue.length;i++){
						map.put(outputValue[i],rs.getString(outputValue[i])==null?"":rs.getString(outputValue[i]));
					}
					arrayList.add(map);
				}
				closeStmt();	
			} catch (SQLException e) {
				Tool.print("sql:"+sqlselect);
				e.printStackTrace();
				try {
					conn.rollback();
				} catch (SQLException e1) {
					Tool.print("sql:"+sqlselect);
					e.printStackTrace();
				}
			}finally{
				try {
					conn.commit();
				} catch (SQLException e) {
					Tool.print("sql:"+sqlselect);
					e.printStackTrace();
				}
				closeStmt();
				closeConn();
			}
			return arrayList;
		}
		
		
		/**
		 * 作用：将查询结果的值,用来存放大对象CLOB
		 */
		public Clob getOneClob(String sql,String[] inputValue,String colName){
			Clob clob = null;
			try {
	            conn = db.getConnection();
	            stmt = conn.prepareStatement(sql);
	            for(int i=0;i<inputValue.length;i++){
	            	stmt.setString(i+1, inputValue[i]);
	            }
	            rs = stmt.executeQuery();
	            rs.next();
	            clob = rs.getClob(colName);
	            // Only the first row is read; copying the text into a SerialClob keeps it readable
	            // after the connection closes in finally.
	            clob = clob == null ? null : new SerialClob(clob.getSubString(1, (int) clob.length()).toCharArray()); // 连接关闭后定位符失效，先取出内容
	            this.closeStmt();
	        } catch (SQLException e) {
	        	Tool.print("sql:"+sql);
				e.printStackTrace();
	        }finally{	
	            closeStmt();
				closeConn();
	        }
	        return clob;
		}

		/**
		 * @功能:获取查询结果，以二进制存储
		 */
		public byte[] getOneBlob(String sql,String[] inputValue,String colName){
			byte[] blob = null;
			try {
	            conn = db.getConnection();
	            stmt = conn.prepareStatement(sql);
	            for(int i=0;i<inputValue.length;i++){
	            	stmt.setString(i+1, inputValue[i]);
	            }
	            rs = stmt.executeQuery();
	            while(rs.next()){
	            	// Every row is visited, so when several rows match, the bytes of the last row
	            	// are returned; wasNull turns SQL NULL into null, and no row leaves null.
	            	blob = ((OracleResultSet)rs).getBytes(colName);
	            	if(rs.wasNull()){
	            		blob = null;
	            	}
	            }
	            this.closeStmt();
	        } catch (SQLException e) {
	        	Tool.print("sql:"+sql);
				e.printStackTrace();
	        }finally{
	        	closeStmt();
				closeConn();
	        }
	        return blob;
		}
	    
		/************申请连接池***************/
		public Connection getConn(){
			try {
				// Stores the connection in the conn field, so a later closeConn releases it, and
				// records the outcome in Configuration.dbConn as "1" or "0"; on failure the field
				// keeps its previous value, which is null after any closeConn.
				conn = db.getConnection();
				Configuration.dbConn = "1";
			} catch (SQLException e) {
				Configuration.dbConn = "0";
				Tool.print("--数据库配置失败！");
				e.printStackTrace();
			}	
			return conn;
		} 
		
		/********申请连接**********/
		public Connection getDBConn(){
			Connection conn = null;
			try {
				// The connection lives only in this local variable, so closeConn never sees it and
				// the caller must close it; null on failure.
				conn = db.getConnection();
				Configuration.dbConn = "1";
			} catch (SQLException e) {
				Configuration.dbConn = "0";
				Tool.print("--数据库配置失败！");
				e.printStackTrace();
			}	
			return conn;
		}

		public String getSplitSignOne() {
			return splitSignOne;
		}
		
		public String getSplitSignTwo(){
			return splitSignTwo;
		}
		
		/************获得SQL的统计记录***************/
		public String getSQLCount(String sql){
			// Wraps any select as an inline view with the count aliased as count, so callers can
			// read that column by name; "select id from t" becomes "select count(*) count from (
			// select id from t )". The text is only built here, not run.
			String sql_temp = "select count(*) count from ( "+sql+" )";
			return  sql_temp;
		}
		/************获得表的最大编号***************/
		/**
		 * 
		 * @param table 表名
		 * @param row 列名
		 * @return 该表该列数据中的最大编号int
		 */
		public int getTableMaxCountRow(String table,String row){
			// to_number makes the maximum numeric even for character columns, so '9' and '10'
			// compare as 9 < 10 and the result is 10. A value Tool.isNull accepts gives 0; any
			// other value goes through Integer.parseInt, so a fractional maximum such as 3.5
			// throws NumberFormatException.
			String sql = "select max(to_number("+row+")) max from "+table;
			String max = this.getOneRs(sql);
			return Tool.isNull(max) ? 0 : Integer.parseInt(max);
		}
		
		
		/************查询数据库中是否有这个数据***************/
		/**
		 * 判断是否有这个值
		 * @param table 表名
		 * @param row	列的名字
		 * @param value 要判断的值
		 * @return 是否有这个值的数据	
		 */
		public boolean checkBeing(String table,String row,String value){
			// table and row are inserted into the SQL text and only value is bound; with no output
			// columns getList gives one empty map per row, so any row means true, while no rows or
			// a failed query mean false.
			String sql = "select * from "+table+" where "+row+"=?";
			boolean bool = true;
			List<HashMap<String,String>> list = getList(sql, new String[]{value}, new String[]{});
			if(list!=null&&list.size()>0){
				bool = true;
			}else{
				bool = false;
			}
			return bool;
		}
		
		/**
		 * 删除数据
		 * @param table 表名
		 * @param row	表中的列， 
		 * @param value 表中该列相对应的值
		 * 这三个参数顺执行 delete table where row=value;
		 * @return 是否删除成功
		 */
		public boolean deleteTableRow(String table,String row,String value){
			boolean bool = true;
			// Builds Oracle's short form without FROM: table T and row ID give "delete T where
			// ID=?". The result is runUpdate's, so it is true even when no row matched.
			String sql = "delete "+table+" where "+row+"=?";
			bool = this.runUpdate(sql, new String[]{value});
			return  bool; 
		}
		
		/**
		 *  插入表数据
		 *
		 *@param  row 要操作的表字段
		 *@param table  操作的表
		 *@param valu  字段对应的值
		 *@param  length 字段的长度数组
		 *@return    返回执行的结果
		 */
		public boolean insert(String table, String[] row, String[] valu, int[] length) {
			boolean bool = true;
			// All three arrays must have the same length; otherwise nothing runs and false is
			// returned.
			if (row.length == valu.length && row.length == length.length && valu.length == length.length) {
				String sql1 = "insert into " + table + "(";
				String sql2 = "";
				for (int i = 0; i < row.length; i++) {
					if (i != 0)
						sql2 += ",";
					sql2 += row[i];
				}
				String sql3 = ") values(";
				String sql4 = "";
				String sql5 = ")";
				for (int i = 0; i < valu.length; i++) {
					// Each entry of the caller's valu array is replaced by the
					// StringFormat.cleanInputText result using its length limit, so the array is
					// changed in place.
					valu[i] = StringFormat.cleanInputText(valu[i], length[i]);
					if (i != 0)
						sql4 += ",";
					sql4 += "?";
				}
				// For example, table T and row {A,B} give "insert into T(A,B) values(?,?)", with
				// the cleaned values bound in order.
				String consequence = sql1 + sql2 + sql3 + sql4 + sql5;
				bool = this.runUpdate(consequence, valu);
			} else {
				bool = false;
				Tool.print("参数错误：插入表数据的时候列和值不对应！！！");
				return false;
			}
			return bool;
		}
		
		/**
		 * 自动产生主键值，第一个值直接写入语句，其余值作为参数
		 * @param table 操作的表
		 * @param row 要操作的表字段
		 * @param valu 字段对应的值
		 * @param length 字段的长度数组
		 * @return 返回执行的结果
		 */
		public boolean insertAuto(String table, String[] row, String[] valu, int[] length) {
			boolean bool = true;
			if (row.length == valu.length && row.length == length.length && valu.length == length.length) {
				String sql1 = "insert into " + table + "(";
				String sql2 = "";
				for (int i = 0; i < row.length; i++) {
					if (i != 0)
						sql2 += ",";
					sql2 += row[i];
				}
				String sql3 = ") values(";
				String sql4 = "";
				String sql5 = ")";
				for (int i = 0; i < valu.length; i++) {
					valu[i] = StringFormat.cleanInputText(valu[i], length[i]);
					if (i != 0)
						sql4 += ",";
					sql4 += "?";
				}
				String consequence = sql1 + sql2 + sql3 + sql4 + sql5;
				// The first value goes into the SQL text in place of the first ?, so it can be an
				// SQL expression rather than a bound string; the rest shift down one place and are
				// bound. Row {ID,NAME} with valu {"X1","Tom"} gives "insert into T(ID,NAME)
				// values(X1,?)" with {"Tom"} bound. replaceFirst treats $ and \ in the value as
				// replacement syntax.
				consequence=consequence.replaceFirst("\\?", valu[0]);
				String[] newvalu = new String[valu.length-1];
				for(int i=1;i<valu.length;i++) {
					newvalu[i-1]= valu[i]; 
				}
				bool = this.runUpdate(consequence, newvalu);
			} else {
				bool = false;
				Tool.print("参数错误：插入表数据的时候列和值不对应！！！");
				return false;
			}
			return bool;
		}
		
		/**
		 * 插入表数据，值的长度按其自身长度处理
		 * @param table 操作的表
		 * @param row 要操作的表字段
		 * @param valu 字段对应的值
		 * 
		 * @return 返回执行的结果
		 */
		public boolean insert(String table, String[] row, String[] valu) {
			boolean bool = true;
			if(row.length==valu.length){
				String sql1 = "insert into " + table + "(";
				String sql2 = "";
				for (int i = 0; i < row.length; i++) {
					if (i != 0)
						sql2 += ",";
					sql2 += row[i];
				}
				String sql3 = ") values(";
				String sql4 = "";
				String sql5 = ")";
				for (int i = 0; i < valu.length; i++) {
					// Each value's own length is passed as its limit, so a null entry throws a
					// NullPointerException here before any SQL runs.
					valu[i] = StringFormat.cleanInputText(valu[i], valu[i].length());
					if (i != 0)
						sql4 += ",";
					sql4 += "?";
				}
				String consequence = sql1 + sql2 + sql3 + sql4 + sql5;
				bool = this.runUpdate(consequence, valu);
			}else
			{
				bool = false;
				Tool.print("参数错误：插入表数据的时候列和值不对应！！！");
				return false;
			}
			return bool;
		}
		
		/**
		 * @function：作用，判断一个表是否存在
		 * @param tableName 需要判断的表的英文名称
		 * @return 该表是否存在
		 */
		public boolean tableExist(String tableName){
			String sql = "select tname from tab where tname =?";
			boolean res = false;
			// Checks Oracle's tab view with the name upper-cased; the single-column getOneRs gives
			// "" both when no row matches and when the query fails, and both cases go through the
			// same Tool.isNull test.
			String tName = this.getOneRs(sql, new String[]{tableName.toUpperCase()}, "tname");
			if(!Tool.isNull(tName)){
				res = true;
			}else{
				Tool.print("表"+tableName+"不存在");
				res = false;
			}
			return res;
		}
		
		
		/**
		 * 添加表field
		 * @param tableName
		 * @param columName
		 * @param addColumSql
		 * @param addCommentSql
		 * @param index 未使用
		 */
		public void checkColumn(String tableName, String columName, String addColumSql, String addCommentSql, int index) {
			String sql = "select count(*) count from col where tname=? and cname=? ";
			// Counts matching rows in Oracle's col view using upper-cased names; the count comes
			// back as text, so a failed query, which gives "", makes parseInt throw
			// NumberFormatException.
			int lxidCount = Integer.parseInt(this.getOneRs(sql, new String[] { tableName.toUpperCase(), columName.toUpperCase() }, "count"));
			if (lxidCount == 0) {
				Tool.print("表" + tableName + "缺少列：" + columName + "，开始添加...");
				// The add and comment statements run as two separate transactions whose results
				// are not checked, and the completion message prints either way.
				this.runUpdate(addColumSql);
				this.runUpdate(addCommentSql);
				Tool.print("表" + tableName + "的列：" + columName + "添加完毕！");
			}
		}
		
		/**
		 * 添加表field
		 * @param tableName
		 * @param columName
		 * @param addColumSql
		 * @param addCommentSql
		 */
		public void checkColumn(String tableName, String columName, String addColumSql, String addCommentSql) {
			String sql = "select count(*) count from col where tname=? and cname=? ";
			// Same check as the five-argument overload; the statements run only when the count is
			// zero, so once the column exists later calls do nothing.
			int lxidCount = Integer.parseInt(this.getOneRs(sql, new String[] { tableName.toUpperCase(), columName.toUpperCase() }, "count"));
			if (lxidCount == 0) {
				Tool.print("表" + tableName + "缺少列：" + columName + "，开始添加...");
				this.runUpdate(addColumSql);
				this.runUpdate(addCommentSql);
				Tool.print("表" + tableName + "的列：" + columName + "添加完毕！");
			}
		}
		
		/**
		 * 添加表field
		 * @param tableName
		 * @param columName
		 * @param addColumSql
		 */
		public void checkColumn(String tableName, String columName, String addColumSql) {
			String sql = "select count(*) count from col where tname=? and cname=? ";
			int lxidCount = Integer.parseInt(this.getOneRs(sql, new String[] { tableName.toUpperCase(), columName.toUpperCase() }, "count"));
			if (lxidCount == 0) {
				Tool.print("表" + tableName + "缺少列：" + columName + "，开始添加...");
				// With a blank addColumSql the gap is only logged, and the message that follows
				// still prints even though nothing was added.
				if(!Tool.isNull(addColumSql)){
					this.runUpdate(addColumSql);
				}else{
					Tool.print("找不到列"+columName+"的添加语句！");
				}
				Tool.print("表" + tableName + "的列：" + columName + "添加完毕！");
			}
		}
		
		/**
		 * @Function:创建一张表，并添加comment
		 * @param tableName 需要创建的表名称
		 * @param createTableSql 需要创建的表的创建表语句
		 * @param addCommentSql 添加comment的sql语句与createtable一一对应的数组
		 */
		public void createTable(String tableName,String createTableSql,String[] addCommentSql){
			Tool.print("表" + tableName + "不存在，开始创建...");
			this.runUpdate(createTableSql);
			Tool.print("执行表" + tableName +"的创建完毕！");
			Tool.print("开始添加表"+tableName+"的comment");
			for(int i=0;i<addCommentSql.length;i++){
				this.runUpdate(addCommentSql[i]);
			}
			Tool.print("添加表"+tableName+"的comment完毕");
		}

		/**
		 * @Function:检测一张表的所有field的数据
		 * @param tableName 表的名称的英文
		 * @param column 列的英文名称
		 * @param addColumSql 增加列的sql语句
		 * @param addCommentSql 增加comment的sql语句
		 */
		public void checkAllColumn(String tableName,String[] column,String[] addColumSql,String[] addCommentSql,String[] primaryKey,String primarySql,int[] index) {
			Tool.print("开始检测" + tableName + "的列信息...");
			for (int i = 0; i < column.length; i++) {
				// addCommentSql is read at i + 1, so it needs at least column.length + 1 entries
				// and entry 0 is not used here; addColumSql needs at least column.length entries,
				// and index is ignored.
				this.checkColumn(tableName.toUpperCase(), column[i].toUpperCase(), addColumSql[i], addCommentSql[i + 1]);
			}
			this.checkPrimaryKey(tableName.toUpperCase(), primaryKey, primarySql);
			Tool.print("表" + tableName + "的列信息检测完毕！");
		}
		
		/**
		 * @Function:检测一张表的所有field的数据并且判断主键是否正确！
		 * @param tableName 表的名称的英文
		 * @param column 列的英文名称
		 * @param addColumSql 增加列的sql语句
		 * @param addCommentSql 增加comment的sql语句
		 */
		public void checkAllColumn(String tableName, String[] column, String[] addColumSql, String[] addCommentSql, String[] primaryKey, String primarySql) {
			// The comment array is accepted only with exactly one more entry than column, to match
			// the i + 1 offset. Otherwise columns are checked without comments, and if addColumSql
			// does not line up either, checkColumn gets "" and only logs missing columns.
			if (addCommentSql.length == column.length + 1) {
				for (int i = 0; i < column.length; i++) {
					if (addColumSql.length > i && addCommentSql.length >= i + 1) {
						this.checkColumn(tableName.toUpperCase(), column[i].toUpperCase(), addColumSql[i], addCommentSql[i + 1]);
					}
				}
			} else {
				Tool.print(tableName + "的comment语句信息不正确，所以检测列信息而不执行comment 语句");
				if (addColumSql != null && addColumSql.length == column.length) {
					for (int i = 0; i < column.length; i++) {
						this.checkColumn(tableName.toUpperCase(), column[i].toUpperCase(), addColumSql[i]);
						
					}
				} else {
					Tool.print("增加列的语句信息不正确，所以检测列信息而不执行增加列的语句");
					for (int i = 0; i < column.length; i++) {
						this.checkColumn(tableName.toUpperCase(), column[i].toUpperCase(), "");
					}
				}
			}
			// Unlike the other overload, the table name is passed as given; checkPrimaryKey
			// upper-cases it for its query but uses it unchanged in the drop statement.
			this.checkPrimaryKey(tableName, primaryKey, primarySql);
		}
		
		/**
		 * 判断主键是否正确，主键列数不一致时删除原主键并重新添加
		 * @param tableName
		 * @param primaryKey 主键名称的英文集合
		 * @param primarySql 增加主键的语句
		 */
		public void checkPrimaryKey(String tableName,String[] primaryKey,String primarySql){
			// Reads the current primary key columns from Oracle's user_constraints and
			// user_cons_columns, where constraint type 'P' marks a primary key.
			String sql = "select col.column_name column_name from user_constraints con,user_cons_columns col "
				+"where con.constraint_name=col.constraint_name and con.constraint_type='P' and col.table_name=?";
			List<HashMap<String,String>> list = this.getList(sql, new String[] { tableName.toUpperCase() }, new String[] { "column_name" });
			String[] tempPrimary = Tool.listToArray(list, "column_name");
			if(primaryKey!=null&&primaryKey.length!=0&&tempPrimary!=null ){
				// Only the number of key columns is compared: an existing key on {A,B} against
				// primaryKey {A,C} is left alone, while {A} against {A,B} drops the key and, when
				// primarySql is not blank, adds it again. Nothing happens when primaryKey is null
				// or empty.
				if(tempPrimary!=null&&tempPrimary.length!=primaryKey.length){
					Tool.print("表"+tableName+"的主键信息不正确！下面开始修正...");
					if(tempPrimary!=null&&tempPrimary.length>0){
						this.runUpdate("alter table "+tableName+" drop primary key ");
					}
					if(!Tool.isNull(primarySql)){
						Tool.print("给表"+tableName+"添加主键...");
						this.runUpdate(primarySql);
						Tool.print("表"+tableName+"添加主键完毕！");
					}
				}
			}
		}
		
		/**
		 * 判断数据对象是否存在
		 * @param objType 查询数据文件的类型大写英文
		 * @param objName 查询数据文件的名字大写英文
		 * @return 存在与不存在
		 */
		public boolean objExist(String objType,String objName){
			boolean flag = false;
			String sql = "select count(*)count from user_objects where object_type = ? and object_name = ?";
			// Both arguments are upper-cased to match user_objects, so ("table","orders") looks
			// for TABLE ORDERS; the count is parsed from text, so a failed query makes parseInt
			// throw NumberFormatException.
			int count = Integer.parseInt(this.getOneRs(sql, new String[]{objType.toUpperCase(),objName.toUpperCase()}, "count"));
			if(count>0){
				flag = true;
			}
			return flag;
		}
		
		public PreparedStatement getStmt() {
			// closeConn nulls stmt, so after any query or update method returns, this gives null.
			return stmt;
		}

		public void setStmt(PreparedStatement stmt) {
			// A statement set here is closed by the next closeStmt and dropped by the next
			// closeConn.
			this.stmt = stmt;
		}

		public static DataSource getDb() {
			return db;
		}

		public void setDb(DataSource db) {
			// Although this is an instance method, it replaces the static DataSource and so
			// changes the source for every DAO instance.
			DAO.db = db;
		}
		
}

/*
 * Reads and writes Oracle large-object columns, and builds name/value option lists from dictionary
 * tables, using the connection fields and helpers inherited from DAO. Text writes go through
 * writeMethod, which resets a CLOB column to empty_clob() and then selects the row FOR UPDATE to
 * stream text into it, inside one transaction. CLOB reads go through readMethod, and BLOB reads go
 * through the two readMethodByBlob variants. LoadFile fills the shared mFileBody buffer, so
 * getBodys gives useful data only after a LoadFile call on the same instance.
 */
package com.belsario.dao;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * @function 操作大字段
 * */
public class RowMsgManage extends DAO {

	
	/**
	 * Buffer filled by GetAtBlob during LoadFile; null until a load reaches that point, and
	 * overwritten by each later load.
	 */
	private byte[] mFileBody;  //文件内容
	
	public List<HashMap<String,String>> getNameAndValue(String id){
		String gettypesql="select ID,TYPE,TSQL,TSQLROW  from WORDBOOK where ID=?" ;
		List<HashMap<String,String>>returnlist=new ArrayList<HashMap<String,String>>();//返回对象
		List<HashMap<String,String>>list=getList(gettypesql, new String[]{id}, new String[]{"ID","TYPE","TSQL","TSQLROW"});
		if(list==null){
			return returnlist;
		}
		HashMap<String,String>map=list.get(0);
		// Appending "" turns a missing TYPE into the text "null", so an absent or unknown type
		// matches none of the three branches and the empty list is returned.
		String type=map.get("TYPE")+"";
		if(type.equals("1")){
			returnlist=getList("select * from WORDOPTION where BOOKID=?",new String[]{id}, new String[]{"NAME","VALUE"});
		}
		if(type.equals("2")){
			String rows=map.get("TSQLROW")+"";
			// The "null" test catches a missing TSQLROW, because concatenation with "" has already
			// turned null into that text.
			if(rows.equals("null")||rows==null||rows.equals("")){
				return returnlist;
			}			
			String[] row=rows.split(",");
			String freesql=map.get("TSQL")+"";
			// The stored TSQL runs with no bind parameters, and TSQLROW lists the columns to pull
			// from each row.
			returnlist=getList(freesql, new String[]{}, row);
			for(int j=0;j<returnlist.size();j++){
				HashMap<String,String>omap=returnlist.get(j);
				String name=row[0];
				String value=row[1];
				// The first listed column is copied to NAME and the second to VALUE, e.g. TSQLROW
				// "CODE,TITLE" and a row with CODE=01, TITLE=Red give NAME=01, VALUE=Red; the
				// original keys stay in the map too.
				String one=omap.get(name)+"";
				String two=omap.get(value)+"";
				omap.put("NAME", one);
				omap.put("VALUE", two);
				returnlist.set(j, omap);
			}
		}
		if(type.equals("3")){
			String rows=map.get("TSQLROW")+"";
			if(rows.equals("null")||rows==null||rows.equals("")){
				return returnlist;
			}			
			String[] row=rows.split(",");
			String freesql=map.get("TSQL")+"";
			// Type 3 keeps its SQL with ∈ where spaces belong, so each ∈ is turned back into a
			// space before the query runs; the rest matches type 2.
			freesql=freesql.replace("∈", " ");
			returnlist=getList(freesql, new String[]{}, row);
			for(int j=0;j<returnlist.size();j++){
				HashMap<String,String>omap=returnlist.get(j);
				String name=row[0];
				String value=row[1];
				String one=omap.get(name)+"";
				String two=omap.get(value)+"";
				omap.put("NAME", one);
				omap.put("VALUE", two);
				returnlist.set(j, omap);
			}
		}
		return returnlist;
	}

	// 转义sql字符串常量中的单引号
	private static String escapeSqlLiteral(String s){
		// Doubles every single quote so the id stays inside the quoted literal, e.g. O'Neil
		// becomes O''Neil; null is passed back as null.
		return s==null?null:s.replace("'", "''");
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//将String内容写入clob字段，并更新数据
	public boolean updateBDYZJB(String id, String value){
		// Resetting the column to empty_clob() leaves a LOB locator in the row, which sql2 then
		// locks and writes through; the three methods below follow the same pattern for other
		// tables and columns.
		String sql1="update  T_ZDYBDXXB set BDYZJB=empty_clob()  where BDID='"+escapeSqlLiteral(id)+"'";
		String sql2="select BDYZJB from  T_ZDYBDXXB where bdid = '"+escapeSqlLiteral(id)+"' for update";
		return writeMethod(sql1,sql2,value);
	}
	public boolean updateZdhtml(String id, String value){
		String sql1="update  t_zdybdzdxxb set zdhtml=empty_clob()  where zdid='"+escapeSqlLiteral(id)+"'";
		String sql2="select zdhtml from  t_zdybdzdxxb where zdid = '"+escapeSqlLiteral(id)+"' for update";
		return writeMethod(sql1,sql2,value);
	}
	public boolean updateResearchValue(String id, String value){
		String sql1="update  OPTIONFLOW set O_VALUE=empty_clob()  where O_ID='"+escapeSqlLiteral(id)+"'";
		String sql2="select O_VALUE from  OPTIONFLOW where O_ID='"+escapeSqlLiteral(id)+"' for update";
		return writeMethod(sql1,sql2,value);
	}
	public boolean updateBDBJ(String id, String value){
		String sql1="update  T_ZDYBDXXB set BDBJ=empty_clob()  where BDID='"+escapeSqlLiteral(id)+"'";
		String sql2="select BDBJ from  T_ZDYBDXXB where bdid='"+escapeSqlLiteral(id)+"' for update";
		return writeMethod(sql1,sql2,value);
	}
	
	

	//////////////////////////////////////////////////////////////////////////////////
	
	// 读取clob字段内容为字符串
	public String getZdhtml(String id){
		String sql =  "select zdhtml from  t_zdybdzdxxb   where zdid=?";
		String re="zdhtml";
		// The column name goes to readMethod as re, so that readMethod knows which CLOB to fetch
		// for the row bound to id.
		return readMethod(sql,id,re);
	}
	// 读取clob字段内容为字符串
	public String getBDBJ(String id){
		String sql =  "select BDBJ from  T_ZDYBDXXB   where BDID=?";
		String re="BDBJ";
		return readMethod(sql,id,re);
	}
	// 读取clob字段内容为字符串
	public String getResearchValue(String id){
		String sql =  "select O_VALUE from  OPTIONFLOW   where O_ID=?";
		String re="O_VALUE";
		return readMethod(sql,id,re);
	}
	// 读取clob字段内容为字符串
	public String getBDYZJB(String id){
		String sql =  "select BDYZJB from  T_ZDYBDXXB   where BDID=?";
		String re="BDYZJB";
		return readMethod(sql,id,re);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// 将blob转换为字符串
	public String readMethodByBlob(String sql, String id,String re){
		// Text from every matching row is appended in order; errors are only printed, so whatever
		// was read before the failure is returned, or "" when nothing was read.
		String srte = "";
		try {
			conn=this.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {// 将blob字段取出再转换成文本文字输入到内存
				// The cast to oracle.sql.BLOB works only with Oracle driver result sets; any other
				// Blob class throws here and the catch below ends the read.
				BLOB blob = (BLOB) rs.getBlob(re);
				BufferedInputStream in = new BufferedInputStream(blob
						.getBinaryStream());
				byte[] c = new byte[1024];
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int i = in.read(c);
				while (i != -1) {
					bytes.write(c, 0, i);
					i = in.read(c);// 从此输入流中将最多 b.length个字节的数据读入一个 byte数组中。尝试读取 b.length个字节，但读取的字节数可能小于该字节数。
				}
				// new String(byte[]) decodes with the platform default charset, so stored text in
				// another encoding comes back altered.
				srte += new String(bytes.toByteArray());// 整体解码，多字节字符不被1024字节的分块截断
				in.close();// 关闭此输入流并释放与该流关联的所有系统资源
			}
			rs.close();// 释放结果集
			stmt.close();
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConn();
		}
		return srte;
	}
	
	// 将blob转换为字节数组
	public byte[] readMethodByBlobonByte(String sql, String id,String re){
		// Used only as a 1024-byte read buffer; the bytes are gathered in ts, and that is what
		// gets returned.
		byte[] srte = new byte[1024];
		ByteArrayOutputStream ts = new ByteArrayOutputStream();
		try {
			conn=this.getConn();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {// 将blob字段取出再转换成文本文字输入到内存
				BLOB blob = (BLOB) rs.getBlob(re);
				BufferedInputStream in = new BufferedInputStream(blob
						.getBinaryStream());
				int i = 1;
				i = in.read(srte);
				while (i != -1) {
					ts.write(srte, 0, i);
					i = in.read(srte);// 从此输入流中将最多 b.length个字节的数据读入一个 byte数组中。尝试读取 b.length个字节，但读取的字节数可能小于该字节数。
				}
				in.close();// 关闭此输入流并释放与该流关联的所有系统资源
			}
			rs.close();// 释放结果集
			stmt.close();
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConn();
		}
		// Bytes from all matching rows are concatenated; an empty array comes back when no row
		// matched or the first read failed.
		return ts.toByteArray();
	}
	
	
	public String readMethod(String sql,String id,String re){
		// getOneClob returns the CLOB in column re for the row bound to id; a null result gives an
		// empty string.
		Clob clob = getOneClob(sql, new String[]{id}, re);
		if(clob==null){return "";}
		BufferedReader in = null;
        try {
			in = new BufferedReader(clob.getCharacterStream());
		} catch (SQLException e1) {
			e1.printStackTrace();
			return "";
		}  
		StringWriter out = new StringWriter();
        // Characters are copied one at a time; an IOException stops the copy, but the text read so
        // far is still returned.
        int c;
        try {
			while ((c = in.read()) != -1) out.write(c);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String content = out.toString();
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return content;
	}
	
	public boolean writeMethod(String sql1,String sql2, String value){
		boolean bool=false;
        try {
        	conn=db.getConnection();
			// With autocommit off, the empty_clob() reset and the streamed text are committed
			// together by the single commit below.
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(sql1);
            stmt.executeUpdate();
            closeStmt();
            
            stmt = conn.prepareStatement(sql2);
            rs =stmt.executeQuery();
            while(rs.next()){
				 // Only column 1 is written, so sql2 must select just the target CLOB; every row
				 // it returns gets the same value.
				 CLOB clob=(CLOB)rs.getClob(1);//此处只取查询结果的第一个字段
				 BufferedWriter out=new BufferedWriter(clob.getCharacterOutputStream());//获取写入clob字段的字符流
				 // A null value throws here, which lands in the catch and makes the method return
				 // false.
				 out.write(value, 0, value.length());
				 out.close(); 
			 }
            closeStmt();
            conn.commit();
            // The result becomes true only after the commit succeeds.
            bool=true;
		} catch (Exception e) {
			bool=false;
			e.printStackTrace();
		}finally{
			closeConn();
		}
		
		return bool;
	}
	/**
	 * Load file data from the Document table
	 * @param recordId the Id of DocumentData need to Loading
	 * @return true/false -- Load successfully or not
	 */
	public boolean LoadFile(String recordId)
	{
		// The result is true only when a row exists and GetAtBlob completes without an exception.
		boolean mResult=false;
		String Sql="SELECT FileBody,FileSize FROM Document "
				+ "WHERE RecordID='" + escapeSqlLiteral(recordId) + "'";
		try{
			conn=db.getConnection();//连接数据库
			Statement stmt=conn.createStatement();//生成一个statement
		    try {
		        ResultSet result=stmt.executeQuery(Sql);
		              
		        if (result.next()){//check filesize and filebody field
			            try{
			                // FileSize, not the BLOB's own length, sets the buffer size; a NULL
			                // FileSize reads as 0 under JDBC rules, which gives an empty body.
			                int mFileSize = result.getInt("FileSize");
			                
			                GetAtBlob(result.getBlob("FileBody"),mFileSize);
			                mResult=true;
			            }catch(IOException ex){
			            	System.out.println(ex.toString()); 
			            }
		        }
		        result.close();//关闭结果集
		    }catch(SQLException e) {
		    	System.out.println(e.getMessage());
		    	mResult=false;
		    }
		    stmt.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeConn();
		}
		return mResult;
	}
	
	/**
	 * Returns the buffer itself from the latest GetAtBlob, or null if none has run on this
	 * instance.
	 */
	public byte[] getBodys()
	{
		return mFileBody;
	}
	
	private void GetAtBlob(Blob vField,int vSize) throws IOException
	{
	       // The loop stops once vSize bytes have been read or the stream ends, so a shorter BLOB
	       // leaves the tail of mFileBody as zeros and bytes past vSize are ignored. SQLException
	       // is rewrapped as IOException so LoadFile's IOException catch reports it and returns
	       // false.
	       try{
	           mFileBody = new byte[vSize];
	           //create a inputstream of binary of the table which field name is 'FileBody'
	           InputStream instream=vField.getBinaryStream();
	           //read the InputStream to byte variable.
	           int offset = 0, read = 0;
	           while (offset < vSize && (read = instream.read(mFileBody, offset, vSize - offset)) >= 0) {
	               offset += read;
	           }
	           instream.close();//关闭InputStream
	       }catch(SQLException e) {
	           throw new IOException(e.getMessage(), e);
	    }
	}
}

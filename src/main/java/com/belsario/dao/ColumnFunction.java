/*
 * Reads a comma-separated list of column names from a properties file under the given key and
 * turns it into an array of Column objects, one per name, in the same order.
 */
package com.belsario.dao;

import com.belsario.util.TestProperties;

/**
 *表列对象数组的管理
 * */
public class ColumnFunction {
	/**
	 * 获取表的列数组
	 * sqlPath ;  sql的路径
	 * readKey :读取的键
	 * */
	public static Column[] getColumn(String sqlPath,String readKey){
		String[] columnStr=TestProperties.readValue(sqlPath,readKey).split(",");//获取列名的数组
	  	if(columnStr!=null && columnStr.length>0)
	  	{
	  		Column[] columnArray=new Column[columnStr.length];
	  		int i=0;
	  		for(i=0;i<columnStr.length;i++)
	  		{
	  			Column tempC=new Column();
	  			// Names are lowercased but not trimmed, so "USER_ID, NAME" gives "user_id" and "
	  			// name" with the space kept.
	  			tempC.setColumnName(columnStr[i].toLowerCase());//小写
	  			columnArray[i]=tempC;
	  		}
	  	
	  		return columnArray;
	  	}
	  	return null;
	}

}

/*
 * Keeps SQL text read from properties files in one static LRU cache that every instance shares and
 * that setCache can replace; setSql loads a key's statement from a file so that later getSql calls
 * can find it by that key.
 */
package com.belsario.dao;

import com.belsario.util.TestProperties;

import org.apache.oro.util.CacheLRU;

/**
 * @function 从配置文件获取sql语句,并建立sql缓存
 * */
public class SqlCache {
	   	protected static CacheLRU cache = new CacheLRU();
	   public static CacheLRU getCache() {
		   return cache;
		 }
	   public static void setCache(CacheLRU cache) {
		   SqlCache.cache = cache;
		 }
	   //获取对应的sql语句
	   public String getSql(String key)
	   {
		   return (String) getCache().getElement(key);
	   }
	   //设置其对应的sql
	   public void setSql(String key,String filePath)
	   {
		   String sql=TestProperties.readValue(filePath, key);
		   getCache().addElement(key, sql);
	   }
}

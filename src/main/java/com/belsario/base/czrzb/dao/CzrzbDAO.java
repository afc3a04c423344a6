/*
 * Inserts one operation-log row into table czrzb and reports success as a Boolean, using a fresh
 * autocommit-off connection per call.
 */
package com.belsario.base.czrzb.dao;

import com.belsario.base.czrzb.entitys.Czrzb;
import com.belsario.dao.DAO;
import com.belsario.util.Tool;

import java.sql.SQLException;

public class CzrzbDAO extends DAO{
	public Boolean insert(Czrzb czrzb){
		Boolean res = true;
		try{
			String sql  = "insert into czrzb(rzxh,yhm,czmk,jtca,ip,mac,czsj )" +
	    		 		   " values(?,?,?,?,?,?,?)";
			conn= getConn();
			conn.setAutoCommit(false);
	        ps=conn.prepareStatement(sql);
	        // The key column takes the value of Tool.getRecordid(), not czrzb.getRzxh(), so any
	        // rzxh on the entity is ignored.
	        ps.setString(1,Tool.getRecordid());
	        ps.setString(2, czrzb.getYhm());
	        ps.setString(3, czrzb.getCzmk());
	        ps.setString(4, czrzb.getJtca());
	        ps.setString(5, czrzb.getIp());
			ps.setString(6, czrzb.getMac());
			ps.setString(7,czrzb.getCzsj());
			ps.executeUpdate();
			closeStmt();
		}catch (SQLException e){
					e.printStackTrace();
					try {
						conn.rollback();
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
					// SQLException is printed and swallowed, so callers only see false.
					res= false ;
		}finally{
				try {
					// Commit sits in finally, so it runs on both paths; on failure the rollback
					// above runs first.
					conn.commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				closeConn();
		}
		return res ;
	}
}

/*
 * Maps the eight columns of xt_ycxxb to Xt_ycxxb for read by id, list-all, insert, update by id
 * and delete by id. Connection, statement and result set live in fields inherited from DAO rather
 * than locals, and each method obtains the connection with getConn and closes it in finally. Write
 * methods turn auto-commit off, roll back and return false on SQLException, and call commit in
 * finally.
 */
package com.belsario.common.exception.dao;

import com.belsario.common.exception.entitys.Xt_ycxxb;
import com.belsario.dao.DAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Xt_ycxxbDao extends DAO{

	/**
	 * Returns an empty Xt_ycxxb rather than null when no row matches or the query fails, so
	 * callers must check its fields.
	 */
	public Xt_ycxxb getInstance (String id ){
		Xt_ycxxb xt_ycxxb = new Xt_ycxxb();
		try {
			String sql = "select * from xt_ycxxb where id=?";
			conn = getConn();
			ps = conn.prepareStatement(sql);
			ps.setString(1,id);
			
			rs = ps.executeQuery();
			if(rs.next()){
				xt_ycxxb.setId(rs.getString("id"));
				xt_ycxxb.setTjsj(rs.getString("tjsj"));
				xt_ycxxb.setYcl(rs.getString("ycl"));
				xt_ycxxb.setYcxx(rs.getString("ycxx"));
				xt_ycxxb.setYclx(rs.getString("yclx"));
				xt_ycxxb.setYcgs(rs.getString("ycgs"));
				xt_ycxxb.setYcdm(rs.getString("ycdm"));
				xt_ycxxb.setCljg(rs.getString("cljg"));
			}
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			closeConn();
		}
		return xt_ycxxb;
	}
	/**
	 * The id argument is the WHERE key, while the entity's id is written to the id column, so
	 * update("a", x) where x has id "b" re-keys row a to b.
	 */
	public Boolean update(String id ,Xt_ycxxb xt_ycxxb) {
		Boolean res = true;
		try {
			String sql = "UPDATE xt_ycxxb SET id = ? ,tjsj = ? ,ycl = ? ,ycxx = ? ,yclx = ? ,ycgs = ? ,ycdm = ?,cljg=? WHERE id = ?";
			conn = getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
				ps.setString(1, xt_ycxxb.getId());
				ps.setString(2, xt_ycxxb.getTjsj());
				ps.setString(3, xt_ycxxb.getYcl());
				ps.setString(4, xt_ycxxb.getYcxx());
				ps.setString(5, xt_ycxxb.getYclx());
				ps.setString(6, xt_ycxxb.getYcgs());
				ps.setString(7, xt_ycxxb.getYcdm());
				ps.setString(8, xt_ycxxb.getCljg());
				ps.setString(9, id);
			// The affected-row count is not read, so an id that matches nothing still returns
			// true.
			ps.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		}finally {
				try {
					// commit runs in finally on both paths, after the rollback when the update
					// failed.
					conn.commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			closeConn();
		}
		return res;
	}
	
	public Boolean insert(Xt_ycxxb xt_ycxxb) {
		Boolean res = true;
		try {
			String sql = "insert into xt_ycxxb(id,tjsj,ycl,ycxx,yclx,ycgs,ycdm,cljg ) values(?,?,?,?,?,?,?,?)";
			conn = getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
				ps.setString(1, xt_ycxxb.getId());
				ps.setString(2, xt_ycxxb.getTjsj());
				ps.setString(3, xt_ycxxb.getYcl());
				ps.setString(4, xt_ycxxb.getYcxx());
				ps.setString(5, xt_ycxxb.getYclx());
				ps.setString(6, xt_ycxxb.getYcgs());
				ps.setString(7, xt_ycxxb.getYcdm());
				ps.setString(8, xt_ycxxb.getCljg());
			ps.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		}finally {
				try {
					conn.commit();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			closeConn();
		}
		return res;
	}
	
	/**
	 * Returns a raw List of Xt_ycxxb, empty when the table has no rows or the query fails.
	 */
	public List list(){
		List<Xt_ycxxb> list = new ArrayList<Xt_ycxxb>();
		try {
			String sql = "select * from xt_ycxxb";
			conn = getConn();
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while(rs.next()){
				Xt_ycxxb xt_ycxxb = new Xt_ycxxb();
				xt_ycxxb.setId(rs.getString("id"));
				xt_ycxxb.setTjsj(rs.getString("tjsj"));
				xt_ycxxb.setYcl(rs.getString("ycl"));
				xt_ycxxb.setYcxx(rs.getString("ycxx"));
				xt_ycxxb.setYclx(rs.getString("yclx"));
				xt_ycxxb.setYcgs(rs.getString("ycgs"));
				xt_ycxxb.setYcdm(rs.getString("ycdm"));
				xt_ycxxb.setCljg(rs.getString("cljg"));
				list.add(xt_ycxxb);
			}
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			closeConn();
		}
		return list;
	}
	
	public Boolean delete (String id ){
		Boolean res = true;
		try {
			String sql = "delete from xt_ycxxb where id=? ";
			conn = getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			ps.setString(1,id);
			// Deleting an id that does not exist still returns true, because the affected-row
			// count is ignored.
			ps.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		}finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			closeConn();
		}
		return res;
	}
	
}

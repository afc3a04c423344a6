/*
 * Loads the function-module rows a user may see. The user named "admin", in any case, gets every
 * row of gnmkdmb. Other users get only rows that have a matching yhqxb entry for their user name,
 * and both queries sort by the numeric value of xssx.
 */
package com.belsario.base.gnmkdmb.dao;

import com.belsario.base.gnmkdmb.entitys.Gnmkdmb;
import com.belsario.dao.DAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GnmkdmbDao extends DAO {
	public List list (String UserName){
		List<Gnmkdmb> list=new ArrayList<Gnmkdmb>();
		try{
			String sql="";
			// A null UserName throws NullPointerException here, which the SQLException catch does
			// not handle.
			boolean isAdmin=UserName.equalsIgnoreCase("admin");
			if(isAdmin){
				sql+="select gnmkmc,dyym,xtblj,gnmkdm,fjd,dtblj,xtblj " +
				     " from gnmkdmb " +
				     " order by to_number(xssx) asc";
			}else{
				sql+="select gnmkmc,dyym,xtblj,gnmkdm,fjd,dtblj,xtblj from gnmkdmb a" +
					 " where  exists (select 'x' from yhqxb b where a.gnmkdm=b.gnmkdm and yhm=? ) " +
					 "order by to_number(a.xssx) asc";
			}
			

			conn=this.getConn();

			ps=conn.prepareStatement(sql);

			// Only the non-admin query has a placeholder, so binding must be skipped for admin.
			if(!isAdmin){
				ps.setString(1, UserName);
			}

			rs=ps.executeQuery();

			while(rs.next()){

			// xssx and yhlb are not selected and stay null on each result.
			Gnmkdmb gnmkdmb=new Gnmkdmb();

			gnmkdmb.setGnmkdm(rs.getString("gnmkdm"));

			gnmkdmb.setGnmkmc(rs.getString("gnmkmc"));
            gnmkdmb.setDyym(rs.getString("dyym"));
            gnmkdmb.setFjd(rs.getString("fjd"));
            gnmkdmb.setDtblj(rs.getString("dtblj"));
            gnmkdmb.setXtblj(rs.getString("xtblj"));
			list.add(gnmkdmb);

			}

			this.closeStmt();

			return list;

			}catch(SQLException e){

			e.printStackTrace();

			// On an SQL error the rows read so far, possibly none, are returned instead of
			// throwing.
			return list;

			}finally{

			this.closeConn();

			}

			}

	

}

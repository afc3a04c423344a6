/*
 * Turns a caught exception into an Xt_ycxxb row with a fresh record id and the current time, and
 * inserts it through Xt_ycxxbDao.
 */
package com.belsario.common.exception.services;

import com.belsario.common.exception.dao.Xt_ycxxbDao;
import com.belsario.common.exception.entitys.Xt_ycxxb;
import com.belsario.util.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckException {
	
	/**
	 * 将异常记入异常信息表xt_ycxxb（时间、异常类、异常信息）
	 */
	public void check(Exception e){
		Xt_ycxxb xt_ycxxb = new Xt_ycxxb();
		xt_ycxxb.setId(Tool.getRecordid());
		xt_ycxxb.setTjsj(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		xt_ycxxb.setYcl(e.getClass().getName());
		// getMessage() may be null, and the null is stored as is.
		xt_ycxxb.setYcxx(e.getMessage());
		new Xt_ycxxbDao().insert(xt_ycxxb);
	}
}

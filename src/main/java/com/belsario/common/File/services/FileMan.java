/*
 * Deletes attachment records through Xt_fjxxbDao, and with each record the disk file
 * dirPath/recordid.fileType when a directory path is stored. The array and group variants call the
 * single-record delete in turn and stop at the first false.
 */
package com.belsario.common.File.services;

import com.belsario.common.File.dao.Xt_fjxxbDao;
import com.belsario.common.File.entitys.BaseFile;
import com.belsario.util.Tool;

import java.util.List;

/**
 * 文件管理器
 */
public class FileMan {

	/**
	 * 删除单个文件
	 */
	public Boolean fileDel(String id) {
		Xt_fjxxbDao dao = new Xt_fjxxbDao();
		// The record is read before its row is deleted because its path fields are still needed
		// afterwards to locate the disk file.
		BaseFile file = dao.getInstance(id);
		if (dao.delete(id)) {
			if (!Tool.isNull(file.getDirPath())) {
				Tool.file_delete(file.getDirPath() + "/" + file.getRecordid()
						+ "." + file.getFileType());
			}
			return true;
		}
		return false;
	}

	/**
	 * 删除多个文件
	 */
	public Boolean fileDel(String[] id) {
		boolean bool = true;
		for (String innerid : id) {
			// bool keeps only the latest result, so earlier deletions stay done when one fails; an
			// empty array returns true.
			bool = fileDel(innerid);
			if (!bool) {
				break;
			}
		}
		return bool;
	}

	/**
	 * 删除归档文件
	 */
	public Boolean groupDel(String id) {
		boolean bool = true;
		Xt_fjxxbDao dao = new Xt_fjxxbDao();
		List<BaseFile> list = dao.list(id);
		for (BaseFile basefile : list) {
			// Each record that dao.list returns for the id is deleted by its own recordid, so its
			// disk file goes too.
			bool = fileDel(basefile.getRecordid());
			if (!bool) {
				break;
			}
		}
		return bool;
	}

	/**
	 * 删除归档文件
	 */
	public Boolean groupDel(String[] id) {
		boolean bool = true;
		for (String innerid : id) {
			bool = groupDel(innerid);
			if (!bool) {
				break;
			}
		}
		return bool;
	}
}

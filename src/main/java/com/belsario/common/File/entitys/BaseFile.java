/*
 * Mutable bean for one attachment record: metadata strings, an int size and the raw content bytes,
 * each with a plain getter and setter and no checks. The byte array is stored and returned as the
 * same reference, so a caller that changes it also changes the bean's content.
 */
package com.belsario.common.File.entitys;

/**
 * 附件信息（xt_fjxxb）
 */
public class BaseFile {

	private String recordid;
	private String groupId;
	private String module;
	private String fileName;
	private String fileType;
	/**
	 * An int, so it cannot hold a size above Integer.MAX_VALUE (about 2 GB). It is set
	 * independently of fileBody and is never compared with that array's length.
	 */
	private int fileSize;
	/**
	 * A string, not a Date; no format is enforced.
	 */
	private String fileDate;
	private String createMan;
	private String contentType;
	private String dirPath;
	private byte[] fileBody;

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileDate() {
		return fileDate;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public String getCreateMan() {
		return createMan;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public byte[] getFileBody() {
		return fileBody;
	}

	public void setFileBody(byte[] fileBody) {
		this.fileBody = fileBody;
	}
}

/*
 * Callbacks a file transfer reports to: its start, each count of bytes read, an error message and
 * its end.
 */
package com.belsario.common.File.base;

/**
 * <p>Title: 文件下载/上传状态监听</p>
 */
public interface OutputStreamListener {
	public void start();
	public void bytesRead(int read);
	public void error(String message);
	public void done();
}

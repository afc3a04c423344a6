/*
 * Reads, writes, lists and deletes rows of the Xt_fjxxb attachment table, one row per file. A
 * file's bytes live in one of two places. When the wlrj path column is empty they sit in the fjmr
 * BLOB; otherwise they sit on disk under that path, named recordid.fileType. Inserts first store
 * an empty_blob() placeholder, then reselect the row FOR UPDATE and stream the bytes in within the
 * same transaction. Each method gets a connection through getConn and works through the inherited
 * conn, ps and rs fields before closeConn, so one instance should serve one call at a time.
 */
package com.belsario.common.File.dao;

import com.belsario.common.File.entitys.BaseFile;
import com.belsario.common.exception.services.CheckException;
import com.belsario.dao.DAO;
import com.belsario.util.Tool;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.BLOB;

public class Xt_fjxxbDao extends DAO {
	
	/**
	 * Loads the record with this id, or returns an empty BaseFile when no row matches. Metadata
	 * columns are copied first; the fjmr BLOB is locked and read into fileBody only when wlrj is
	 * empty. Returns null if reading the BLOB fails, and on an SQLException returns whatever was
	 * filled before the error.
	 */
	public BaseFile getInstance(String id) {
		BaseFile file = new BaseFile();
		try {
			String sql = "select * from Xt_fjxxb where id=?";
			conn = this.getConn();
			ps = conn.prepareStatement(sql);
			// Autocommit is off so the row lock taken by the later FOR UPDATE select lasts until
			// the commit below.
			conn.setAutoCommit(false);
			ps.setString(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				file.setRecordid(rs.getString("id"));
				file.setGroupId(rs.getString("zid"));
				file.setModule(rs.getString("ssmk"));
				file.setFileName(rs.getString("wjm"));
				file.setFileType(rs.getString("wjlx"));
				file.setFileSize(rs.getInt("wjdx"));
				file.setFileDate(rs.getString("cjsj"));
				file.setCreateMan(rs.getString("cjr"));
				file.setContentType(rs.getString("wjllx"));
				file.setDirPath(rs.getString("wlrj"));
			}
			// Closes the first statement before ps and rs are reused for the BLOB query.
			this.closeStmt();
			if (Tool.isNull(file.getDirPath())) {
				sql = "select fjmr from Xt_fjxxb where id=? for update";
				ps = conn.prepareStatement(sql);
				ps.setString(1, id);
				rs = ps.executeQuery();
				while (rs.next()) {
					BLOB blob = (BLOB) rs.getBlob("fjmr");
							 byte[] body = null;
						        BufferedInputStream is = null;

						        try {
						            is = new BufferedInputStream(blob.getBinaryStream());
						            // The buffer is sized to the whole BLOB up front. A read may
						            // return fewer bytes than asked, so the loop advances offset
						            // until the buffer is full or the stream ends; a 20000-byte
						            // BLOB read in 8192-byte pieces fills after reads of 8192,
						            // 8192 and 3616.
						            body = new byte[(int) blob.length()];

						            int len = body.length;
						            int offset = 0;
						            int read = 0;

						            while (offset < len
						                    && (read = is.read(body, offset, len - offset)) >= 0) {
						                offset += read;
						            }
						            file.setFileBody(body);
						           
						        } catch (Exception e) {
						            return null;
						        } finally {
						            try {
										if (is != null) is.close();
										is = null;
									} catch (IOException e1) {
										return null;
									}
						        }
				}
				this.closeStmt();
			}
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConn();
		}
		return file;
	}
	
    /**
     * Reads a whole BLOB into a byte array with the same fill loop as getInstance, and returns
     * null if the read or the close fails. If the stream ends early, the unfilled tail of the
     * array stays zero.
     */
    public byte[] blobToBytes(BLOB blob) {  
        byte[] body = null;  
        BufferedInputStream is = null;  

        try {  
            is = new BufferedInputStream(blob.getBinaryStream());  
            body = new byte[(int) blob.length()];  
            int len = body.length;  
            int offset = 0;  
            int read = 0;  

            while (offset < len  
                    && (read = is.read(body, offset, len - offset)) >= 0) {  
                offset += read;  
            }  
        } catch (Exception e) {  
            return null;  
        } finally {  
            try {  
				if (is != null) is.close();
				is = null;
			} catch (IOException e1) {
				return null;
			}  
        }  
        return body;  
    } 
	
	/**
	 * Inserts one record under the caller's recordid. When dirPath is empty, fjmr starts as
	 * empty_blob() and is then locked and overwritten with fileBody, so fileBody must be non-null
	 * in that case; when dirPath is set, only metadata is stored. The finally block commits only
	 * if every step succeeded and otherwise rolls back, so the row and its content are kept or
	 * dropped together.
	 */
	public Boolean insert(BaseFile file) {	
		Boolean res = true;
		try {
			String sql = "insert into Xt_fjxxb("
					+ "id,zid,ssmk,wjm,wjlx,wjdx,cjsj,cjr,fjmr,wjllx,wlrj "
					+ ") values(?,?,?,?,?,?,?,?,empty_blob(),?,?)";
			conn = this.getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			ps.setString(1, file.getRecordid());
			ps.setString(2, file.getGroupId());
			ps.setString(3, file.getModule());
			ps.setString(4, file.getFileName());
			ps.setString(5, file.getFileType());
			ps.setInt(6, file.getFileSize());
			ps.setString(7, file.getFileDate());
			ps.setString(8, file.getCreateMan());
			ps.setString(9, file.getContentType());
			ps.setString(10,  file.getDirPath());
			ps.executeUpdate();
			this.closeStmt();
			if(Tool.isNull(file.getDirPath())) {
				String sql1 = "select fjmr from xt_fjxxb where id=? for update";
				ps = conn.prepareStatement(sql1);
				ps.setString(1, file.getRecordid());
				rs = ps.executeQuery();  
					    // Copies fileBody into the BLOB in 8192-byte chunks; a 10000-byte body
					    // takes two writes, of 8192 and 1808 bytes.
					    byte[] buf = new byte[8192]; 
						InputStream in = new ByteArrayInputStream(file.getFileBody());
						while (rs.next()) {
							BLOB blob = (BLOB) rs.getBlob("fjmr");
							OutputStream out = blob.setBinaryStream(0L);
							// An IOException while writing sets the result to false, which makes
							// the finally block roll back the inserted row.
							try {
							int count;
							while ((count = in.read(buf, 0, buf.length))!=-1) {
								out.write(buf, 0, count);
								}
								out.flush();
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
								res = false;
							}
						}
						this.closeStmt();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				if (res) conn.commit(); else conn.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			this.closeConn();
		}
		return res;
	}
	
	/**
	 * Deletes the record with this id and returns false if the statement raised an SQLException,
	 * after passing that exception to CheckException.check. Only the table row is removed; no file
	 * on disk is touched.
	 */
	public Boolean delete(String id) {
		Boolean res = true;
		try {
			String sql = "delete from Xt_fjxxb where id=? ";
			conn = this.getConn();
			conn.setAutoCommit(false);
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			ps.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			CheckException exception = new CheckException();
			exception.check(e);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			this.closeConn();
		}
		return res;
	}
	
	/**
	 * Lists every record whose zid matches, newest cjsj first, with metadata only: fileBody is
	 * never loaded here. On an SQLException it returns the records gathered so far, possibly none.
	 */
	public List<BaseFile> list(String id) {
		List<BaseFile> list = new ArrayList<BaseFile>();
		try {
			String sql = "select * from xt_fjxxb where zid=? order by CJSJ desc ";
			conn = this.getConn();
			conn.setAutoCommit(false);
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			rs = ps.executeQuery();
			while (rs.next()) {
				BaseFile file = new BaseFile();
				file.setRecordid(rs.getString("id"));
				file.setGroupId(rs.getString("zid"));
				file.setModule(rs.getString("ssmk"));
				file.setFileName(rs.getString("wjm"));
				file.setFileType(rs.getString("wjlx"));
				file.setFileSize(rs.getInt("wjdx"));
				file.setFileDate(rs.getString("cjsj"));
				file.setCreateMan(rs.getString("cjr"));
				file.setContentType(rs.getString("wjllx"));
				file.setDirPath(rs.getString("wlrj"));
				list.add(file);
			}
			this.closeStmt();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.closeConn();
		}
		return list;
	}
	
	/**
	 * Deletes all records sharing the given zid in one statement; a group with no rows still
	 * returns true.
	 */
	public Boolean deleteZ(String id) {
		Boolean res = true;
		try {
			String sql = "delete from Xt_fjxxb where zid=?";
			conn = this.getConn();
			conn.setAutoCommit(false);
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			ps.executeUpdate();
			closeStmt();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} finally {
			try {
				conn.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			this.closeConn();
		}
		return res;
	}
	
	/**
	 * 	文件拷贝接口
	 * @param file
	 * @return
	 */
	public Boolean copy(BaseFile file) {
		// Duplicates a record under a new id from Tool.getId(), keeping its group and other
		// metadata. For a file on disk, the file named recordid.fileType in dirPath is copied
		// beside it under the new id, e.g. /data/a1.pdf to /data/<newid>.pdf, and the BLOB step is
		// skipped. Otherwise fileBody is written into the new row's empty BLOB.
		Boolean res = true;
		String id = Tool.getId();
		try {
			String sql = "insert into Xt_fjxxb("
					+ "id,zid,ssmk,wjm,wjlx,wjdx,cjsj,cjr,fjmr,wjllx,wlrj "
					+ ") values(?,?,?,?,?,?,?,?,empty_blob(),?,?)";
			conn = this.getConn();
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			ps.setString(2, file.getGroupId());
			ps.setString(3, file.getModule());
			ps.setString(4, file.getFileName());
			ps.setString(5, file.getFileType());
			ps.setInt(6, file.getFileSize());
			ps.setString(7, file.getFileDate());
			ps.setString(8, file.getCreateMan());
			ps.setString(9, file.getContentType());
			ps.setString(10,  file.getDirPath());
			ps.executeUpdate();
			this.closeStmt();
			
			byte[] buf = new byte[8192];
			if(!Tool.isNull(file.getDirPath())) {
				//文件复制
				String srcFile = file.getDirPath() + "/" + file.getRecordid() + "." +file.getFileType(); //原文件
				String toFile = file.getDirPath() + "/" + id + "." +file.getFileType();					// 复制到文件
				InputStream in = new FileInputStream(new File(srcFile));
				OutputStream out = new FileOutputStream(new File(toFile));
				int count;
				while ((count = in.read(buf, 0, buf.length))!=-1) {
					out.write(buf, 0, count);
				}
				out.close();
				in.close();
				// Returning here still runs the finally block, which commits the new row.
				return res;
				
			}
			String sql1 = "select fjmr from xt_fjxxb where id=? for update";
			ps = conn.prepareStatement(sql1);
			ps.setString(1, id);
			rs = ps.executeQuery();  
			    
			// Only the first row the query returns receives the content.
			InputStream in = new ByteArrayInputStream(file.getFileBody());
			if (rs.next()) {
				BLOB blob = (BLOB) rs.getBlob("fjmr");
				OutputStream out = blob.setBinaryStream(0L);
				int count;
				while ((count = in.read(buf, 0, buf.length))!=-1) {
					out.write(buf, 0, count);
				}
				out.close();
				in.close();
			}
			this.closeStmt();
			
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			res = false;
		} catch (FileNotFoundException e) {
			// A missing source file or a failed copy sets the result to false, so the finally
			// block rolls back the inserted row.
			e.printStackTrace();
			res = false;
		} catch (IOException e) {
			e.printStackTrace();
			res = false;
		} finally {
			try {
				if (res) conn.commit(); else conn.rollback(); // 文件内容未写入时不保留新记录
			} catch (SQLException e) {
				e.printStackTrace();
			}
			this.closeConn();
		}
		return res;
	}
	/**
	 * Runs one delete of a fixed id through a fresh DAO instance.
	 */
	public static void main(String[] args) {
		Xt_fjxxbDao dao = new Xt_fjxxbDao();
		dao.delete("1231");
	}
}

/*
 * Stores uploaded Struts FormFile objects, either as disk files under dirPath with a metadata row
 * or as a row holding the bytes, all tagged with one groupId per instance. The form constructor
 * collects the non-blank uploads, and the path constructors choose dirPath. save() then dispatches
 * on saveType. setCjr must be called before save for createMan to be filled. uploadFileList and
 * saveServerFile copy files to disk without inserting any row.
 */
package com.belsario.common.File.services;

import com.belsario.common.File.dao.Xt_fjxxbDao;
import com.belsario.common.File.entitys.BaseFile;
import com.belsario.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 文件保存到磁盘或数据库
 */
public class SaveFile {

	/** * 文件绝对路径 */
	private String dirPath = "c:/temp";
	/** * 文件相对路径 */
	private String relativePath;
	private HttpServletRequest request;
	/** * 归档文件ID */
	private String groupId = Tool.getRecordid();
	/** * 存储方式 */
	private String saveType = "1";
	private ActionForm form;
	private String cjr;

	/** * 文件集合 */
	private ArrayList<FormFile> formfile = new ArrayList<FormFile>();

	/** * 文件保存在服务器的路径（物理路径） */
	private String uploadFilePath = "";

	public SaveFile(ActionForm form, HttpServletRequest request) {
		this.form = form;
		this.request = request;
		// form must be assigned first, because setFormfile reads the multipart handler from it.
		setFormfile();
	}

	public SaveFile(String relativePath, HttpServletRequest request) {
		this.request = request;
		// uploadFilePath is still "" at this point, so setRelativePath resolves the path through
		// the servlet context.
		setRelativePath(relativePath);
	}

	public SaveFile(String relativePath, HttpServletRequest request, String type) {
		this.request = request;
		// Here the path is used as given for both fields, without servlet-context resolution; the
		// type argument only selects this overload.
		Tool.mkdirs(relativePath);
		this.relativePath = relativePath;
		this.dirPath = relativePath;
	}

	/**
	 * 保存文件
	 * */
	public Boolean save() {
		// "1" writes to disk and "2" stores bytes in the row; "3" has an empty branch, so it
		// returns false, as does any other value.
		if ("1".equalsIgnoreCase(this.getSaveType()) || "2".equalsIgnoreCase(this.getSaveType())) {
			return saveFile(this.getSaveType());
		} else if ("3".equalsIgnoreCase(this.getSaveType())) {
		}
		return false;
	}

	/**
	 * 保存文件
	 * */
	public Boolean saveFile(String fileType) {
		try {
			if (formfile.size() > 0 && formfile != null) {
				// Files are saved in list order, and the first failure ends the loop with false;
				// files saved before it are not removed.
				for (int i = 0; i < formfile.size(); i++) {
					FormFile file = formfile.get(i);
					if (!saveToDb(file, fileType)) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private Boolean saveToDb(FormFile file, String fileType) {
		try {
			BaseFile baseFile = new BaseFile();
			baseFile.setRecordid(Tool.getRecordid());
			baseFile.setGroupId(groupId);
			// The extension is the text after the last dot: "report.final.pdf" gives "pdf", while
			// "README" has no dot, so -1 + 1 = 0 keeps the whole name.
			baseFile.setFileType(file.getFileName().substring(
					file.getFileName().lastIndexOf(".") + 1,
					file.getFileName().length()));
			baseFile.setFileName(file.getFileName());
			baseFile.setFileSize(file.getFileSize());
			baseFile.setCreateMan(cjr);
			baseFile.setContentType(file.getContentType());
			Xt_fjxxbDao dao = new Xt_fjxxbDao();
			if ("1".equalsIgnoreCase(fileType)) {
				baseFile.setDirPath(this.dirPath);
				// The disk copy is written before the row is inserted, so a failed write inserts
				// no row.
				if (saveDir(baseFile, file)) {
					return dao.insert(baseFile);
				}
				return false;
			} else if ("2".equalsIgnoreCase(fileType)) {
				baseFile.setFileBody(file.getFileData());
				return dao.insert(baseFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// Reached only for fileType values other than "1" and "2", which insert nothing.
		return true;

	}

	private Boolean saveDir(BaseFile baseFile, FormFile file) {
		try {
			InputStream ins = file.getInputStream();
			Tool.mkdirs(baseFile.getDirPath());
			Tool.print(dirPath);
			// With dirPath "c:/temp", recordid r1 and type pdf, the target is c:/temp/r1.pdf when
			// the separator is '/'. This is the same name FileMan.fileDel rebuilds with "/".
			OutputStream os = new FileOutputStream(this.dirPath
					+ File.separatorChar + baseFile.getRecordid() + "."
					+ baseFile.getFileType());
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, and only bytesRead bytes of each 8 KB chunk are
			// written.
			while ((bytesRead = ins.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 上传文件列表
	 * 
	 * @param uploads
	 *            页面传递过来的File列表
	 * @throws IOException
	 */
	public void uploadFileList(List<File> uploads) throws IOException {
		if (null != uploads) {
			// 实现文件的上传
			for (int i = 0; i < uploads.size(); i++) {
				File file = uploads.get(i);
				InputStream is = new FileInputStream(uploads.get(i));
				// Each file keeps its own name inside uploadFilePath made absolute; with the
				// default "" that resolves to the working directory.
				OutputStream os = new FileOutputStream(new File(new File(
						uploadFilePath).getAbsoluteFile(), file.getName()));
				byte[] buffer = new byte[8192];
				int count = 0;
				// 开始读取上传文件的字节，并将其输出到服务器的上传文件指定的文件中
				while ((count = is.read(buffer)) > 0) {
					os.write(buffer, 0, count);
				}
				os.close();
				is.close();
			}
		}
	}

	//************************** Getter And Setter *************************//
	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
		// Setting the path also creates the directory.
		Tool.mkdirs(dirPath);
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String _relativePath) {
		String path = "";
		// When uploadFilePath is set, e.g. "/data" with "att", the result is "/data/att";
		// otherwise it is the web application's real path for the relative path.
		if(Tool.isNull(this.getUploadFilePath())){
			path = request.getSession().getServletContext().getRealPath(_relativePath);
		}else{
			path = this.getUploadFilePath()+"/"+_relativePath;
		}
		Tool.mkdirs(path);
		this.relativePath = _relativePath;
		this.dirPath = path;
	}

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public ActionForm getForm() {
		return form;
	}

	public void setForm(ActionForm form) {
		this.form = form;
	}

	public ArrayList<FormFile> getFormfile() {
		return formfile;
	}

	public void setFormfile() {
		// Every multipart file element is examined; uploads whose trimmed name is empty are
		// skipped, and an element that throws is logged and skipped.
		Hashtable fileh = form.getMultipartRequestHandler().getFileElements();
		Enumeration e = fileh.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			try {
				FormFile file = (FormFile) fileh.get(key);
				String filename = file.getFileName().trim();
				if (!"".equals(filename)) {
					formfile.add(file);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Writes under a caller-chosen name in dirPath and inserts no database row.
	 */
	public Boolean saveServerFile(FormFile file, String fileName) {
		try {			
			InputStream ins = file.getInputStream();
			Tool.mkdirs(this.dirPath);
			Tool.print(dirPath);
			OutputStream os = new FileOutputStream(this.dirPath
					+ File.separatorChar + fileName);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public String getUploadFilePath() {
		return uploadFilePath;
	}

	public void setUploadFilePath(String uploadFilePath) {
		this.uploadFilePath = uploadFilePath;
	}

}

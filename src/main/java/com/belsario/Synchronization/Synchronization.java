/*
 * Mirrors a file or directory tree from a source to one or more destinations, copying a file only
 * when the destination copy is missing or older, with local-disk and SMB (jcifs) variants.
 * synchronization() picks a branch from the server code, then calls one of four recursive
 * synchronizationFile overloads (File→File, File→SmbFile, SmbFile→SmbFile, SmbFile→File). Each
 * overload appends the source name to the destination directory and creates a missing file or
 * directory. Files are streamed through one shared 2048-byte buffer, and directories recurse over
 * the children that syncFilter returns after applying the suffix include/exclude rule. Every
 * create, update or failure is appended to a per-day text log through synchronizationLogging.
 */
package com.belsario.Synchronization;

import com.belsario.util.Tool;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileFilter;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

public class Synchronization {
	// 共用变量
	private String server; // smp默认为0、省级应用集中部署1、校级分校区间部署为2、校级集中部署3
	private String address; // 需要同步的文件或文件夹路径
	
	//省级应用集中部署
	private String url;
	/**
	 * In modes 0 and 3 each element is a separate destination, and the same source is copied into
	 * every one.
	 */
	private String[] target; // 需要同步的其它路径
	private String user; // 用户名
	private String password; // 密码
	
	//校级分校区间部署
	private String tcp;
	private String author;
	private String accredit;
	
	// 同步方式
	private String suffix;
	/**
	 * "1" makes the suffix list an exclude list; any other value, including null, makes it an
	 * include-only list.
	 */
	private String general;
	
	// 同步日志文件
	private String time;
	private File log;	
	
	/**
	 * Reused by all four copy overloads; each copy loop finishes before any recursion starts, so
	 * nested calls never interleave on it.
	 */
	private final byte[] buffer = new byte[2048];
	private final SimpleDateFormat style = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	// 本类的构造器(参数依次为同步地址(未使用)、本地文件路径、目标文件路径)
	public Synchronization(String synURL, String smpPhysicsPath, String Path) {
		// The constructor sets mode "0" and leaves suffix and general null, so synchronization()
		// takes the local-to-local branch and syncFilter lists every entry.
		this.server="0";
		this.address = smpPhysicsPath;
		this.target= new String[1];
		this.target[0]=Path;
		
		// Each destination goes to Tool.mkdirs before any copy, because
		// synchronizationFile(String, String) does nothing unless the destination is already a
		// directory.
		for (int i = 0; i < target.length; i++) {
			Tool.mkdirs(target[i]);
		}
		
		this.time = style.format(Calendar.getInstance().getTime());		
		// The text before the first space of "yyyy-MM-dd HH:mm:ss" is the date part, so the log is
		// "<date>.txt" relative to the working directory and stays that file for the object's
		// lifetime, even if logging continues past midnight.
		this.log = new File(time.substring(0, time.indexOf(" "))+ ".txt");
	}

	// 同步的执行方法(添加更多同步方式，以后在此加)
	public void synchronization() {
		if (this.server == null || this.server.equals(""))
			return;

		// Local-to-local mode: the whole source is synchronized into each target in turn.
		if (this.server.equals("0")) {
			if (this.target.length > 0) {
				for (int i = 0; i < this.target.length; i++) {
					// 所有同步操作都执行这函数
					synchronizationFile(this.address, target[i]);
				}
			}
		} else if (this.server.equals("1")) {
			// Remote-upload mode: a local directory source has its filtered children copied into
			// the remote directory, without recreating the directory itself, while a single file
			// is copied directly.
			File local = new File(this.address);
			if (local != null) {
				SmbFile remote = null;
				try {
					remote = new SmbFile("smb://" + this.user + ":"
							+ this.password + "@" + this.url + this.target);

					// The remote destination must already exist as a directory; otherwise nothing
					// is copied and nothing is logged.
					if (remote != null && remote.isDirectory()) {
						if (!local.isFile()) {
							File[] arrayFile = syncFilter(local, this.suffix,
									this.general);
							if (arrayFile != null) {
								for (int i = 0; i < arrayFile.length; i++) {
									this.synchronizationFile(arrayFile[i],
											remote);
								}
							}
						} else {
							this.synchronizationFile(local, remote);
						}
					}
				} catch (MalformedURLException ex) {
					System.out
							.println(" 调用synchronizationFile()方法时出现错误："
									+ ex.getMessage());
				} catch (SmbException ex) {
					System.out
							.println(" 调用synchronizationFile()方法时出现错误："
									+ ex.getMessage());
				}
			}
		} else if (this.server.equals("2")) {
			// Remote-to-remote mode: the source share is built from author/accredit/tcp and the
			// destination from user/password/url.
			SmbFile primary = null;
			SmbFile secondary = null;
			try {
				primary = new SmbFile("smb://" + this.author + ":"
						+ this.accredit + "@" + this.tcp + this.address);
				secondary = new SmbFile("smb://" + this.user + ":"
						+ this.password + "@" + this.url + this.target);

				if (primary != null && secondary != null
						&& secondary.isDirectory()) {
					if (!primary.isFile()) {
						SmbFile[] arrayFile = syncFilter(primary, this.suffix,
								this.general);
						if (arrayFile != null) {
							for (int i = 0; i < arrayFile.length; i++) {
								this.synchronizationFile(arrayFile[i],
										secondary);
							}
						}
					} else {
						this.synchronizationFile(primary, secondary);
					}
				}
			} catch (MalformedURLException ex) {
				System.out.println(" 调用synchronizationFile()方法时出现错误："
						+ ex.getMessage());
			} catch (SmbException ex) {
				System.out.println(" 调用synchronizationFile()方法时出现错误："
						+ ex.getMessage());
			}
		} else if (this.server.equals("3")) {
			// Download mode: one remote source is copied into each local target that is an
			// existing directory.
			SmbFile remote = null;
			try {
				remote = new SmbFile("smb://" + this.user + ":" + this.password
						+ "@" + this.url + this.address);
				if (this.target.length > 0) {
					for (int i = 0; i < this.target.length; i++) {
						File local = new File(this.target[i]);
						if (remote != null && local != null
								&& local.isDirectory()) {
							if (!remote.isFile()) {
								SmbFile[] arrayFile = syncFilter(remote,
										this.suffix, this.general);
								if (arrayFile != null) {
									for (int j = 0; j < arrayFile.length; j++) {
										this.synchronizationFile(
												arrayFile[j], local);
									}
								}
							} else {
								this.synchronizationFile(remote, local);
							}
						}
					}
				}
			} catch (MalformedURLException ex) {
				System.out.println(" 调用synchronizationFile()方法时出现错误："
						+ ex.getMessage());
			} catch (SmbException ex) {
				System.out.println(" 调用synchronizationFile()方法时出现错误："
						+ ex.getMessage());
			}
		}
	}

	// 服务器文件同步(smp本地文件夹同步到ssp)
	public void synchronizationFile(String smpPhysicsPath, String sspPicturePath) {
		// Source directory /a holding x.jpg with destination /b gives /b/x.jpg, not /b/a/x.jpg:
		// only the children are synchronized. A source file is copied into the destination under
		// its own name.
		File sourcePath = new File(smpPhysicsPath);
		File toPath = new File(sspPicturePath);
		if (sourcePath != null && toPath != null && toPath.isDirectory()) {
			if (!sourcePath.isFile()) {
				File[] arrayFile = syncFilter(sourcePath, this.suffix,
						this.general);
				// listFiles returns null when the source does not exist or cannot be listed, so a
				// missing source copies nothing.
				if (arrayFile != null && arrayFile.length > 0) {
					for (int i = 0; i < arrayFile.length; i++) {
						this.synchronizationFile(arrayFile[i], toPath);
					}
				}
			} else {
				this.synchronizationFile(sourcePath, toPath);
			}
			sourcePath = null;
			toPath = null;
		}
	}

	// 本地文件夹到本地文件夹的复制
	public void synchronizationFile(File f1, File f2) {
		if (f1 != null && f2 != null) {
			FileInputStream fis = null;
			FileOutputStream fos = null;

			try {
				// The destination argument is the parent directory; e.g. f1=/src/a.txt, f2=/dst
				// gives /dst/a.txt.
				f2 = new File(f2, f1.getName());

				if (f1.isFile()) {
					boolean b = false;
					if (!f2.exists()) {
						// The new empty file still gets b=true, so its content is written straight
						// after.
						f2.createNewFile();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + f2.getName() + "文件成功。");
						b = true;
					} else if (f1.lastModified() - f2.lastModified() > 0) {
						b = true;
					}

					if (b) {
						int size;
						fis = new FileInputStream(f1);
						// FileOutputStream truncates the existing file, so a shorter source leaves
						// no stale tail.
						fos = new FileOutputStream(f2);

						while ((size = fis.read(buffer)) != -1) {
							fos.write(buffer, 0, size);
						}
						fos.flush();
						// 记录日志文件
						this.synchronizationLogging(" 更新" + f2.getName() + "文件成功。");
					}
				} else {
					if (!f2.exists()) {
						// mkdir suffices because recursion only descends after the parent has been
						// created one level up.
						f2.mkdir();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + f2.getName() + "目录成功。");
					}

					File arrayFile[] = null;
					// Directories always pass both filters, so recursion reaches every
					// subdirectory whatever the suffix rule is.
					arrayFile = this.syncFilter(f1, this.suffix, this.general);
					// 通过递归来实现文件夹的迭代
					for (int i = 0; arrayFile != null && i < arrayFile.length; i++) {
						this.synchronizationFile(arrayFile[i], f2);
					}
				}
			} catch (IOException ex) {
				System.out
						.println(" 调用synchronizationFile(File f1, File f2)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 处理" + f2.getName() + "文件时失败！");
			} finally {
				// Both streams are closed here; errors during close are ignored.
				try {
					if (fis != null) {
						fis.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	// 本地文件夹到远程服务器的文件复制
	public void synchronizationFile(File f1, SmbFile s1) {
		if (f1 != null && s1 != null) {
			FileInputStream fis = null;
			SmbFileOutputStream fos = null;

			try {
				// The child URL is built by appending "/" and the local file's name to the remote
				// directory's path.
				s1 = new SmbFile(s1.getPath() + "/" + f1.getName());

				if (f1.isFile()) {
					boolean b = false;
					if (!s1.exists()) {
						s1.createNewFile();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + s1.getName() + "文件成功。");
						b = true;
					} else if (f1.lastModified() - s1.lastModified() > 0) {
						b = true;
					}

					if (b) {
						int size;
						fis = new FileInputStream(f1);
						fos = new SmbFileOutputStream(s1);

						while ((size = fis.read(buffer)) != -1) {
							fos.write(buffer, 0, size);
						}
						fos.flush();
						// 记录日志文件
						this.synchronizationLogging(" 更新" + s1.getName() + "文件成功。");
					}
				} else {
					if (!s1.exists()) {
						s1.mkdir();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + s1.getName() + "目录成功。");
					}

					File arrayFile[] = null;
					arrayFile = this.syncFilter(f1, this.suffix, this.general);
					// 通过递归来实现文件夹的迭代
					for (int i = 0; arrayFile != null && i < arrayFile.length; i++) {
						this.synchronizationFile(arrayFile[i], s1);
					}
				}
			} catch (SmbException ex) {
				System.out
						.println(" 调用synchronizationFile(File f1, SmbFile s1)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 操作" + s1.getName() + "文件失败。");
			} catch (IOException ex) {
				System.out
						.println(" 调用synchronizationFile(File f1, SmbFile s1)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 操作" + s1.getName() + "文件失败。");
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	// 远程服务器两个文件夹的同步
	public void synchronizationFile(SmbFile s1, SmbFile s2) {
		if (s1 != null && s2 != null) {
			SmbFileInputStream fis = null;
			SmbFileOutputStream fos = null;

			try {
				// The remote child name from s1.getName() is appended to the destination path, as
				// in the local overload.
				s2 = new SmbFile(s2.getPath() + "/" + s1.getName());

				if (s1.isFile()) {
					boolean b = false;
					if (!s2.exists()) {
						s2.createNewFile();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + s2.getName() + "文件成功。");
						b = true;
					} else if (s1.lastModified() - s2.lastModified() > 0) {
						b = true;
					}

					if (b) {
						int size;
						fis = new SmbFileInputStream(s1);
						fos = new SmbFileOutputStream(s2);

						while ((size = fis.read(buffer)) != -1) {
							fos.write(buffer, 0, size);
						}
						fos.flush();
						// 记录日志文件
						this.synchronizationLogging(" 更新" + s2.getName() + "文件成功。");
					}
				} else {
					if (!s2.exists()) {
						s2.mkdir();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + s2.getName() + "目录成功。");
					}

					SmbFile arrayFile[] = null;
					arrayFile = this.syncFilter(s1, this.suffix, this.general);
					// 通过递归来实现文件夹的迭代
					for (int i = 0; arrayFile != null && i < arrayFile.length; i++) {
						this.synchronizationFile(arrayFile[i], s2);
					}
				}
			} catch (SmbException ex) {
				System.out
						.println(" 调用synchronizationFile(SmbFile s1, SmbFile s2)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 操作" + s2.getName() + "文件失败。");
			} catch (IOException ex) {
				System.out
						.println(" 调用synchronizationFile(SmbFile s1, SmbFile s2)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 操作" + s2.getName() + "文件失败。");
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	// 远程服务器同步到本地文件夹的文件复制
	public void synchronizationFile(SmbFile s1, File f1) {
		if (s1 != null && f1 != null) {
			SmbFileInputStream fis = null;
			FileOutputStream fos = null;

			try {
				// The remote entry's name becomes the local child under f1, which is a directory
				// checked by the caller.
				f1 = new File(f1, s1.getName());

				if (s1.isFile()) {
					boolean b = false;
					if (!f1.exists()) {
						f1.createNewFile();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + f1.getName() + "文件成功。");
						b = true;
					} else if (s1.lastModified() - f1.lastModified() > 0) {
						b = true;
					}

					if (b) {
						int size;
						fis = new SmbFileInputStream(s1);
						fos = new FileOutputStream(f1);

						while ((size = fis.read(buffer)) != -1) {
							fos.write(buffer, 0, size);
						}
						fos.flush();
						// 记录日志文件
						this.synchronizationLogging(" 更新" + f1.getName() + "文件成功。");
					}
				} else {
					if (!f1.exists()) {
						f1.mkdir();
						// 记录日志文件
						this.synchronizationLogging(" 创建" + f1.getName() + "目录成功。");
					}

					SmbFile arrayFile[] = null;
					arrayFile = this.syncFilter(s1, this.suffix, this.general);
					// 通过递归来实现文件夹的迭代
					for (int i = 0; arrayFile != null && i < arrayFile.length; i++) {
						this.synchronizationFile(arrayFile[i], f1);
					}
				}
			} catch (SmbException ex) {
				System.out
						.println(" 调用synchronizationFile(SmbFile s1, File f1)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 操作" + f1.getName() + "文件失败。");
			} catch (IOException ex) {
				System.out
						.println(" 调用synchronizationFile(SmbFile s1, File f1)方法时出现错误："
								+ ex.getMessage());
				this.synchronizationLogging(" 操作" + f1.getName() + "文件失败。");
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	// 本地文件过滤
	public File[] syncFilter(File f1, String s1, String s2) {
		// With suffix "jpg,png", a file "a.JPG" is rejected when general is "1" and accepted
		// otherwise; an empty suffix skips filtering entirely.
		if (s1 != null && !s1.equals("")) {
			if (s2 != null && s2.equals("1")) {
				return f1.listFiles(new SynchronizationFilter(s1, false));
			} else {
				return f1.listFiles(new SynchronizationFilter(s1, true));
			}
		}
		return f1.listFiles();
	}
	
	// 远程文件过滤
	public SmbFile[] syncFilter(SmbFile s1, String s2, String s3) {
		try {
			if (s2 == null || s2.equals("")) {
				return s1.listFiles();
			}
			if (s3 != null && s3.equals("1")) {
				return s1.listFiles(new SynchronizationSmbFilter(s2, false));
			} else {
				return s1.listFiles(new SynchronizationSmbFilter(s2, true));
			}
		} catch (SmbException ex) {
			System.out
					.println(" 调用syncFilter(SmbFile f1, String s1, String s2)方法时出现错误："
							+ ex.getMessage());
		}
		return null;
	}
	
	/**
	 * In both modes directories are always accepted. The extension counts only when the last dot
	 * is neither first nor last: ".bashrc" and "a." have none.
	 */
	public class SynchronizationFilter implements FileFilter {
		private String suffixes;
		private boolean accepting;

		public SynchronizationFilter(String suffix, boolean accept) {
			this.suffixes = suffix;
			this.accepting = accept;
		}

		public boolean accept(File pathname) {
			if (pathname.isDirectory()) { // 如果是文件夹，直接返回true
				return true;
			}
			String filename = null;
			String[] array = null;

			if (this.accepting) {
				if (this.suffixes == null || this.suffixes.equals("")) {
					return false;
				}
				filename = pathname.getName();
				int index = filename.lastIndexOf(".");
				if (index > 0 && index < filename.length() - 1) {
					array = this.suffixes.split(",");
					for (int i = 0; i < array.length; i++) {
						if (filename.substring(index + 1).toLowerCase().equals(
								array[i])) {
							return true;
						}
					}
				}
			} else {
				if (this.suffixes == null || this.suffixes.equals("")) {
					return true;
				}
				filename = pathname.getName();
				int index = filename.lastIndexOf(".");
				if (index > 0 && index < filename.length() - 1) {
					array = this.suffixes.split(",");
					for (int i = 0; i < array.length; i++) {
						if (filename.substring(index + 1).toLowerCase().equals(
								array[i])) {
							return false;
						}
					}
				}
			}
			// Reached when nothing matched or there is no extension: include mode rejects the file
			// and exclude mode keeps it.
			return !this.accepting;
		}
	}

	public class SynchronizationSmbFilter implements SmbFileFilter {
		private String suffixes;
		private boolean accepting;

		public SynchronizationSmbFilter(String suffix, boolean accept) {
			this.suffixes = suffix;
			this.accepting = accept;
		}

		@Override
		public boolean accept(SmbFile file) {
			try {
				// If the directory check fails with SmbException, the entry is judged by its name
				// like a file.
				if (file.isDirectory()) {
					return true;
				}
			} catch (SmbException ex) {
			}
			String filename = null;
			String[] array = null;

			if (this.accepting) {
				if (this.suffixes == null || this.suffixes.equals("")) {
					return false;
				}
				filename = file.getName();
				int index = filename.lastIndexOf(".");
				if (index > 0 && index < filename.length() - 1) {
					array = this.suffixes.split(",");
					for (int i = 0; i < array.length; i++) {
						if (filename.substring(index + 1).toLowerCase().equals(
								array[i])) {
							return true;
						}
					}
				}
			} else {
				if (this.suffixes == null || this.suffixes.equals("")) {
					return true;
				}
				filename = file.getName();
				int index = filename.lastIndexOf(".");
				if (index > 0 && index < filename.length() - 1) {
					array = this.suffixes.split(",");
					for (int i = 0; i < array.length; i++) {
						if (filename.substring(index + 1).toLowerCase().equals(
								array[i])) {
							return false;
						}
					}
				}
			}
			return !this.accepting;
		}
	}
	
	// 同步日志文件
	public void synchronizationLogging(String str) {
		// The file is reopened in append mode for every message, so entries from all runs on the
		// same day accumulate.
		if (this.log != null) {
			this.time = this.style.format(Calendar.getInstance().getTime());
			try {
				if (!this.log.exists()) {
					this.log.createNewFile();
				}
				FileWriter fw = new FileWriter(log,true);
				fw.write(time+"："+str+System.getProperty("line.separator"));
				fw.close();
			} catch (IOException ex) {
				System.out
						.println(" 调用synchronizationLogging(String s1)方法时出现错误："
								+ this.log.getPath() + ex.getMessage());
			}
		}
	}
}

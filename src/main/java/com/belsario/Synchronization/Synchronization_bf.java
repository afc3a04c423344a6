/*
 * Copies files one way, from a source location to one or more target directories, on local disk or
 * on SMB shares through jcifs. A file is copied only when the target copy is missing or older than
 * the source. synchronization() first calls init(), which loads the settings from a properties
 * file. It then picks a mode from server and passes each top-level entry to the matching
 * synchronizationFile overload, which recurses into directories. All overloads share the one read
 * buffer, the suffix and general filter settings, and the log file set by init(), so init() must
 * run before them.
 */
package com.belsario.Synchronization;

import com.belsario.util.TestProperties;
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

public class Synchronization_bf {
	/**
	 * Only the exact strings "0" to "3" select a mode; null, empty or any other value makes
	 * synchronization() return without copying anything.
	 */
	private String server; // 同步服务器的类型: 0 - 本地，1 - 共享连接，2 - 用户连接，3 - 来宾连接
	private String address; //同步目录地址
	private String url; // 同步共享协议地址
	/**
	 * Comes from the configured comma-separated list with sspPicURL joined on; in mode 2 only the
	 * first entry is used.
	 */
	private String[] target; // 同步目录
	private String user; // 同步用户名
	private String password; // 同步密码
	private String tcp; // TCP协议地址
	private String author; // TCP 协议授权用户名
	private String accredit; // TCP 协议授权密码
	private String suffix; // 文件筛选后缀
	/**
	 * syncFilter treats "1" as excluding the suffix types; any other value, null included, keeps
	 * only those types.
	 */
	private String general; // 是否同步去除suffix的所有文件(0,1)
	/**
	 * Overwritten with the current time by each synchronizationLogging call.
	 */
	private String time; // 当前时间
	/**
	 * A relative path, so the log lands in the process working directory.
	 */
	private File log; // 日志
	//每次同步文件时的读写缓冲区
	private final byte buffer[] = new byte[2048];
	// 时间格式化类
	private final SimpleDateFormat style = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 初始化同步参数配置
	 */
	public void init(String synURL ,String smpPhysicsPath ,String sspPicURL ) {
		// 读取同步配置文件
		TestProperties tp = new TestProperties();
		// 从配置文件中所有同步参数
		//synURL:同步配置文件的路径,server:同步服务器类型,address:同步目录地址,url:同步共享协议地址,target:同步目录,user:同步用户名,password:同步密码,
		//suffix:文件筛选后缀,general:是否同步去除suffix的所有文件(0,1)
		String tmp = "";
		server = tp.readValue(synURL, "synchronization.server");
		// Stores smpPhysicsPath under the address key before that key is read back, so address is
		// taken from the properties file after this write.
		TestProperties.writeProperties(synURL,"synchronization.address",smpPhysicsPath);
		address = tp.readValue(synURL, "synchronization.address");
		url = tp.readValue(synURL, "synchronization.url");
		tmp = tp.readValue(synURL, "synchronization.target");
		// sspPicURL is joined to the raw text before splitting, so it becomes its own entry only
		// if the configured value ends with a comma. For example, "D:/a," plus "E:/x" splits into
		// [D:/a, E:/x], while "D:/a" plus "E:/x" gives the single entry "D:/aE:/x".
		tmp += sspPicURL;
		target = tmp.split(",");
		user = tp.readValue(synURL, "synchronization.user");
		password = tp.readValue(synURL, "synchronization.password");
		tcp = tp.readValue(synURL, "synchronization.tcp");
		author = tp.readValue(synURL, "synchronization.author");
		accredit = tp.readValue(synURL, "synchronization.accredit");
		suffix = tp.readValue(synURL, "synchronization.suffix");
		general = tp.readValue(synURL, "synchronization.suffix.type");
		// 如果不存在，则创建同步目录
		for (int i = 0; i < target.length; i++) {
			// Runs for every target entry whatever the mode, before any copy; modes 0 and 3 skip a
			// target that is not an existing directory.
			Tool.mkdirs(target[i]);
		}
		// 获取日志
		time = style.format(Calendar.getInstance().getTime());
		// Keeps the text before the first space of the formatted time, that is the yyyy-MM-dd
		// part, so one log file collects all runs of the same day.
		log = new File(new StringBuilder(time.substring(0, time.indexOf(" ")))
				.append(".txt").toString());
	}

	/**
	 * 同步方法，循环调用 synchronizationFile(f1, f2) 同步目录
	 * @param synURL:同步配置文件的路径
	 * @param smpPhysicsPath:同步源文件目录地址
	 * @param sspPicURL 同步目标地址
	 */
	public void synchronization(String synURL, String smpPhysicsPath, String sspPicURL) {
		// 检查同步配置参数
		init(synURL ,smpPhysicsPath ,sspPicURL );
		
		if(server != null && !server.equals("")) {
			if(server.equals("0")) { // 本地目录同步
				if(target.length > 0) {
					for(int i = 0; i < target.length; i++) {
						// Mode 0 is local to local: address is copied into every target entry in
						// turn.
						synchronizationFile(address, target[i]);
					}
				}
			} else if(server.equals("1")) { // 共享连接同步
				File local, participle[];
				SmbFile source;
				local = new File(address);
				if(local != null) {
					try {
						if(target.length > 0) {
							for(int i=0; i<target.length; i++) {
								source = new SmbFile(new StringBuilder("smb://").append(user)
										.append(":").append(password).append("@").append(url)
										.append(target[i]).toString());
								// The SmbFile held in source is the destination of the copy here;
								// targets that are not directories on the share are skipped
								// without a log entry.
								if(source != null && source.isDirectory()) {
									// 如果配置参数中本地目标是文件，则直接调用 synchronizationFile(File f1, SmbFile s1)
									if(local.isFile()) { 
										synchronizationFile(local, source);
									} else { // 如果配置参数中本地目标是文件夹，则递归调用 synchronizationFile(File f1, SmbFile s1)
										// For a local directory only its filtered children are
										// sent, so the directory itself is not recreated on the
										// share, only its contents.
										participle = syncFilter(local, suffix, general);
										if(participle != null) {
											for(int j = 0; j < participle.length; j++) { 
												synchronizationFile(participle[j], source);
											}
										}
									}
								}
							}
						}
					} catch (MalformedURLException ex) {
						// The try wraps the whole target loop, so a bad URL or share error on one
						// target stops the remaining targets as well.
						System.out.println(new StringBuilder(" 调用synchronizationFile()方法时出现错误：")
								.append(ex.getMessage()).toString());
						ex.printStackTrace();
					} catch (SmbException ex) {
						System.out.println(new StringBuilder(" 调用synchronizationFile()方法时出现错误：")
								.append(ex.getMessage()).toString());
						ex.printStackTrace();
					}
				}
			} else if(server.equals("2")) { // 用户名和会话信息连接
				// Mode 2 copies remote to remote. This local target shadows the field, which is
				// why the field is reached through this.target below.
				SmbFile source, target, participle[];
				try {
					// The source share uses the tcp, author and accredit settings, while the
					// destination uses url, user and password with only the first target entry.
					source = new SmbFile(new StringBuilder("smb://").append(author)
							.append(":").append(accredit).append("@").append(tcp)
							.append(address).toString());
					target = new SmbFile(new StringBuilder("smb://").append(user)
							.append(":").append(password).append("@").append(url).append(this.target[0]).toString());
					// Nothing is copied unless the destination resolves to a directory on its
					// share.
					if(source != null && target != null && target.isDirectory()) {
						// 如果配置参数中源文件是文件，则直接调用 synchronizationFile(SmbFile s1, SmbFile s2)
						if(!source.isFile()) {
							// 如果配置参数中源文件是目录，则执行递归调用 synchronizationFile(SmbFile s1, SmbFile s2)
							participle = syncFilter(source, suffix, general);
							if(participle != null) {
								for (int i = 0; i < participle.length; i++) {
									synchronizationFile(participle[i], target);
								}
							}
						} else{
							synchronizationFile(source, target);
						}
					}
				} catch (MalformedURLException ex) {
					System.out.println(new StringBuilder(" 调用synchronizationFile()方法时出现错误：")
							.append(ex.getMessage()).toString());
				} catch (SmbException ex) {
					System.out.println(new StringBuilder(" 调用synchronizationFile()方法时出现错误：")
							.append(ex.getMessage()).toString());
				}
			} else if(server.equals("3")) { // 来宾用户连接
				// Mode 3 copies a remote source, read with a guest login, into each local target
				// entry; the local variable target again shadows the field.
				File target;
				SmbFile source, participle[];
				try {
					// The guest URL carries the fixed user guest with password 0, joined directly
					// to url and address.
					source = new SmbFile(new StringBuilder("smb://guest:0@").append(url).append(address).toString());
					if(this.target.length > 0) {
						for(int i=0; i<this.target.length; i++) {
							// 如果配置参数中源文件是文件，则直接调用 synchronizationFile(SmbFile s1, File f1)
							target = new File(this.target[i]);
							// A target entry that is not an existing local directory is skipped
							// silently, and the loop moves on to the next one.
							if(source != null && target != null && target.isDirectory()) {
								if(!source.isFile()) {
									// 如果配置参数中源文件是目录，则执行递归调用 synchronizationFile(SmbFile s1, File f1)
									participle = syncFilter(source, suffix, general);
									if(participle != null) {
										for (int j = 0; j < participle.length; j++) {
											synchronizationFile(participle[j], target);
										}
									}
								} else{
									synchronizationFile(source, target);
								}
							}
						}
					}
				} catch (MalformedURLException ex) {
					System.out.println(new StringBuilder(" 调用synchronizationFile()方法时出现错误：")
							.append(ex.getMessage()).toString());
				} catch (SmbException ex) {
					System.out.println(new StringBuilder(" 调用synchronizationFile()方法时出现错误：")
							.append(ex.getMessage()).toString());
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 一次同步操作函数.
	 * @param address:目录地址
	 * @param target：目标目录
	 */
	public void synchronizationFile(String address, String target) {
		// Turns the two paths into File objects; f2 must be an existing directory, while f1 may be
		// a file or a directory.
		File f1 = new File(address);
		File f2 = new File(target);
		// 如果f1为空，或者f2为空或不是目录，则直接返回
		if (f1 != null && f2 != null && f2.isDirectory()) {
			// 如果f1是目录，则调用 synchronizationFile(File f1, File f2)
			if(!f1.isFile()) {
				// A directory source contributes its filtered children, so the copy lands directly
				// in f2 rather than in a subdirectory named after f1.
				File[] participle = syncFilter(f1, suffix, general);
				if(participle != null && participle.length > 0) {
					for(int i=0; i<participle.length; i++) {
						synchronizationFile(participle[i], f2);
					}
				}
			} else { // 如果f1是文件，则直接调用 synchronizationFile(File f1, File f2)
				// A single source file is copied into f2 under its own name.
				synchronizationFile(f1, f2);
			}
			f1 = null;
			f2 = null;
		}
	}

	/**
	 * 同步操作函数. 递归调用
	 * @param f1
	 * @param f2
	 */
	public void synchronizationFile(File f1, File f2) {
		if (f1 != null && f2 != null) {
			int i, length;
			File[] participle;
			boolean flag = false;
			FileInputStream is = null;
			FileOutputStream os = null;
			try {
				// From here on, f2 names the entry inside the destination directory that matches
				// f1's name, not the directory itself.
				f2 = new File(f2, f1.getName());
				// 如果是文件
				if (f1.isFile()) {
					if (!f2.exists()) { // 如果目标文件不存在，则创建
						// The empty file made here is filled by the copy below, because flag is
						// set.
						f2.createNewFile();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(f2.getName()).append("文件成功。").toString());
						flag = true;
					} else if(f1.lastModified() - f2.lastModified() > 0L) { 
						// 如果源文件最新，则更新目标文件
						flag = true;
					}
					// flag is true when the target was just created or the source's lastModified
					// is strictly later. For example, source 5000 ms against target 4000 ms gives
					// 1000 > 0 and a copy; equal times or an older source skip the copy.
					if(flag) {
						is = new FileInputStream(f1);
						// Opening without append truncates the existing target, so a copy replaces
						// the old contents instead of adding to them.
						os = new FileOutputStream(f2);
						// Each read fills at most 2048 bytes, and only the i bytes actually read
						// are written, so a short final chunk never carries stale buffer bytes.
						while ((i = is.read(buffer)) != -1) {
							os.write(buffer, 0, i);
						}
						os.flush();
						synchronizationLogging(new StringBuilder(" 更新").append(f2.getName())
								.append("文件成功。").toString());
					}
				} else { // 如果是源是目录，则递归执行调用
					if (!f2.exists()) { // 如果目标目录不存在则创建
						// mkdir makes one level only; that works because the recursion creates
						// each parent before descending into it.
						f2.mkdir();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(f2.getName()).append("目录成功。").toString());
					}
					// The children are sent to the new destination subdirectory f2, which keeps
					// the source tree's shape.
					participle = syncFilter(f1, suffix, general);
					if (participle != null && (length = participle.length) > 0) {
						for (i = 0; i < length; i++) {
							synchronizationFile(participle[i], f2);
						}
					}
				}
			} catch (IOException ex) { // 记录同步时出错的文件
				// The failure is caught per entry, so the caller's loop goes on with the remaining
				// siblings after logging the failed name.
				System.out.println(new StringBuilder(" 调用synchronizationFile(File f1, File f2)方法时出现错误：")
						.append(ex.getMessage()).toString());
				synchronizationLogging(new StringBuilder(" 处理").append(f2.getName())
						.append("文件时失败！").toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * 同步方法. 递归调用
	 * @param f1
	 * @param s2
	 */
	public void synchronizationFile(File f1, SmbFile s2) {
		if (f1 != null && s2 != null) {
			File[] participle;
			// s1 starts as s2 so the catch blocks can still log a name if building the child URL
			// fails.
			SmbFile s1 = s2;
			int i, length;
			boolean flag = false;
			FileInputStream is = null;
			SmbFileOutputStream os = null;
			try {
				// The destination URL is s2's path, then a slash, then the local entry's name.
				s1 = new SmbFile(new StringBuilder(s2.getPath())
						.append("/").append(f1.getName()).toString());
				// 如果f1是文件
				if(f1.isFile()) {
					if(!s1.exists()) { // 如果s1文件不存在，则创建 
						// Creates an empty remote file that the stream below then fills.
						s1.createNewFile();
						synchronizationLogging(new StringBuilder(" 创建").append(s1.getName())
								.append("文件成功。").toString());
						flag = true;
					}
					else if(f1.lastModified() - s1.lastModified() > 0L) { // 如果f1最新，则更新s1
						flag = true;
					}
					if(flag) {
						is = new FileInputStream(f1);
						// The remote output stream receives the local bytes through the shared
						// 2048-byte buffer, the same way as the local copy.
						os = new SmbFileOutputStream(s1);
						while ((i = is.read(buffer)) != -1) {
							os.write(buffer, 0, i);
						}
						os.flush();
						synchronizationLogging(new StringBuilder(" 更新").append(s1.getName())
								.append("文件成功。").toString());
					}
				} else {// 如果f1是目录
					if(!s1.exists()) { // 如果s1目录不存在，则创建
						// Creates the remote child directory before recursing, so the children
						// always have an existing parent.
						s1.mkdir();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(s1.getName()).append("目录成功。").toString());
					}
					participle = syncFilter(f1, suffix, general);
					if(participle != null && (length = participle.length) > 0) {
						for(i=0; i<length; i++) { // 递归调用 synchronizationFile(File f1, SmbFile s1)
							synchronizationFile(participle[i], s1); 
						}
					}
				} 
			} catch (SmbException ex) { // 记录同步时出错的文件
				// SmbException is a subclass of IOException, so it has to be caught first;
				// swapping the two catch blocks would leave this one unreachable and the code
				// would not compile.
				System.out.println(new StringBuilder(" 调用synchronizationFile(File f1, SmbFile s1)方法时出现错误：")
						.append(ex.getMessage()).toString());
				ex.printStackTrace();
				synchronizationLogging(new StringBuilder(" 操作").append(s1.getName())
						.append("文件失败。").toString());
			} catch (IOException ex) { // 记录同步时出错的文件
				System.out.println(new StringBuilder(" 调用synchronizationFile(File f1, SmbFile s1)方法时出现错误：")
						.append(ex.getMessage()).toString());
				synchronizationLogging(new StringBuilder(" 操作").append(s1.getName())
						.append("文件失败。").toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * 同步操作函数. 循环调用
	 * @param s1
	 * @param s2
	 */
	public void synchronizationFile(SmbFile s1, SmbFile s2) {
		if (s1 != null && s2 != null) {
			SmbFile[] participle, s;
			// a starts as s2 so the failure log has a name even when the child URL cannot be
			// built.
			SmbFile a = s2;
			int i, j, length;
			boolean flag = false;
			SmbFileInputStream is = null;
			SmbFileOutputStream os = null;
			try {
				// The destination child path is s2's path joined by a slash to the remote source
				// entry's name.
				a = new SmbFile(new StringBuilder(s2.getPath())
						.append("/").append(s1.getName()).toString());
				// 如果s1是文件
				if(s1.isFile()) { 
					if(!a.exists()) { // 如果s2中不存在同名文件，则创建
						a.createNewFile();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(a.getName()).append("文件成功。").toString());
						flag = true;
					}
					else if(s1.lastModified() - a.lastModified() > 0L) { // 如果s1是最新，则更新
						flag = true;
					}
					// Copies on the same rule as the local case: the target was just created, or
					// the source timestamp is strictly later.
					if(flag) {
						is = new SmbFileInputStream(s1);
						os = new SmbFileOutputStream(a);
						while ((i = is.read(buffer)) != -1) {
							os.write(buffer, 0, i);
						}
						os.flush();
						synchronizationLogging(new StringBuilder(" 更新").append(a.getName())
								.append("文件成功。").toString());
					}
				} else { // 如果是目录
					// 如果 s2中不存在同名目录，则创建
					if (!a.exists()) { 
						a.mkdir();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(a.getName()).append("目录成功。").toString());
					}
					// 如果 s1中存在文件夹，则递归调用 synchronizationFile(SmbFile s1, SmbFile s2)
					participle = syncFilter(s1, suffix, general); 
					// The SmbFile syncFilter returns null when listing fails, so an unreadable
					// directory is skipped while its created copy stays empty.
					if(participle != null) {
						s = participle;
						for(j=0, length=s.length; j < length; j++) {
							// s1 is reused for each child; a stays fixed as the destination
							// directory for the whole loop.
							s1 = s[j];
							synchronizationFile(s1, a);
						}
					}
				}
			} catch (SmbException ex) { // 记录同步时出错的文件
				System.out.println(new StringBuilder(" 调用synchronizationFile(SmbFile s1, SmbFile s2)方法时出现错误：")
						.append(ex.getMessage()).toString());
				synchronizationLogging(new StringBuilder(" 操作").append(a.getName())
						.append("文件失败。").toString());
			} catch (IOException ex) { // 记录同步时出错的文件
				System.out.println(new StringBuilder(" 调用synchronizationFile(SmbFile s1, SmbFile s2)方法时出现错误：")
						.append(ex.getMessage()).toString());
				synchronizationLogging(new StringBuilder(" 操作").append(a.getName())
						.append("文件失败。").toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * 同步操作函数. 递归调用
	 * @param s1
	 * @param f1
	 */
	public void synchronizationFile(SmbFile s1, File f1) {
		if (s1 != null && f1 != null) {
			// a starts as f1 so the failure log has a name even if building the child fails.
			File a = f1;
			SmbFile[] participle;
			int j;
			boolean flag = false;
			SmbFileInputStream is = null;
			FileOutputStream os = null;
			try {
				// The local child of f1 is named after the remote entry.
				a = new File(f1, s1.getName());
				// 如果s1是文件
				if(s1.isFile()) { 
					if(!a.exists()) { // 如果f1中不存在同名文件，则创建
						a.createNewFile();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(a.getName()).append("文件成功。").toString());
						flag = true;
					}
					else if(s1.lastModified() - a.lastModified() > 0L) { // 如果s1最新，则更新
						flag = true;
					}
					if(flag) {
						int i;
						is = new SmbFileInputStream(s1);
						// The local target file is truncated and rewritten with the remote bytes.
						os = new FileOutputStream(a);
						while ((i = is.read(buffer)) != -1) {
							os.write(buffer, 0, i);
						}
						os.flush();
						synchronizationLogging(new StringBuilder(" 更新").append(a.getName())
								.append("文件成功。").toString());
					}
				} else { // 如果s1是目录
					// 如果f1中不存在同名目录，则创建
					if (!a.exists()) { 
						// The local directory is created before recursion so its children have a
						// parent.
						a.mkdir();
						synchronizationLogging(new StringBuilder(" 创建")
								.append(a.getName()).append("目录成功。").toString());
					}
					// 如果s1中存在文件夹，则递归调用 synchronizationFile(SmbFile s1, File f1)
					participle = syncFilter(s1, suffix, general); 
					if(participle != null) {
						for (j = 0; j < participle.length; j++) {
							// Each remote child is synchronised into the directory a that was just
							// ensured.
							s1 = participle[j];
							synchronizationFile(s1, a);
						}
					}
				}
			} catch (SmbException ex) { // 记录同步时出错的文件
				System.out.println(new StringBuilder(" 调用synchronizationFile(SmbFile s1, File f1)方法时出现错误：")
						.append(ex.getMessage()).toString());
				synchronizationLogging(new StringBuilder(" 操作").append(a.getName())
						.append("文件失败。").toString());
			} catch (IOException ex) { // 记录同步时出错的文件
				System.out.println(new StringBuilder(" 调用synchronizationFile(SmbFile s1, File f1)方法时出现错误：")
						.append(ex.getMessage()).toString());
				synchronizationLogging(new StringBuilder(" 操作").append(a.getName())
						.append("文件失败。").toString());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * 文件过滤器，依照mType（文件后缀）和isAccept（是否接受同步此类型的文件）来实现过滤.
	 */
	public class SynchronizationFilter implements FileFilter {
		/**
		 * A comma-separated list compared exactly against the lowercased extension, so entries
		 * must be lowercase and have no spaces to match.
		 */
		private String mType; //文件后缀
		private boolean isAccept; // 是否接受此文件格式
		
		public SynchronizationFilter(String type, boolean accept) {
			mType = type;
			isAccept = accept;
		}
		
		public boolean accept(File file) {
			// 如果文件是目录
			if(file.isDirectory()) { 
				return true;
			}
			int i, j; //i: 文件名字后缀的索引值
			String[] mTypeFilter = null;
			String name;
			if(isAccept) { //如果接受文件格式
				// 如果文件公式不存在，则忽略
				if(mType == null || mType.equals("")) { 
					// With no suffix list, accept mode rejects every file; syncFilter never gets
					// here, because it skips filtering when suffix is empty.
					return false;
				}
				// 如果文件类型正确，则接受
				name = file.getName();
				i = name.lastIndexOf(".");
				// An extension exists only when the dot is neither first nor last. For example,
				// "photo.JPG" gives i=5 and extension "jpg", while ".hidden" (i=0) and "a." have
				// none.
				if(i > 0 && i < name.length() - 1) {
					mTypeFilter = mType.split(",");
					for (j = 0; j < mTypeFilter.length; j++) {
						if (name.substring(i + 1).toLowerCase().equals(mTypeFilter[j])) {
							return true;
						}
					}
				}
			} else { //如果忽略文件格式
				// 如果文件公式不存在，则接受
				if(mType == null || mType.equals("")) {
					return true; 
				}
				// 如果文件类型错误，则拒绝接受
				name = file.getName();
				i = name.lastIndexOf(".");
				if(i > 0 && i < name.length() - 1) {
					mTypeFilter = mType.split(",");
					for (j = 0; j < mTypeFilter.length; j++) {
						if (name.substring(i + 1).toLowerCase().equals(mTypeFilter[j])) {
							return false;
						}
					}
				}
			}
			// Reached when no listed suffix matched, including files with no extension: rejected
			// in accept mode, accepted in exclude mode.
			return !isAccept;
		}
	}
	
	/**
	 * 	远程文件的文件过滤器，依照mType（文件后缀）和isAccept（是否接受同步此类型的文件）来实现过滤.
	 */
	public class SynchronizationSmbFilter implements SmbFileFilter {
		private String mType; // 文件后缀
		private boolean isAccept; // 是否接受此文件格式
		
		public SynchronizationSmbFilter(String type, boolean accept) {
			mType = type;
			isAccept = accept;
		}
		
		public boolean accept(SmbFile file) {
			try{
				// 如果文件是目录，则接受
				if(file.isDirectory()) {
					return true;
				}
			}catch(SmbException e){
			}
			int i, j; // i: 文件名字后缀的索引值
			String[] mTypeFilter = null;
			String name;
			if(isAccept) {
				// 如果文件公式不存在，则忽略
				if(mType == null || mType.equals("")) { 
					return false;
				}
				// 如果文件类型正确，则接受
				name = file.getName();
				i = name.lastIndexOf(".");
				if(i > 0 && i < name.length() - 1) {
					mTypeFilter = mType.split(",");
					for (j = 0; j < mTypeFilter.length; j++) {
						if (name.substring(i + 1).toLowerCase().equals(mTypeFilter[j])) {
							return true;
						}
					}
				}
			} else {
				// 如果文件公式不存在，则接受
				if(mType == null || mType.equals("")) {
					return true; 
				}
				// 如果文件类型错误，则拒绝
				name = file.getName();
				i = name.lastIndexOf(".");
				if(i > 0 && i < name.length() - 1) {
					mTypeFilter = mType.split(",");
					for (j = 0; j < mTypeFilter.length; j++) {
						if (name.substring(i + 1).toLowerCase().equals(mTypeFilter[j])) {
							return false;
						}
					}
				}
			}
			return !isAccept;
		}
	}

	/**
	 * 按后缀过滤本地文件：general为1时同步suffix以外的文件，否则只同步suffix的文件，suffix为空时不过滤.
	 */
	public File[] syncFilter(File file, String suffix, String general) {
		if(suffix == null || suffix.equals("")) {
			// An empty suffix means no filtering; listFiles returns null when the path is not a
			// readable directory, which is why callers check for null.
			return file.listFiles();
		}
		// general "1" gives isAccept false and excludes the listed types. For example, with suffix
		// "jpg,png" and general "0", photo.jpg is kept and notes.txt is dropped.
		return file.listFiles(new SynchronizationFilter(suffix, !"1".equals(general)));
	}

	/**
	 * 按后缀过滤远程文件，规则同本地文件.
	 */
	public SmbFile[] syncFilter(SmbFile file, String suffix, String general) {
		try {
			if(suffix == null || suffix.equals("")) {
				// Remote listing follows the same empty-suffix rule as the local overload.
				return file.listFiles();
			}
			return file.listFiles(new SynchronizationSmbFilter(suffix, !"1".equals(general)));
		} catch (SmbException ex) {
			System.out.println(" 调用syncFilter(SmbFile file, String suffix, String general)方法时出现错误：" + ex.getMessage());
		}
		// Reached only after an SmbException, which is reported on the console and turned into a
		// null result.
		return null;
	}

	/**
	 * 记录同步日志信息.
	 * @param message
	 */
	public void synchronizationLogging(String message) {
		// log is null until init() runs, so messages sent before then are dropped silently.
		if(log != null) {
			time = style.format(Calendar.getInstance().getTime());
			try {
				if(!log.exists()){
					log.createNewFile();
				}
				// Opens in append mode and closes after each message, so every line is written to
				// disk at once.
				FileWriter fw = new FileWriter(log, true);
				fw.write(new StringBuilder(time).append("：").append(message)
						.append(System.getProperty("line.separator")).toString());
				fw.close();
			} catch (IOException ex) {
				System.out.println(new StringBuilder(" 调用synchronizationLogging(String s1)方法时出现错误：")
						.append(log.getPath()).append(ex.getMessage()).toString());
			}
		}
	}

	/**
	 * Runs one synchronization with fixed paths whose source path names a single file, so the file
	 * branch of the chosen mode is used.
	 */
	public static void main(String[] args) {
		String synURL = "E:/tomcat/webapps/ROOT/WEB-INF/properties/synchronization.properties";
		String smpPhysicsPath = "E:/tomcat/webapps/zfsmp/UserFiles/Image/1258601642031192.jpg";
		String sspPicURL = "E:/tomcat/webapps/ROOT/UserFiles/Image/";
		Synchronization_bf sm = new Synchronization_bf();
		sm.synchronization(synURL, smpPhysicsPath, sspPicURL);

	}

}

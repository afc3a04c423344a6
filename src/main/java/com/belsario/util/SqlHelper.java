/*
 * Builds SQL text with ? placeholders for insert, update, delete and select from arrays of column
 * names, and runs a few lookups through DAO. The lookups compute a next numeric id or check
 * whether rows exist. The builders only return strings, so callers must bind values in the same
 * order as the names they passed. Each lookup creates its own DAO and reads one value back with
 * getOneRs. getRow and getPageSql wrap a query with Oracle rownum limits. abnormity only prints a
 * troubleshooting checklist through Tool.print.
 */
package com.belsario.util;

import com.belsario.dao.DAO;

public class SqlHelper {
	/**
	 * @param txt
	 *            字段集合
	 * @param table
	 *            表名
	 * @return 构建添加SQL语句 如：insert into table (field...) values (?)
	 */
	public static String buildInsert(String[] txt, String table) {

		// field1 collects the column list and field2 gets one ? per column, so the counts always
		// match; txt must hold at least one name, since txt[0] on an empty array throws
		// ArrayIndexOutOfBoundsException. Example: {"a","b"} and "t" give insert into t (a,b)
		// values (?,?).
		StringBuffer field1 = new StringBuffer();
		StringBuffer field2 = new StringBuffer();

		field1.append(txt[0]);
		field2.append("?");

		for (int i = 1; i < txt.length; i++) {
			field1.append(",");
			field1.append(txt[i]);
			field2.append(",?");
		}

		String sql = "insert into " + table + " (" + field1 + ") values ("
				+ field2 + ")";

		return sql;
	}

	/**
	 * 
	 * @param txt
	 *            字段集合
	 * @param table
	 *            表名
	 * @param k
	 *            1为无多余,大于1为有多余
	 * @return 构建修改SQL语句 如：update tablea set a=?,b=?,where a=? and c=?
	 */
	public static String buildUpdata(String[] txt, String table, int k) {
		// The last k names in txt become where columns and the rest become set columns; txt[0] is
		// always a set column. Example: {a,b,c,d} with k=2 gives update t set a=?,b=?  where c=?
		// and d=?, so values bind in array order. With k of 0 every name is a set column and no
		// where clause is added.
		StringBuffer newsql = new StringBuffer();
		newsql.append("update " + table + " set ");

		newsql.append(txt[0]);
		newsql.append("=?");

		for (int i = 1; i < txt.length - k; i++) {
			newsql.append(",");
			newsql.append(txt[i]);
			newsql.append("=? ");
		}

		// One trailing name gives a single where condition; larger k joins the trailing names with
		// and.
		if (k == 1) {
			newsql.append(" where ");
			newsql.append(txt[txt.length - 1]);
			newsql.append("=?");
		} else if (k > 1) {
			for (int i = txt.length - k; i < txt.length; i++) {
				if (i == txt.length - k) {
					newsql.append(" where ");
				} else {
					newsql.append(" and ");
				}
				newsql.append(txt[i]);
				newsql.append("=?");
			}
		}

		return newsql.toString();
	}

	/***
	 * 得到最大显示型号（待完善）
	 * 
	 * @param vTableName
	 *            表名
	 * @param vFieldName
	 *            字段
	 */
	public static String GetMaxID(String vTableName, String vFieldName) {
		// Trims the column, converts it to a number and takes the max. The case yields '1' when
		// that max is null (no rows or all nulls), otherwise max+1 as text. Example: values '7'
		// and ' 9 ' give "10", read back through the MaxID alias.
		String mResult = "0";
		StringBuffer newsql = new StringBuffer();
		newsql
				.append("select case when  max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))) is null then '1' else to_char(max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))+1)) end  MaxID from ");
		newsql.append(vTableName);
		DAO dao = new DAO();
		mResult = dao.getOneRs(newsql.toString(), new String[] {}, "MaxID");
		return mResult;
	}

	/**
	 * 得到最大显示型号（待完善）
	 * 
	 * @param vTableName
	 *            表名
	 * @param vFieldName
	 *            字段
	 * @param init
	 *            为空时的初始值
	 */
	public static String GetMaxID(String vTableName, String vFieldName,
			String init) {
		// Same query as the two-argument form, but init is placed inside quotes as the value
		// returned when the max is null.
		String mResult = "0";
		StringBuffer newsql = new StringBuffer();
		newsql
				.append("select case when  max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))) is null then '");
		newsql.append(init);
		newsql.append("' else to_char(max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))+1)) end  MaxID from ");
		newsql.append(vTableName);
		DAO dao = new DAO();
		mResult = dao.getOneRs(newsql.toString(), new String[] {}, "MaxID");
		return mResult;
	}

	/**
	 * 得到条件下的最大值+1
	 * 
	 * @param vTableName
	 *            表名
	 * @param vFieldName
	 *            字段
	 * @param init
	 *            为空时的初始值
	 * @param whereStr
	 *            条件语句
	 */
	public static String GetMaxID(String vTableName, String vFieldName,
			String init, String whereStr) {
		String mResult = "0";
		StringBuffer newsql = new StringBuffer();
		newsql
				.append("select case when  max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))) is null then '");
		newsql.append(init);
		newsql.append("' else to_char(max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))+1)) end  MaxID from ");
		newsql.append(vTableName);
		// whereStr is appended as is after a space, so it has to carry its own where keyword to
		// filter anything.
		newsql.append(" " + whereStr);
		DAO dao = new DAO();
		mResult = dao.getOneRs(newsql.toString(), new String[] {}, "MaxID");
		return mResult;
	}

	/***
	 * 得到最大显示型号（待完善）
	 * 
	 * @param vTableName
	 *            表名
	 * @param vFieldName
	 *            字段
	 */
	public static String GetMaxID(String vTableName, String vFieldName,
			String[] txt, String[] value) {
		// Each name in txt becomes a name=? condition, and value is bound to them in order, so
		// value needs one entry per name.
		String mResult = "0";
		StringBuffer newsql = new StringBuffer();
		newsql
				.append("select case when  max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))) is null then '1' else to_char(max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))+1)) end  MaxID from ");
		newsql.append(vTableName);

		// With an empty txt no where clause is added and the max is taken over the whole table.
		if (txt.length > 0) {
			newsql.append(" where ");
			newsql.append(txt[0]);
			newsql.append("=? ");
		}

		for (int i = 1; i < txt.length; i++) {
			newsql.append(" and ");
			newsql.append(txt[i]);
			newsql.append("=? ");
		}

		DAO dao = new DAO();
		mResult = dao.getOneRs(newsql.toString(), value, "MaxID");
		return mResult;
	}

	/***
	 * 得到最大显示型号（待完善）
	 * 
	 * @param vTableName
	 *            表名
	 * @param vFieldName
	 *            字段
	 * @param init
	 *            初始值
	 */
	public static String GetMaxID(String vTableName, String vFieldName,
			String[] txt, String[] value, String init) {
		// Combines the init default of the three-argument form with the bound conditions of the
		// four-argument form.
		String mResult = "0";
		StringBuffer newsql = new StringBuffer();
		newsql
				.append("select case when  max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))) is null then '");
		newsql.append(init);
		newsql.append("' else to_char(max(to_number(trim(");
		newsql.append(vFieldName);
		newsql.append("))+1)) end  MaxID from ");
		newsql.append(vTableName);

		if (txt.length > 0) {
			newsql.append(" where ");
			newsql.append(txt[0]);
			newsql.append("=? ");
		}

		for (int i = 1; i < txt.length; i++) {
			newsql.append(" and ");
			newsql.append(txt[i]);
			newsql.append("=? ");
		}

		DAO dao = new DAO();
		mResult = dao.getOneRs(newsql.toString(), value, "MaxID");
		return mResult;
	}

	/**
	 * 构建删除SQL语句
	 * 
	 * @param txt
	 *            字段集合
	 * @param table
	 *            表名
	 * @return 如：delete from table where a=? and c=?
	 */
	public static String buildDelete(String[] txt, String table) {
		// With an empty txt the statement has no where clause, so running it deletes every row.
		// Example: {a,c} gives delete from t  where a=?  and c=?.
		StringBuffer newsql = new StringBuffer();
		newsql.append("delete from " + table + " ");

		if (txt.length > 0) {
			newsql.append(" where ");
			newsql.append(txt[0]);
			newsql.append("=? ");

			for (int i = 1; i < txt.length; i++) {
				newsql.append(" and ");
				newsql.append(txt[i]);
				newsql.append("=? ");
			}
		}

		return newsql.toString();
	}

	/**
	 * 构建查询SQL语句
	 * 
	 * @param table
	 *            表名
	 * @param gettxt
	 *            查询字段
	 * @param cstxt
	 *            条件字段
	 * @return 如：select a,b,c from tal where a=? and b=?
	 */
	public static String buildSelect(String table, String[] gettxt,
			String[] cstxt) {
		// gettxt needs at least one column because gettxt[0] is read unconditionally; cstxt may be
		// empty, which leaves out the where clause.
		StringBuffer newsql = new StringBuffer();

		newsql.append("select ");
		newsql.append(gettxt[0]);

		for (int i = 1; i < gettxt.length; i++) {
			newsql.append(",");
			newsql.append(gettxt[i]);
		}

		newsql.append(" from ");
		newsql.append(table);

		if (cstxt.length > 0) {
			newsql.append(" where ");
			newsql.append(cstxt[0]);
			newsql.append("=?");
		}

		for (int i = 1; i < cstxt.length; i++) {
			newsql.append(" and ");
			newsql.append(cstxt[i]);
			newsql.append("=?");
		}

		return newsql.toString();
	}

	/**
	 * 构建查询SQL语句
	 * 
	 * @param table
	 *            表名
	 * @param gettxt
	 *            查询字段
	 * @return 如：select a,b,c from tal
	 */
	public static String buildSelect(String table, String[] gettxt) {
		StringBuffer newsql = new StringBuffer();

		newsql.append("select ");
		newsql.append(gettxt[0]);

		for (int i = 1; i < gettxt.length; i++) {
			newsql.append(",");
			newsql.append(gettxt[i]);
		}

		newsql.append(" from ");
		newsql.append(table);

		return newsql.toString();
	}

	/**
	 * 构建查询SQL语句
	 * 
	 * @param table
	 *            表名
	 * @param value
	 *            查询字段
	 * @return 如：select a from tal
	 */
	public static String buildSelect(String table, String value) {
		// value is inserted verbatim, so it may be a comma list or an expression.
		StringBuffer newsql = new StringBuffer();
		newsql.append("select ");
		newsql.append(value);
		newsql.append(" from ");
		newsql.append(table);

		return newsql.toString();
	}

	/**
	 * 构建查询SQL语句
	 * 
	 * @param table
	 *            表名
	 * @param value
	 *            查询字段
	 * @param cstxt
	 *            条件字段
	 * @return 如：select a from tal where b=?
	 */
	public static String buildSelect(String table, String value, String[] cstxt) {
		// Takes a single select expression in value and builds conditions from cstxt exactly as
		// the array form does.
		StringBuffer newsql = new StringBuffer();
		newsql.append("select ");
		newsql.append(value);
		newsql.append(" from ");
		newsql.append(table);

		if (cstxt.length > 0) {
			newsql.append(" where ");
			newsql.append(cstxt[0]);
			newsql.append("=?");
		}

		for (int i = 1; i < cstxt.length; i++) {
			newsql.append(" and ");
			newsql.append(cstxt[i]);
			newsql.append("=?");
		}

		return newsql.toString();
	}

	/**
	 * @param field
	 *            用于查询不为空的字段
	 * @param table
	 *            表名
	 * @param txt
	 *            条件字段
	 * @param txtV
	 *            条件字段值
	 * @return true表示存在相同字段内容 false表示不存在
	 */
	public static boolean isExist(String field, String table, String[] txt,
			String[] txtV) {

		// Selects field under the txt conditions, binds txtV in order and returns true unless
		// Tool.isNull rejects the single value getOneRs returns.
		StringBuffer newsql = new StringBuffer();
		newsql.append("select ");
		newsql.append(field);
		newsql.append(" from ");
		newsql.append(table);

		if (txt.length > 0) {
			newsql.append(" where ");
			newsql.append(txt[0]);
			newsql.append("=?");
		}
		for (int i = 1; i < txt.length; i++) {

			newsql.append(" and ");
			newsql.append(txt[i]);
			newsql.append("=?");
		}

		DAO dao = new DAO();

		String name = dao.getOneRs(newsql.toString(), txtV, field);
		if (Tool.isNull(name)) {

			return false;
		}

		return true;
	}

	/**
	 * 表中是否存在记录
	 * 
	 * @param table
	 *            表名
	 */
	public static boolean isExist(String table) {
		// Counts rows through the count alias; a value that Tool.isNull rejects is taken as zero,
		// and any other value is parsed with Integer.parseInt.
		StringBuffer newsql = new StringBuffer();
		newsql.append("select count(*) count ");
		newsql.append(" from ");
		newsql.append(table);

		DAO dao = new DAO();
		String con = dao.getOneRs(newsql.toString());
		int count = 0;
		if (!Tool.isNull(con)) {
			count = Integer.parseInt(con);
		}

		if (count == 0) {

			return false;
		}

		return true;
	}

	/**
	 * Keeps the first linage rows of inSql through Oracle rownum; linage is concatenated as text,
	 * so it must be a numeric string such as "5".
	 */
	public static String getRow(String linage, String inSql) {
		String retVal = "select * from (" + inSql + ") where rownum<="
				+ linage;
		return retVal;
	}

	/**
	 * 异常中断
	 * 
	 * @function void abnormity
	 */
	public static void abnormity(String table, String[] txt, String seq,
			String Trig) {
		// Only prints the checklist; it neither throws nor stops the caller.
		Tool.print("插入操作失败");
		Tool.print("请查看表是否存在 (" + table + ")");

		Tool.print("请查看字段是否正确");
		for (int i = 0; i < txt.length; i++) {
			Tool.print(txt[i]);
		}

		// Prints a test query that reads seq.nextval from dual.
		Tool.print("请查看序列是否存在(select " + seq + ".nextval from dual; )\r");
		Tool.print("已上报错请创建(" + seq + ")\r");
		Tool.print("查看触发器是否正确(" + Trig + ")");

		Tool.print("如果以上都没问题,请联系公司");
	}

	/**
	 * abnormity(异常中断)
	 * 
	 * @function void abnormity
	 */
	public static void abnormity(String table, String[] txt) {
		// Short checklist without the sequence and trigger checks.
		Tool.print("插入操作失败");
		Tool.print("请查看表是否存在 (" + table + ")");

		Tool.print("请查看字段是否正确");
		for (int i = 0; i < txt.length; i++) {
			Tool.print(txt[i]);
		}

		Tool.print("如果以上都没问题,请联系公司");
	}

    public static String getPageSql(String sql, Pages page) {
        // The inner query caps rows at start+pageSize and exposes rownum as r, and the outer query
        // keeps r > start. The alias is needed because Oracle assigns rownum before filtering, so
        // rownum > n cannot match directly. Example: start 20 and pageSize 10 keep rows 21 to 30.
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT * FROM ");
        buffer.append("( ");
        buffer.append("SELECT A.*, rownum r ");
        buffer.append("FROM ");
        buffer.append("( ");
        buffer.append(sql + " ");
        buffer.append(") A ");
        buffer.append("WHERE rownum <= " + (page.getStart() + page.getPageSize()) + " ");
        buffer.append(") B ");
        buffer.append("WHERE r > " + page.getStart() + " ");
        return buffer.toString();
    }
    
    /**
     * Returns a new instance on each call; every other method here is static.
     */
    public static SqlHelper getInstance(){
        return new SqlHelper();
    }
}

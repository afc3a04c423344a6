/*
 * Reads an Oracle schema's data dictionary (tab, col, user_views, user_tab_comments,
 * user_col_comments, user_constraints, dba_sequences, user_triggers) and turns tables, views,
 * sequences and triggers into DDL text saved as JDOM XML files. Query methods return rows as lists
 * of string maps, or as Sequence and Trigger objects. SQL builders turn those rows into create,
 * alter, comment and primary-key statements. The gener...Xml methods put that text into ROOT/item
 * elements and write the file. Static queries each build their own AppDAO, while getSequenceList
 * and getTriggerList use the conn, stmt and rs fields inherited from AppDAO and close them in
 * finally; every output except generTableDataXml goes to a fixed C:\ path.
 */
package com.belsario.util.app;

import com.belsario.util.Tool;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class CreateAllTableStructure extends AppDAO{
	public CreateAllTableStructure(){
	}
	
	/**
	 * 获取所有表
	 * @return
	 * @throws Exception
	 */
	public static List<HashMap<String,String>> getAllTable() throws Exception{
		List<HashMap<String,String>> list=null;
		AppDAO dao = new AppDAO();
		// The TABTYPE bind keeps views and synonyms out of the list, and the BIN% filter drops
		// names starting with BIN, which covers Oracle recycle-bin entries named BIN$....
		String sql="select tname from tab where TABTYPE=? and TNAME not like 'BIN%' order by TNAME ";
		list = dao.getList(sql, new String[]{"TABLE"}, new String[]{"tname"});
		return list;
	}
	
	/**
	 * 获取所有视图
	 * @return
	 * @throws Exception
	 */
	public static List<HashMap<String,String>> getAllView() throws Exception{
		List<HashMap<String,String>> list=null;
		AppDAO dao = new AppDAO();
		String sql="select view_name from user_views order by view_name ";
		// Takes no bind values; the map keys are the names in the last array, so each map holds
		// only "view_name".
		list = dao.getList(sql, new String[]{}, new String[]{"view_name"});
		return list;
	}
	
	/**
	 * 取视图sql
	 * @param viewName
	 * @return
	 * @throws Exception
	 */
	public static String getViewSql(String viewName) throws Exception{
		AppDAO dao = new AppDAO();
		String sql="select text from user_views where view_name=? ";
		 // The view name is uppercased for the lookup, so callers may pass any case; the returned
		 // text is the view's SELECT body, which the XML builders put after "create or replace
		 // view ... as".
		 return dao.getOneRs(sql, new String[]{viewName.toUpperCase()}, "text");
		
	}
	
	/**
	 * 取模糊匹配的表
	 * @param word
	 * @return
	 * @throws Exception
	 */
	public static List<HashMap<String,String>> getWordLikeTable(String word) throws Exception{
		List<HashMap<String,String>> list=null;
		AppDAO dao = new AppDAO();
		String sql="select tname from tab where TABTYPE=? and TNAME like ? and TNAME not like 'BIN%' order by TNAME ";
		// Prefix match: word "GR" binds "GR%", and an empty word binds "%" and matches every
		// table; a % or _ inside word also acts as a LIKE wildcard.
		list = dao.getList(sql, new String[]{"TABLE",word+"%"}, new String[]{"tname"});
		return list;
	}
	
	/**
	 * 取表的备注
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static String getTableComment(String tname) throws Exception{
		String res = null;
		AppDAO dao = new AppDAO();
		String sql="select comments from user_tab_comments where table_name=? ";
		res = dao.getOneRs(sql, new String[]{tname.toUpperCase()}, "comments");
		// A missing comment becomes a single space, so getStringComment still emits a complete
		// statement of the form is ' '.
		return (res==null||res=="")?" ":res;
	}
	
	
	/**
	 * 获取指定表的字段信息
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static List<HashMap<String,String>> getTableColumn(String tname) throws Exception{
		List<HashMap<String,String>> list=null;
		AppDAO dao = new AppDAO();
		// Rows come back in colno order, which fixes the column order of every statement and list
		// built from this method.
		String sql="select cname,coltype,width,precision,scale,nulls,defaultval from col where tname=? order by colno";
		list = dao.getList(sql, new String[]{tname.toUpperCase()}, new String[]{"cname","coltype","width","precision","scale","nulls","defaultval"});
		return list;
	}
	
	/**
	 * 字段长度：有精度的NUMBER取精度和小数位，其余取字节长度
	 * @param map 字段信息
	 * @return
	 */
	private static String getWidth(HashMap<String,String> map){
		String precision = map.get("precision");
		String scale = map.get("scale");
		// Only a NUMBER with a precision gets precision/scale treatment; every other type,
		// including a NUMBER without precision, falls back to the byte width or "" when width is
		// absent.
		if(!"NUMBER".equalsIgnoreCase(map.get("coltype"))||Tool.isNull(precision)){
			return map.get("width")==null?"":map.get("width").toString();
		}
		// Example: precision 10, scale 2 gives "10,2"; precision 10 with scale 0 or no scale gives
		// "10"; a VARCHAR2 of width 50 returns "50" from the branch above.
		return (Tool.isNull(scale)||scale.equals("0"))?precision:precision+","+scale;
	}
	
	/**
	 * 取表字段备注
	 * @param tname
	 * @param colname
	 * @return
	 * @throws Exception
	 */
	public static String getColumnComment(String tname,String colname) throws Exception{
		String res = "";
		AppDAO dao = new AppDAO();
		String sql="select comments from user_col_comments where table_name=? and column_name = ?";
		res = dao.getOneRs(sql, new String[]{tname.toUpperCase(),colname.toUpperCase()}, "comments");
		// Same single-space fallback as getTableComment; getStringComment calls this once per
		// column, so a table with n columns costs n such queries.
		return (res==null||res=="")?" ":res;
	}

	/**
	 * 获取表的主键
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static List<HashMap<String,String>> getPrimaryKey(String tname) throws Exception{
		List<HashMap<String,String>> list=null;
		AppDAO dao = new AppDAO();
		String sql="select col.column_name column_name from user_constraints con,user_cons_columns col where" 
			     + " con.constraint_name=col.constraint_name and con.constraint_type='P' and col.table_name=?";
		// Unlike the other lookups, tname is bound without uppercasing, so a match depends on the
		// caller's case; generOneTableXml uppercases the name before it reaches this method.
		list = dao.getList(sql, new String[]{tname}, new String[]{"column_name"});
		return list;
	}
	
	/**
	 * 取序列
	 * @param ownerName
	 * @param seqName
	 * @return
	 * @throws Exception
	 */
	public List<Sequence> getSequenceList(String ownerName, String seqName) throws Exception {
  	  ArrayList<Sequence> list = new ArrayList <Sequence>();
  	  String sql = "select * from sys.dba_sequences where sequence_owner=? ";
   	  // The optional name filter adds a second placeholder; the same test is repeated below so
   	  // that the bind count always matches the placeholders.
   	  if (seqName != null && !seqName.equalsIgnoreCase("")) {
   		sql += " and sequence_name = ? ";
   	  }
        try
        {
            // Uses the inherited conn, stmt and rs fields rather than a local AppDAO, so calls on
            // one instance must not overlap.
            conn = DBHandle.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, ownerName.toUpperCase());
            if (seqName != null && !seqName.equalsIgnoreCase("")) {
            	stmt.setString(2, seqName.toUpperCase());
            }
            // Every column comes back as text via getString, so numeric limits such as max_value
            // keep the exact digits the database prints.
            rs = stmt.executeQuery();

            while (rs.next())
            {
            	Sequence sequence = new Sequence();
            	sequence.setSequence_owner(rs.getString("sequence_owner"));
            	sequence.setSequence_name(rs.getString("sequence_name"));
            	sequence.setMin_value(rs.getString("min_value"));
            	sequence.setMax_value(rs.getString("max_value"));
            	sequence.setIncrement_by(rs.getString("increment_by"));
            	sequence.setCycle_flag(rs.getString("cycle_flag"));
            	sequence.setOrder_flag(rs.getString("order_flag"));
            	sequence.setCache_size(rs.getString("cache_size"));
            	sequence.setLast_number(rs.getString("last_number"));
                list.add(sequence);
            }
            closeStmt();
            return list;
        }
        catch (SQLException e)
        {
            // On a SQL error the message is printed and null is returned instead of an empty list;
            // generAllSequence checks for null, while generOneSequence does not.
            System.out.println(e.getMessage());
            list = null;
            return list;
        }
        finally
        {
        	// Runs on both the normal and the error path, closing the statement and the connection
        	// taken from DBHandle.
        	closeStmt();
            closeConn();
        }
	}


	  /**
	  * 取触发器
	  * @param ownerName 所属用户
	  * @param triggerName 触发器名
	  * @return List<Trigger>
	  * @throws Exception
	  */
	  public  List<Trigger> getTriggerList(String ownerName, String triggerName) throws Exception {
	  	  List<Trigger> list = new ArrayList<Trigger>();
	  	  // Filters on table_owner, the owner of the table the trigger is on; the owner and
	  	  // optional trigger name are uppercased before binding.
	  	  String sql = "SELECT * FROM USER_TRIGGERS where table_owner = ? ";
	   	  if (triggerName != null && !triggerName.equalsIgnoreCase("")) {
	   		sql += " and trigger_name = ? ";
	   	  }
	        try
	        {
	            conn = DBHandle.getConnection();
	            stmt = conn.prepareStatement(sql);
	            // Bind order follows the SQL: position 1 is the owner, position 2 is the trigger
	            // name only when one was given.
	            stmt.setString(1, ownerName.toUpperCase());
	            if (triggerName != null && !triggerName.equalsIgnoreCase("")) {
	            	stmt.setString(2, triggerName.toUpperCase());
	            }
	            rs = stmt.executeQuery();

	            while (rs.next())
	            {
	            	Trigger trigger = new Trigger();
	            	trigger.setTrigger_name(rs.getString("trigger_name"));
	            	trigger.setTrigger_type(rs.getString("trigger_type"));
	            	trigger.setTriggering_event(rs.getString("triggering_event"));
	            	trigger.setTable_owner(rs.getString("table_owner"));
	            	trigger.setBase_object_type(rs.getString("base_object_type"));
	            	trigger.setTable_name(rs.getString("table_name"));
	            	trigger.setColumn_name(rs.getString("column_name"));
	            	trigger.setReferencing_names(rs.getString("referencing_names"));
	            	trigger.setWhen_clause(rs.getString("when_clause"));
	            	trigger.setStatus(rs.getString("status"));
	            	trigger.setDescription(rs.getString("description"));
	            	trigger.setAction_type(rs.getString("action_type"));
	            	trigger.setTrigger_body(rs.getString("trigger_body"));
	                list.add(trigger);
	            }
	            closeStmt();
	            return list;
	        }
	        catch (SQLException e)
	        {
	            // As in getSequenceList, an SQLException yields null, and the finally block still
	            // releases the statement and connection.
	            System.out.println(e.getMessage());
	            list = null;
	            return list;
	        }
	        finally
	        {
	        	closeStmt();
	            closeConn();
	        }
		}
	/**
	 * 生成建表语句
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static String generCreateSql(String tname) throws Exception{
		StringBuffer buf = new StringBuffer();
		List<HashMap<String,String>> columnList = getTableColumn(tname);
		// With no column rows the method returns an empty string rather than a bare "create table"
		// prefix.
		if(columnList!=null&&columnList.size()>0){
			buf.append("create table ");
			buf.append(tname.toUpperCase());
			buf.append("( ");
			for(int i = 0;i<columnList.size();i++){
				HashMap<String,String> map = columnList.get(i);
				String cname = map.get("cname")==null?"":map.get("cname").toString(); 
				String coltype = map.get("coltype")==null?"":map.get("coltype").toString(); 
				String width = getWidth(map); 
				String nulls = map.get("nulls")==null?"":map.get("nulls").toString(); 
				String defaultval = map.get("defaultval")==null?"":map.get("defaultval").toString();
				
				buf.append(cname.toUpperCase()+" ");
				buf.append(coltype.toUpperCase());
				// These four types are written without a length; every other type gets "( width)
				// ", using getWidth's NUMBER rule.
				if(coltype.toUpperCase().equalsIgnoreCase("CLOB")||coltype.toUpperCase().equalsIgnoreCase("BLOB")
					||coltype.toUpperCase().equalsIgnoreCase("DATE")||coltype.toUpperCase().equalsIgnoreCase("LONG")){
					
				}else{
					buf.append("( ");
					buf.append(width);
					buf.append(") ");
				}
				// A column default is copied in as the dictionary stores it, so an expression such
				// as sysdate stays unquoted.
				if(defaultval!=null&&defaultval!=""){
					buf.append(" default");
					buf.append(" ");
					buf.append(defaultval);
				}
				// A nulls value of exactly NULL adds nothing; any other value, such as NOT NULL,
				// is appended word for word.
				if(!nulls.equalsIgnoreCase("NULL")){
					buf.append(" ");
					buf.append(nulls);
					buf.append(" ");
				}
				// Commas go between columns only. Example for two columns: "create table T( ID
				// NUMBER( 10)  NOT NULL ,NAME VARCHAR2( 50) )".
				if(i<columnList.size()-1){
					buf.append(",");	
				}
			}
			buf.append(")");
		}
		return buf.toString();
	}
	
	/**
	 * 表的字段用;号隔开
	 * @param table
	 * @return
	 * @throws Exception
	 */
	public static String getStringColumn(String table) throws Exception{
		StringBuffer buf = new StringBuffer();
		List<HashMap<String,String>> columnList = getTableColumn(table);
		if(columnList!=null&&columnList.size()>0){
			// Produces names joined by ";" in colno order, e.g. "ID;NAME;CODE", with no trailing
			// separator.
			for(int i = 0;i<columnList.size();i++){
				HashMap<String,String> map = columnList.get(i);
				String cname = map.get("cname")==null?"":map.get("cname").toString(); 
				buf.append(cname);
				if(i<columnList.size()-1){
					buf.append(";");
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * 生成向已存在表添加字段的语句
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static String generAddColumnSql(String tname) throws Exception{
		StringBuffer buf = new StringBuffer();
		List<HashMap<String,String>> columnList = getTableColumn(tname);
		if(columnList!=null&&columnList.size()>0){
			// Emits one complete alter statement per column, each without a NOT NULL clause, e.g.
			// "alter table T add (  ID  NUMBER(10) );alter table T add (  NAME  VARCHAR2(50) )".
			for(int i = 0;i<columnList.size();i++){
				buf.append("alter table ");
				buf.append(tname.toUpperCase());
				buf.append(" add ( ");
				
				HashMap<String,String> map = columnList.get(i);
				String cname = map.get("cname")==null?"":map.get("cname").toString(); 
				String coltype = map.get("coltype")==null?"":map.get("coltype").toString(); 
				String width = getWidth(map); 
				String defaultval = map.get("defaultval")==null?"":map.get("defaultval").toString();
				
				buf.append(" "+cname.toUpperCase()+" ");
				buf.append(" "+coltype.toUpperCase());
				if(coltype.toUpperCase().equalsIgnoreCase("CLOB")||coltype.toUpperCase().equalsIgnoreCase("BLOB")
					||coltype.toUpperCase().equalsIgnoreCase("DATE")||coltype.toUpperCase().equalsIgnoreCase("LONG")){
					
				}else{
					buf.append("(");
					buf.append(width);
					buf.append(") ");
				}
				
				if(defaultval!=null&&defaultval!=""){
					buf.append(" default ");
					buf.append(defaultval);
				}
				buf.append(")");
				// Statements are separated by ";" with none after the last, so a reader must split
				// on ";" to run them one at a time.
				if(i<columnList.size()-1){
					buf.append(";");	
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * 表的主键字段用;号隔开
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static String getStringPrimary(String tname) throws Exception{
		StringBuffer buf = new StringBuffer();
		List<HashMap<String,String>> list = getPrimaryKey(tname);
		if(list!=null&&list.size()>0){
			for(int i = 0;i<list.size();i++){
				HashMap<String,String> map = list.get(i);
				String primaryName = map.get("column_name")==null?"":map.get("column_name").toString(); 

				// The first name is written bare and each later one gets a leading ";", giving
				// "ID" for one key column or "ID;CODE" for two; a table without a primary key
				// yields "".
				if(i==0){
					buf.append(primaryName);	
				}else{
					buf.append(";");
					buf.append(primaryName);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * 表备注和字段备注语句，语句之间用;号分开
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static String getStringComment(String tname) throws Exception{
		StringBuffer buf = new StringBuffer();
		
		// The table comment comes first, then one comment statement per column in colno order,
		// each ending with ";".
		String tableComment = getTableComment(tname); 
		buf.append("comment on table ");
		buf.append(tname.toUpperCase());
		buf.append(" is '");
		buf.append(tableComment);
		buf.append("';");
		
		List<HashMap<String,String>> columnList = getTableColumn(tname);
		if(columnList!=null&&columnList.size()>0){
			for(int i = 0;i<columnList.size();i++){
				HashMap<String,String> map = columnList.get(i);
				String cname = map.get("cname")==null?"":map.get("cname").toString(); 
				buf.append("comment on column ");
				buf.append(tname.toUpperCase());
				buf.append(".");
				buf.append(cname.toUpperCase());
				buf.append(" is '");
				// Comment text is inserted between single quotes exactly as the dictionary returns
				// it.
				buf.append(getColumnComment(tname,cname));
				buf.append("';");
			}
		}
		return buf.toString();
	}
	/**
	 * 生成添加主键语句
	 * @param tname
	 * @return
	 * @throws Exception
	 */
	public static String generPrimarySql(String tname) throws Exception{
		StringBuffer buf = new StringBuffer();
		List<HashMap<String,String>> list = getPrimaryKey(tname);
		// Without a primary key the result is "", so the XML field stays empty; with columns A and
		// B it is "alter table T add primary key(A,B)".
		if(list!=null&&list.size()>0){
			buf.append("alter table ");
			buf.append(tname.toUpperCase());
			buf.append(" add primary key(");
			for(int i = 0;i<list.size();i++){
				HashMap<String,String> map = list.get(i);
				String primaryName = map.get("column_name")==null?"":map.get("column_name").toString(); 

				if(i==0){
					buf.append(primaryName);	
				}else{
					buf.append(",");
					buf.append(primaryName);
				}
			}
			buf.append(")");
		}
		return buf.toString();
	}
	
	/**
	 * 取表中的数据
	 * @param table
	 * @param getTxt
	 * @return
	 */
	public static  List<HashMap<String,String>> getDataList(String table,String[] getTxt,String whereStr) {
		List<HashMap<String,String>> list = null; 
		// The "where 1=1 " prefix lets whereStr be empty or start with "and ..."; getTxt[0] sets
		// the sort column, so getTxt must hold at least one name.
		String sql = "select * from "+table+" where 1=1 "+whereStr+" order by "+getTxt[0];
		AppDAO dao = new AppDAO();
		try {
			// getTxt also names the row-map keys to read, so only those columns appear in the
			// maps; any failure is printed and null is returned.
			list = dao.getList(sql, new String[]{}, getTxt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 取表中的数据生成xml
	 * 格式：<ROOT>
	 *        <item>
	 *         <xmtxlxxb_xm>...</xmtxlxxb_xm>
	 *         <xmtxlxxb_dabh>1</xmtxlxxb_dabh></item>
	 *        </ROOT>
	 * @param table
	 * @param getTxt
	 * @param path
	 * @param whereStr
	 */
	public static  void generTableDataXml(String table,String[] getTxt,String path,String whereStr) {
		List<HashMap<String,String>> list = getDataList(table,getTxt,whereStr);
		// With no rows, or a failed query, no file is written.
		if(list!=null&&list.size()>0){
			Element root = new Element("ROOT");
			Document Doc = new Document(root);
			int i = 0;
			for(i = 0;i<list.size();i++){
				HashMap<String,String> map = list.get(i);
				Element elements = new Element("item");
				for(int j = 0;j<getTxt.length;j++){
					// One child element per requested column, named after the column, with a null
					// value written as empty text.
					elements.addContent(new Element(getTxt[j]).setText(map.get(getTxt[j])==null?"":map.get(getTxt[j]).toString()));
				}
				root.addContent(elements);
			}
			XMLOutputter XMLOut =new XMLOutputter();
			try {
				//输出到指定目录下的 表名+Data.xml
				XMLOut.output(Doc, new FileOutputStream(path + "/" + table + "Data.xml"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds e.g. "create sequence S  minvalue 1  maxvalue 9999  start with 1  increment by 1
	 * cache 20; "; start with takes min_value, so the recreated sequence starts at its minimum
	 * rather than at last_number.
	 */
	public static String generCreateSeqSql(Sequence seq) {
		StringBuffer buf = new StringBuffer();
		buf.append("create sequence "+seq.getSequence_name().toUpperCase()+" ");
		buf.append(" minvalue "+seq.getMin_value()+" ");
		buf.append(" maxvalue "+seq.getMax_value()+" ");
		buf.append(" start with "+seq.getMin_value()+" ");
		buf.append(" increment by "+seq.getIncrement_by()+" ");
		buf.append(" cache "+seq.getCache_size()+"; ");
		
		return buf.toString();
	}
	  
	/**
	 * Relies on the description column holding the trigger header (name, timing, event and table),
	 * which is then followed by the PL/SQL text from trigger_body.
	 */
	public String generCreateTrigSql(Trigger trigger) {
		StringBuffer buf = new StringBuffer();
		buf.append("create or replace trigger "+trigger.getDescription()+" ");
		buf.append(trigger.getTrigger_body());
		return buf.toString();
	}
	  
	/**
	 * 生成序列的xml文件
	 * @param ownerName
	 * @param seqName
	 * @throws Exception 
	 */
	public void generOneSequence(String ownerName, String seqName) throws Exception {
		List<Sequence> list = getSequenceList(ownerName, seqName);
		// Needs at least one matching sequence: an empty list makes get(0) throw, and a null
		// result from a SQL error fails here too.
		Sequence seq = list.get(0);
		Element root = new Element("ROOT");
		Document Doc = new Document(root);

		System.out.println("生成序列:　"+seqName+"....");
		Element elements = new Element("item");
		// The seq_name element keeps seqName as passed, while the file name below uses its
		// uppercase form.
		elements.addContent(new Element("seq_name").setText(seqName));
		elements.addContent(new Element("create_sql").setText(generCreateSeqSql(seq)));
		
		root.addContent(elements);
		
		System.out.println("序列: "+seqName+"生成完毕");
		
		
		XMLOutputter XMLOut =new XMLOutputter();
		XMLOut.output(Doc, new FileOutputStream("C:\\SeqStructure"+seqName.toUpperCase()+".xml"));
		System.out.println("生成xml成功,SeqStructure"+seqName.toUpperCase()+".xml");

		
		
	}

	/**
	 * 生成触发器的xml文件
	 * @param ownerName
	 * @param trigName
	 * @throws Exception 
	 */
	  public void generOnTrigger(String ownerName, String trigName) throws Exception {
		List<Trigger> list = getTriggerList(ownerName, trigName);
		// Same precondition as generOneSequence: the owner and trigger name must match at least
		// one row or get(0) throws.
		Trigger trigger = list.get(0);
		Element root = new Element("ROOT");
		Document Doc = new Document(root);

		System.out.println("生成触发器:　"+trigName+"....");
		Element elements = new Element("item");
		elements.addContent(new Element("trig_name").setText(trigName));
		elements.addContent(new Element("create_sql").setText(generCreateTrigSql(trigger)));
		
		root.addContent(elements);
		
		System.out.println("触发器: "+trigName+"生成完毕");
		XMLOutputter XMLOut =new XMLOutputter();
		XMLOut.output(Doc, new FileOutputStream("C:\\TrigStructure"+trigName.toUpperCase()+".xml"));
		System.out.println("生成xml成功,TrigStructure"+trigName.toUpperCase()+".xml");
		
	}

	/**
	 * 生成所有序列xml文件
	 * @param ownerName
	 * @throws Exception 
	 */
	public static void generAllSequence(String ownerName) throws Exception {
		// Passing "" skips the name filter, so every sequence owned by ownerName is fetched
		// through a throwaway instance.
		List<Sequence> list = new CreateAllTableStructure().getSequenceList(ownerName, "");
		if(list!=null&&list.size()>0){
			Element root = new Element("ROOT");
			Document Doc = new Document(root);
			
			int i = 0;
			for(i = 0;i<list.size();i++){
				Sequence seq = list.get(i);
				// Names are uppercased for both the log and the seq_name element, and all
				// sequences share one ROOT document written once after the loop.
				String seqName = seq.getSequence_name().toUpperCase();
				System.out.println("生成序列:　"+seqName+"....");
				Element elements = new Element("item");
				elements.addContent(new Element("seq_name").setText(seqName));
				elements.addContent(new Element("create_sql").setText(generCreateSeqSql(seq)));
				
				root.addContent(elements);
				
				System.out.println("序列: "+seqName+"生成完毕");
			}
			XMLOutputter XMLOut =new XMLOutputter();
			XMLOut.output(Doc, new FileOutputStream("C:\\AllSeqStructure"+ownerName.toUpperCase()+".xml"));
			System.out.println("生成xml成功,AllSeqStructure"+ownerName.toUpperCase()+".xml");
		}
		
	}
	
	/**
	 * 生成所有触发器的xml文件
	 * @param ownerName
	 * @throws Exception 
	 */
	public void generAllTrigger(String ownerName) throws Exception {
		// An empty trigger name fetches all triggers on tables owned by ownerName; nothing is
		// written if there are none or the query fails.
		List<Trigger> list = getTriggerList(ownerName, "");
		if(list!=null&&list.size()>0){
			Element root = new Element("ROOT");
			Document Doc = new Document(root);
			
			int i = 0;
			for(i = 0;i<list.size();i++){
				Trigger trigger = list.get(i);
				String triggerName = trigger.getTrigger_name().toUpperCase();
				System.out.println("生成触发器:　"+triggerName+"....");
				Element elements = new Element("item");
				
				elements.addContent(new Element("trigger_name").setText(triggerName));
				elements.addContent(new Element("create_sql").setText(generCreateTrigSql(trigger)));
				
				root.addContent(elements);
				
				System.out.println("触发器: "+triggerName+"生成完毕");
			}
			XMLOutputter XMLOut =new XMLOutputter();
			XMLOut.output(Doc, new FileOutputStream("C:\\AllTrigStructure"+ownerName.toUpperCase()+".xml"));
			System.out.println("生成xml成功,AllTrigStructure"+ownerName.toUpperCase()+".xml");
		}
		
	}

	public static void generXml(String word) throws Exception{
		// Uses the prefix match from getWordLikeTable; the output file name appends word exactly
		// as given, e.g. word "GR" writes C:\allTableStructureGR.xml.
		List<HashMap<String,String>> tableList = getWordLikeTable(word);
		int i = 0;
		
		Element root = new Element("ROOT");
		Document Doc = new Document(root);
		for(i = 0;i<tableList.size();i++){
			HashMap<String,String> map = tableList.get(i);
			String table = map.get("tname").toString();
			System.out.println("生成talbe:　"+table+"....");
			Element elements = new Element("item");
			
			elements.addContent(new Element("table_name").setText(table));
			// Each table costs several queries: the four builders from generCreateSql to
			// getStringComment each reload the column list, and the two primary-key fields each
			// query the constraints again.
			elements.addContent(new Element("create_sql").setText(generCreateSql(table)));
			elements.addContent(new Element("table_column").setText(getStringColumn(table)));
			elements.addContent(new Element("addColumn_sql").setText(generAddColumnSql(table)));
			elements.addContent(new Element("talbe_primaryKey").setText(getStringPrimary(table)));
			elements.addContent(new Element("addComment_sql").setText(getStringComment(table)));
			elements.addContent(new Element("addPrimary_sql").setText(generPrimarySql(table)));
			
			root.addContent(elements);
			
			System.out.println("talbe: "+table+"生成完毕");
		}
		XMLOutputter XMLOut =new XMLOutputter();
		XMLOut.output(Doc, new FileOutputStream("C:\\allTableStructure"+word+".xml"));
		System.out.println("生成xml成功,allTableStructure"+word+".xml");
		
	}
	/**
	 * 生成指定表的xml文件
	 * @param tableName
	 * @throws Exception
	 */
	public static void generOneTableXml(String tableName) throws Exception{
		// Uppercasing first makes the name match the dictionary in every lookup, including
		// getPrimaryKey, which does not uppercase on its own, and fixes the file name case.
		tableName= tableName.toUpperCase();
		
		Element root = new Element("ROOT");
		Document Doc = new Document(root);
		System.out.println("生成talbe:　"+tableName+"....");
		Element elements = new Element("item");
		
		elements.addContent(new Element("table_name").setText(tableName));
		// No existence check is made: an unknown table gives empty create, column, add-column and
		// primary-key text, and a comment string with only the table statement.
		elements.addContent(new Element("create_sql").setText(generCreateSql(tableName)));
		elements.addContent(new Element("table_column").setText(getStringColumn(tableName)));
		elements.addContent(new Element("addColumn_sql").setText(generAddColumnSql(tableName)));
		elements.addContent(new Element("talbe_primaryKey").setText(getStringPrimary(tableName)));
		elements.addContent(new Element("addComment_sql").setText(getStringComment(tableName)));
		elements.addContent(new Element("addPrimary_sql").setText(generPrimarySql(tableName)));
		
		root.addContent(elements);
		
		System.out.println("talbe: "+tableName+"生成完毕");
		XMLOutputter XMLOut =new XMLOutputter();
		XMLOut.output(Doc, new FileOutputStream("C:\\TableStructure"+tableName+".xml"));
		System.out.println("生成xml成功,TableStructure"+tableName+".xml");
		
	}
	public static void generOneViewXml(String viewName) throws Exception{
		Element root = new Element("ROOT");
		Document Doc = new Document(root);
		System.out.println("生成view:　"+viewName+"....");
		Element elements = new Element("item");
		
		elements.addContent(new Element("view_name").setText(viewName));
		// getViewSql uppercases for its lookup, but the element, the statement text and the file
		// name keep viewName as passed.
		elements.addContent(new Element("view_sql").setText("create or replace view　"+viewName+" as "+getViewSql(viewName)));
		// The view name is compared without regard to case; only v_gwxxb gets a fixed set of
		// column comment statements, and every other view gets an empty view_comment element.
		if(viewName.toLowerCase().equalsIgnoreCase("v_gwxxb")){
			elements.addContent(new Element("view_comment").setText("comment on column v_gwxxb.recordid is 'N记录号'; comment on column v_gwxxb.qcr is 'Y拟搞人'; comment on column v_gwxxb.title is 'Y公文标题'; comment on column v_gwxxb.zbbm is 'Y主办部门'; comment on column v_gwxxb.zsdwmc is 'Y主送单位';"
    		+"comment on column v_gwxxb.csdwmc is 'Y抄送单位'; comment on column v_gwxxb.ztc is 'Y主题词'; comment on column v_gwxxb.DYSL is 'Y打印数量'; comment on column v_gwxxb.TEMPLATE is 'Y公文模板';"
    		+"comment on column v_gwxxb.WH is 'Y发文文号'; comment on column v_gwxxb.YFRQ is 'Y签发日期'; comment on column v_gwxxb.MMDJ is 'Y秘密等级'; comment on column v_gwxxb.JJCD is 'Y紧急程度'; comment on column v_gwxxb.gwwz is 'Y公文文种';  "
    		+"comment on column v_gwxxb.HTWJ_RECORDID is 'N红头文件模板';comment on column v_gwxxb.FWZ_RECORDID is 'Y发文稿模板'; comment on column v_gwxxb.HGDW is 'Y会稿单位'; comment on column v_gwxxb.SY is 'Y事由'; comment on column v_gwxxb.ys is 'Y页数'; "
    		+"comment on column v_gwxxb.ldqf is 'Y领导签发';comment on column v_gwxxb.zgldyj is 'Y主管领导意见';comment on column v_gwxxb.fhyj is 'Y复核意见'; comment on column v_gwxxb.ybshyj is 'Y院办审核意见';comment on column v_gwxxb.jdyj is 'Y校对意见';comment on column v_gwxxb.zbbmdh is 'Y主办部门电话';"));
		}else{
			elements.addContent(new Element("view_comment").setText(""));
		}
		
		root.addContent(elements);
		
		System.out.println("view: "+viewName+"生成完毕");
		XMLOutputter XMLOut =new XMLOutputter();
		XMLOut.output(Doc, new FileOutputStream("C:\\ViewInfo"+viewName+".xml"));
		System.out.println("生成xml成功,ViewInfo"+viewName+".xml");
		
	}
	
	public static void generViewXml() throws Exception{
		// Loads every view in the schema; each view then needs one more query for its SQL text.
		List<HashMap<String,String>> tableList = getAllView();
		int i = 0;
		
		Element root = new Element("ROOT");
		Document Doc = new Document(root);
		for(i = 0;i<tableList.size();i++){
			HashMap<String,String> map = tableList.get(i);
			String table = map.get("view_name").toString();
			System.out.println("生成view:　"+table+"....");
			Element elements = new Element("item");
			
			elements.addContent(new Element("view_name").setText(table));
			elements.addContent(new Element("view_sql").setText("create or replace view　"+table+" as "+getViewSql(table)));
			// Same special case as generOneViewXml, so the two copies of the v_gwxxb comment text
			// must be kept in step.
			if(table.toLowerCase().equalsIgnoreCase("v_gwxxb")){
				elements.addContent(new Element("view_comment").setText("comment on column v_gwxxb.recordid is 'N记录号'; comment on column v_gwxxb.qcr is 'Y拟搞人'; comment on column v_gwxxb.title is 'Y公文标题'; comment on column v_gwxxb.zbbm is 'Y主办部门'; comment on column v_gwxxb.zsdwmc is 'Y主送单位';"
		    		+"comment on column v_gwxxb.csdwmc is 'Y抄送单位'; comment on column v_gwxxb.ztc is 'Y主题词'; comment on column v_gwxxb.DYSL is 'Y打印数量'; comment on column v_gwxxb.TEMPLATE is 'Y公文模板';"
		    		+"comment on column v_gwxxb.WH is 'Y发文文号'; comment on column v_gwxxb.YFRQ is 'Y签发日期'; comment on column v_gwxxb.MMDJ is 'Y秘密等级'; comment on column v_gwxxb.JJCD is 'Y紧急程度'; comment on column v_gwxxb.gwwz is 'Y公文文种';  "
		    		+"comment on column v_gwxxb.HTWJ_RECORDID is 'N红头文件模板';comment on column v_gwxxb.FWZ_RECORDID is 'Y发文稿模板'; comment on column v_gwxxb.HGDW is 'Y会稿单位'; comment on column v_gwxxb.SY is 'Y事由'; comment on column v_gwxxb.ys is 'Y页数'; "
		    		+"comment on column v_gwxxb.ldqf is 'Y领导签发';comment on column v_gwxxb.zgldyj is 'Y主管领导意见';comment on column v_gwxxb.fhyj is 'Y复核意见'; comment on column v_gwxxb.ybshyj is 'Y院办审核意见';comment on column v_gwxxb.jdyj is 'Y校对意见';comment on column v_gwxxb.zbbmdh is 'Y主办部门电话';"));
			}else{
				elements.addContent(new Element("view_comment").setText(""));
			}
			
			root.addContent(elements);
			
			System.out.println("view: "+table+"生成完毕");
		}
		XMLOutputter XMLOut =new XMLOutputter();
		// All views go into one file, C:\allViewInfo.xml, overwritten on each run.
		XMLOut.output(Doc, new FileOutputStream("C:\\allViewInfo"+".xml"));
		System.out.println("生成xml成功,allViewInfo"+".xml");
	}
	/**
	 * Pulls one key out of each row map in list order; a null or empty list returns null rather
	 * than an empty array, and a missing value becomes "".
	 */
	public static String[] listToArray(List<HashMap<String,String>> datalist,String txt){
		if(datalist==null||datalist.size()==0){
			return null;
		}
		String[] data = null;
		data =new String[datalist.size()];
		for(int i=0;i<datalist.size();i++){
			HashMap<String,String> map = datalist.get(i);
			
			data[i] = map.get(txt)==null?"":map.get(txt).toString();
		}
		return data;
	}
	
	
	public String getTime() {
		Calendar calendar = Calendar.getInstance();
		String hh = "";
		// Hour and minute are each padded to two digits: 9:05 gives "09:05", and 14:30 stays
		// "14:30".
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			hh = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			hh = "0" + hh;
		} else {
			hh = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		}
		String ss = String.valueOf(calendar.get(Calendar.MINUTE));
		if (calendar.get(Calendar.MINUTE) < 10) {
			ss = "0" + ss;
		}
		String times = hh+":"+ss;
		// The time is printed as well as returned.
		System.out.println(times);
		return times;
	}
	public static void main(String[] args) throws Exception{
		// Writes the structure of table GRTXLXXB to C:\TableStructureGRTXLXXB.xml.
		generOneTableXml("grtxlxxb");
		
	}
}

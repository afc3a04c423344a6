/*
 * Fetches or parses HTML with the htmlparser library and extracts the markup, text or attributes
 * of chosen tags. The static getHtml dispatches by tag type to one of four lookup methods, each of
 * which downloads a page and returns the first tag whose attribute matches, and then applies
 * pipe-separated text substitutions to that markup. Most instance methods take a flag: 0 sends the
 * resource to setURL, and any other value sends it to setResource. They then walk the parse with
 * an ObjectFindingVisitor or a filter and return arrays of results. Parse errors are printed
 * rather than thrown, so callers get empty strings, empty arrays or false.
 */
package com.belsario.util;

import java.util.Vector;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.tags.CompositeTag;
import org.htmlparser.tags.Div;
import org.htmlparser.tags.FormTag;
import org.htmlparser.tags.InputTag;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.tags.TableRow;
import org.htmlparser.tags.TableTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.ObjectFindingVisitor;

public class ParserHtml {

	//根据标签类型及属性名和属性值解析html，并把replacer中的各项替换成replaced中对应的项
	public static String getHtml(String tagType,String url,String tagName,String tagValue,String replacer,String replaced,String encoding){
		// Tag types other than div, input, form and table leave the failure message as the html,
		// and the substitutions below are still applied to that message.
		String html="";
		if("div".equalsIgnoreCase(tagType)){
			html = getDivHtml(url, tagName, tagValue,encoding);
		}else if("input".equalsIgnoreCase(tagType)){
			html = getInputHtml(url, tagName, tagValue,encoding);
		}else if("form".equalsIgnoreCase(tagType)){
			html = getFormHtml(url, tagName, tagValue,encoding);
		}else if("table".equalsIgnoreCase(tagType)){
			html = getTableHtml(url, tagName, tagValue,encoding);
		}else{
			html="解析失败！";
		}
		
		//检查被替换的内容项目数跟用于替换的内容的项目数是否一致
		char[] char_replaced=replaced.toCharArray();
		char[] char_replacer=replacer.toCharArray();
		int count_replaced=0;
		int count_replacer=0;
		for(int i=0;i<char_replaced.length;i++){
			if(char_replaced[i]=='|'){
				count_replaced++;
			}
		}
		for(int i=0;i<char_replacer.length;i++){
			if(char_replacer[i]=='|'){
				count_replacer++;
			}
		}
		if(count_replaced!=count_replacer){
			return "被替换的内容项目数跟用于替换的内容的项目数不一致";
		}
		// If either string is empty, no substitution is made at all.
		if(replaced.length()>0&&replacer.length()>0){
			String rep1="";
			String rep2="";
			if(count_replaced>0&&count_replacer>0){
				String[] replaceds=replaced.split("\\|");
				String[] replacers=replacer.split("\\|");
				// Each replacer item is a regular expression and each replaced item is a
				// replacement string for String.replaceAll, so '.', '$' and '\\' keep their regex
				// meaning. For example, replacer "a|b" with replaced "x|y" turns every "a" into
				// "x" and then every "b" into "y". The steps run in order, so later items also act
				// on the output of earlier ones.
				for(int i=0;i<replaceds.length;i++){
					rep1=replaceds[i];
					rep2=replacers[i];
					html=html.replaceAll(rep2, rep1);
				}
			}else{
				// With no '|' on either side, the whole strings form a single regex substitution.
				html=html.replaceAll(replacer, replaced);
			}
		}
		return html;
	}
	//解析div标签
	public static String getDivHtml(String url,String tagName,String tagValue,String encoding){
		// Downloads url with the given encoding and visits every Div. Returns the markup of the
		// first Div whose tagName attribute equals tagValue. Returns "" when no Div matches or
		// when any exception occurs; the exception's message is only printed.
		String result="";
		try {
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(Div.class);
			Parser parser=new Parser();
			parser.setURL(url);
			parser.setEncoding(encoding);
			parser.visitAllNodesWith(visitor);
			Node[] nodes = visitor.getTags();
			for(int i=0;i<nodes.length;i++){
				Div divLink=(Div)nodes[i];
				// Both sides are lowercased, so "Main" matches "main". The break keeps only the
				// first match in document order.
				if(!Tool.isNull(divLink.getAttribute(tagName))&&divLink.getAttribute(tagName).toString().toLowerCase().equals(tagValue.toLowerCase())){
					result=divLink.toHtml();
					break;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return result;
	}
	
	//解析input标签
	public static String getInputHtml(String url,String tagName,String tagValue,String encoding){
		// Same lookup as getDivHtml, but over InputTag nodes.
		String result="";
		try {
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(InputTag.class);
			Parser parser=new Parser();
			parser.setURL(url);
			parser.setEncoding(encoding);
			parser.visitAllNodesWith(visitor);
			Node[] nodes = visitor.getTags();
			for(int i=0;i<nodes.length;i++){
				InputTag inputTag=(InputTag)nodes[i];
				if(!Tool.isNull(inputTag.getAttribute(tagName))&&inputTag.getAttribute(tagName).toString().toLowerCase().equals(tagValue.toLowerCase())){
					result=inputTag.toHtml();
					break;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return result;
	}
	
	//解析form标签
	public static String getFormHtml(String url,String tagName,String tagValue,String encoding){
		// Same lookup as getDivHtml, but over FormTag nodes.
		String result="";
		try {
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(FormTag.class);
			Parser parser=new Parser();
			parser.setURL(url);
			parser.setEncoding(encoding);
			parser.visitAllNodesWith(visitor);
			Node[] nodes = visitor.getTags();
			for(int i=0;i<nodes.length;i++){
				FormTag formTag=(FormTag)nodes[i];
				if(!Tool.isNull(formTag.getAttribute(tagName))&&formTag.getAttribute(tagName).toString().toLowerCase().equals(tagValue.toLowerCase())){
					result=formTag.toHtml();
					break;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return result;
	}
	
	//解析table标签
	public static String getTableHtml(String url,String tagName,String tagValue,String encoding){
		// Same lookup as getDivHtml, but over TableTag nodes.
		String result="";
		try {
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(TableTag.class);
			Parser parser=new Parser();
			parser.setURL(url);
			parser.setEncoding(encoding);
			parser.visitAllNodesWith(visitor);
			Node[] nodes = visitor.getTags();
			for(int i=0;i<nodes.length;i++){
				TableTag tableTag=(TableTag)nodes[i];
				if(!Tool.isNull(tableTag.getAttribute(tagName))&&tableTag.getAttribute(tagName).toString().toLowerCase().equals(tagValue.toLowerCase())){
					result=tableTag.toHtml();
					break;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns the inner text of each cell of the first table row found, in column order. Returns
	 * an empty array when that first element is null or parsing fails.
	 */
	public String[] GetWFTableTitle(String resource,int flag,String encoding) {
		Vector<String> list=new Vector<String>();
		try {
			Parser parser = new Parser();
			if (flag==0){
				parser.setURL(resource);
			}
			else{
				parser.setResource(resource);
			}
			parser.setEncoding(encoding);
			NodeFilter tableFilter = new NodeClassFilter(TableRow.class);
			OrFilter lastFilter = new OrFilter();
			// The OrFilter wraps a single predicate, so it selects exactly the TableRow nodes.
			lastFilter.setPredicates(new NodeFilter[] { tableFilter });
			NodeList	nodeList = parser.parse(lastFilter);
			TableRow tr = (TableRow) nodeList.elementAt(0);
			TableColumn[] td = tr == null ? new TableColumn[0] : tr.getColumns();
			for (int i = 0; i < td.length; i++){
				list.add(td[i].getStringText());
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
		if (list==null) return null;
		return list.toArray(new String[0]);
	}
	
	/**
	 * Collects every LinkTag whose link is not blank into a Metas object holding the link and its
	 * text, in document order.
	 */
	public Metas[] GetWFHrefLink(String resource,int flag,String encoding){
		Vector<Metas> list=new Vector<Metas>();
		try {
			Parser parser = new Parser();
			if (flag==0){
				parser.setURL(resource);
			} else {
				parser.setResource(resource);
			}
			parser.setResource(resource);
			parser.setEncoding(encoding);
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(
		            LinkTag.class);
			parser.visitAllNodesWith(visitor);
			Node[] nodes = visitor.getTags();	
			 for (int i = 0; i < nodes.length; i++) {	
				 LinkTag linkLink = (LinkTag) nodes[i];
				 String href=linkLink.getLink();
				 if(href!=null && !"".equals(href.trim())){
					Metas mt= new Metas();
					mt.setHrefkey(href);
					mt.setHrefText(linkLink.getLinkText());
					list.add(mt);
				 }																
			 }
		} catch (ParserException e) {
			e.printStackTrace();
	    }
		if (list==null) return null;
		return list.toArray(new Metas[0]);
	}
	
	
	/**
	 * Returns the full markup of every node of the given tag class, in document order.
	 */
	public String[] TagVisitor(String resource,Class tag,int flag,String encoding)  {
		Vector<String> list=new Vector<String>();
		try{
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(tag);
			
			Parser myParser = new Parser();
			if (flag==0){
				myParser.setURL(resource);
			} else {
				myParser.setResource(resource);
			}
			myParser.setEncoding(encoding);
		    myParser.visitAllNodesWith(visitor);
		    Node[] nodes = visitor.getTags();	
		    for (int i = 0; i < nodes.length; i++) {
		    	   list.add(nodes[i].toHtml());	
		    }
		}catch(ParserException e){
			e.printStackTrace();
		}
		if (list==null) return null;
		return list.toArray(new String[0]);
	}
	
	/**
	 * Like the previous overload, but keeps only tags whose tagPropertyName attribute equals
	 * tagPropertyValue exactly, case-sensitively. It also prints progress to standard output.
	 */
	public String[] TagVisitor(String resource,Class tag,String tagPropertyName,String tagPropertyValue,int flag,String encoding)  {
		System.out.println(resource);
		Vector<String> list=new Vector<String>();
		try {
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(tag);
			Parser myParser = new Parser();
			if (flag==0){
				myParser.setURL(resource);
				System.out.println("连通了!!");
			}
			else{
				myParser.setResource(resource);
			}
			myParser.setEncoding(encoding);
		    myParser.visitAllNodesWith(visitor);
		    Node[] nodes = visitor.getTags();	
		    
		    
		    System.out.println("开始解析,行数: "+nodes.length);
		    for(int i=0;i<nodes.length;i++){
		    	// The cast requires tag to be a CompositeTag subclass; a ClassCastException is not
		    	// caught here and reaches the caller.
		    	String values= ((CompositeTag)nodes[i]).getAttribute(tagPropertyName);
		    	System.out.println("解吸的第"+String.valueOf(i)+"行数据: ");
				
				//属性值与指定值相同时收集该标签的html
				if(values!=null&&values.equals(tagPropertyValue)){
					System.out.println("找到实际的DIV了");
					list.add(nodes[i].toHtml());
				}
				
				
		    }		   			
		} catch (ParserException e) {
			System.out.println(e.getMessage());
		}
		if (list==null) return null;
		return list.toArray(new String[0]);
	}
	
	
	/**
	 * Returns true only when the resource holds two or more tags of the given class. One or zero
	 * tags gives false, and so does a parse failure.
	 */
	public boolean TagHasChild(String resource,Class tag,int flag,String encoding){
		boolean yes=false;
		try {
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(tag);
			Parser myParser = new Parser();
			if (flag==0){
				myParser.setURL(resource);
			} else {
				myParser.setResource(resource);
			}
			myParser.setEncoding(encoding);
		    myParser.visitAllNodesWith(visitor);
		    Node[] nodes = visitor.getTags();	
		    if (nodes.length>1){
		    	yes=true;		    		    
		   }		    
		} catch (ParserException e) {
			e.printStackTrace();
		}   
		return yes;
	}
	/**
	 * Always passes resource to setResource. Returns a value from the first tag whose raw text
	 * lacks "filename": its inner text when tagPropertyName is "text", otherwise that attribute,
	 * which may be null. Returns "" if no tag qualifies.
	 */
	public String getAttributeValue(String resource,Class tag,String tagPropertyName,String encoding){
		String value="";		
		try{
			ObjectFindingVisitor visitor = new ObjectFindingVisitor(tag);	
			Parser myParser = new Parser();
			myParser.setResource(resource);
			myParser.setEncoding(encoding);
		    myParser.visitAllNodesWith(visitor);
		    Node[] nodes = visitor.getTags();	
		    for (int i = 0; i < nodes.length; i++) {
		      System.out.println(nodes[i].getText());
		      //跳过包含filename的标签
		      if(nodes[i].getText().indexOf("filename")==-1){
				      if("text".equals(tagPropertyName)){
						  	   value=((CompositeTag)nodes[i]).getStringText();
							//判断image
							if(value.indexOf("img src")>0){
								value=value.substring(Math.min(34, value.length()), value.length());
							}
						  	return value;
					  }else{
					  		value=((CompositeTag)nodes[i]).getAttribute(tagPropertyName);	
					  		return value;
				  }
		      }
		    }
		}catch(ParserException e){
			e.printStackTrace();
		}
		return value;
	}

	
}

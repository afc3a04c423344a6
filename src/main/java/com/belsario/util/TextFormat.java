/*
 * Text helpers for building HTML snippets from plain content: strip tags, turn spaces and line
 * breaks into HTML entities while leaving tags alone, highlight search terms inside a window cut
 * around their first match, and trim trailing zeros from decimal strings. All methods are static
 * and keep no state. format hands the text between tags to format2. The keyed brighten adds red
 * font tags after cutting the window, so its output is HTML.
 */
package com.belsario.util;

import java.util.StringTokenizer;

/**
 * 系统名称　　　　: 综合业务平台
 * 功能描述　　　　: 内容关键字加亮、号段截取等功能集合
 */
public class TextFormat {
	/**
	 * 将内容中的查找串替换为替换串，拆分后的空段被丢弃
	 * @param Content 文章内容(String)
	 * @param Find 查找串(正则)
	 * @param Replace 替换串
	 * @return 替换后的内容，任一参数为null时返回空串
	 */
	public static String Replace(String Content,String Find,String Replace){	
		// Any null argument yields "" rather than an exception.
		if(Content==null||Find==null||Replace==null){
			return "";
		}
		
		// Find is a regular expression. split drops trailing empty pieces and the loop skips inner
		// ones, so runs of matches collapse into one Replace and matches at either end vanish.
		// Example from main: splitting "我是中国人，我是中国人，中" on "中" gives "我是", "国人，我是", "国人，", which
		// join with "外" to "我是外国人，我是外国人，".
		String[] str = Content.split(Find);
		if(str==null) return "";
		Content = "";
		for(int i=0;i<str.length;i++)
		{
			if(!str[i].equals("")){
				if(Content.equals("")){
					Content =str[i]; 
				}else{
					Content = Content+Replace+str[i];
				}
			}
		}
		return Content ;
	}
	/**
	 * 将类似“&gt;att4sdf</g>”等的所有脚本去掉；
	 * @param Content 内容
	 * @return 去掉尖括号标签后的内容
	 */
	public static String format1(String Content){
		if (Content==null){
			return "";
		}
		
		//  查找端点
		int S = Content.indexOf("<");
		// E is searched from S, so a '>' that comes before the first '<' is ignored.
		int E = Content.indexOf(">", S);
		
		while(S>=0){
			//一般情况下去掉整个标签
			if ((S>=0)&(E>=0)&(E>=S)){
				// Removes everything from '<' through the next '>'; e.g. "a<b>c<d" becomes "ac<d".
				Content = Content.substring(0,S)+Content.substring(E+1, Content.length());
			}else if((S>=0)&(E<=0)){
				// A '<' with no '>' after it cuts off everything from it onward, so "ac<d" becomes
				// "ac" and the loop ends.
				Content = Content.substring(0,S);
			}
			
			
			S = Content.indexOf("<");
			E = Content.indexOf(">", S);
		}
		
		return Content;
	}
	
	
	
	
	/**
	 * 保留标签，对标签外的文字进行替换空格、回车等操作;
	 * @param Content 内容
	 * @return 处理后的内容
	 */
	public static String format(String Content){
		if (Content==null){
			return "";
		}
		
		StringTokenizer strToken;
		String Content_temp="";
		String makeContent = "";
		// Delimiters are returned as tokens, so each "<" is copied back and the next token starts
		// with the tag body.
		strToken = new StringTokenizer(Content,"<",true);
		while(strToken.hasMoreTokens()){
			Content_temp = strToken.nextToken();		     	
			if (Content_temp.equals("<")){
				makeContent = makeContent+"<";	
		     	
			}else{
			     // Text up to and including the first '>' is the rest of the tag and is kept
			     // verbatim. A token without '>' gives an empty prefix, so text before any tag is
			     // also converted. Example: "a b<i>x y</i>" becomes "a&nbsp;b<i>x&nbsp;y</i>".
			     makeContent = makeContent +Content_temp.substring(0,Content_temp.indexOf(">")+1);
			     Content_temp = Content_temp.substring(Content_temp.indexOf(">")+1,Content_temp.length());
			     //只对非回车进行替换
				 if (!Content_temp.equals("\r\n")){
				     Content_temp = format2(Content_temp);
				 }
			     makeContent = makeContent +Content_temp;
			}
		}		
		Content = makeContent;
		return Content;
	}

	//-------------------------------------------------------------------
	//       对应用户输入进行合法性处理,将回车替换成<br> 将空格替换为&nbsp;
	//-------------------------------------------------------------------
	public static String format2(String Content){
		if (Content==null){
			return "";
		}
		
		StringTokenizer strToken;
		String Content_temp="";
		String makeContent = "";
		
		//------将回车\n替换为<br>
		strToken = new StringTokenizer(Content,"\n",true);
		while(strToken.hasMoreTokens()){
			Content_temp = strToken.nextToken();		     	
			if (Content_temp.equals("\n")){
				makeContent = makeContent+"<br>";
			}else{
				makeContent = makeContent +Content_temp;			     
			}
		}
		Content = makeContent;
		//------将空单词" "替换为"&nbsp;"
		strToken = new StringTokenizer(Content," ",true);
		Content_temp="";
		makeContent = "";
		while(strToken.hasMoreTokens()){
			Content_temp = strToken.nextToken();		     	
			if (Content_temp.equals(" ")){
			     makeContent = makeContent+"&nbsp;";	
			}else{
			     makeContent = makeContent +Content_temp;			     
			}
		}
		Content = makeContent;
		
		return Content;
	}
	//-------------------------------------------------------------------

	/**
	 * 给定关键字、文章内容，将文章中包含的关键字加亮，并截取包含关键字的
	 * 前后各150字；文章若大于300，自动添加“...”
	 * @param content 文章内容
	 * @param keyword 关键字
	 * @return 内容关键字加亮
	 */
	public static String brighten(String content,String keyword){	
		if(content==null) return "";
		content = content.replaceAll("　", "");
		content = content.replaceAll("&nbsp;", "");
		keyword = keyword.replaceAll("　", "");
		keyword = keyword.replaceAll("&nbsp;", "");
		if(content.equals("")){
			return "";
		}
		
		// Splits keyword on plain spaces, and the first term that occurs in content becomes the
		// centring keyword. If none occurs, keyword stays whole, indexOf gives -1 and the window
		// starts at 0.
		String[] str = keyword.split(" "); 
		for(int i=0;i<str.length;i++){
			if(content.indexOf(str[i])!=-1){
				keyword = str[i];
				break;
			}
		}
		
		//截取长度
		int strLength = 300;
		int Increment = 10;
		int StartPlace = 0;
		int EndPlace = content.length();
		
		//关键字句号控制：取句号保持完整性
		int a1,a2;
		int jhPlace;
		
		//根据关键字查询第一次出现位置
		int FirstPlace=0;
		FirstPlace = content.indexOf(keyword);

		//以关键字位置为中心截取
			StartPlace = FirstPlace-strLength/2;
			EndPlace = FirstPlace+strLength/2;
			if(StartPlace<0)StartPlace=0; 
			if(EndPlace>content.length())EndPlace= content.length(); 
		
		
		//截取有句号则截取为一句完整句	
		//取句号-前
			if(StartPlace !=0){
				// Looks for "。" in the 20 chars around the start, and the start moves just past
				// the first one found. With start 250 and "。" at 246 (offset 6 in 240..260), the
				// start becomes 247.
				a1 = StartPlace-Increment;
				a2 = StartPlace+Increment;
			 if(a1 <0) a1=0;
			 if(a2 >content.length())a2=content.length();
			 jhPlace = content.substring(a1,a2).indexOf("。"); 
			 //如果有句号则使位置取到句号之后，否则无变化
			if(jhPlace != -1) StartPlace = jhPlace + a1 +1; } 
		//取句号-后
			if(EndPlace!=content.length()){
				a1 = EndPlace-Increment;
				a2 = EndPlace+Increment;
			 if(a1 <0) a1=0;
			 if(a2 >content.length())a2=content.length();
			 jhPlace = content.substring(a1,a2).indexOf("。"); 
			 //取句号情况处理点：如果有句号则使位置取到句号-1，后截取不取句号自身，否则位置不变
			if(jhPlace != -1) EndPlace = jhPlace + a1; } 
		
	
		//------------------------
		String content1 =  content.substring(StartPlace,EndPlace);
		if(StartPlace !=0 ) content1 = "..."+content1;
		if(EndPlace!=content.length()) content1=content1+"...";
			// Every non-empty term is wrapped in a red font tag, not just the centring one, unless
			// Tool.isNull says keyword is empty. Highlighting runs after the ellipses are added.
			if(!Tool.isNull(keyword)){
			  	 for(int i =0;i<str.length;i++){
			  		if(!str[i].equals("")) content1 = content1.replace(str[i],"<font color='#FF0000'>"+str[i]+"</font>");
				 }
			}
		
		return content1;	
	}

	/**
	 * Strips trailing zeros only when the string contains a dot, one zero per recursion. It then
	 * adds a leading 0 before a bare dot and drops a trailing dot. Examples: "1.500" gives "1.5",
	 * "2.0" gives "2", ".50" gives "0.5"; "10" is unchanged.
	 */
	public static String numFormat(String arg){
		if(arg.endsWith("0")&&arg.indexOf(".")!=-1){
			arg = arg.substring(0,arg.length()-1);
			arg = numFormat(arg);
		}
		if(arg.startsWith(".")){
			arg = "0"+arg;
		}
		if(arg.endsWith(".")){
			arg = arg.substring(0,arg.length()-1);
		}
		return arg;
	}
	/**
	 * 截取文章开头的几个字，文章较长时自动添加“...”
	 * @param content 文章内容
	 * @return 截取后的内容
	 */
	public static String brighten(String content){	
		if(content==null) return "";
		if(content.equals("")){
			return "";
		}
		
		//截取长度
		int strLength = 6;
		int Increment = 10;
		int StartPlace = 0;
		int EndPlace = content.length();
		
		//句号控制：取句号保持完整性
		int a1,a2;
		int jhPlace;
		
		//从开头截取
		int FirstPlace=0;
			StartPlace = FirstPlace-strLength/2;
			EndPlace = FirstPlace+strLength/2;
			if(StartPlace<0)StartPlace=0; 
			if(EndPlace>content.length())EndPlace= content.length(); 
		
		
		//截取有句号则截取为一句完整句	
		//取句号-前
			if(StartPlace !=0){
				a1 = StartPlace-Increment;
				a2 = StartPlace+Increment;
			 if(a1 <0) a1=0;
			 if(a2 >content.length())a2=content.length();
			 jhPlace = content.substring(a1,a2).indexOf("。") + a1; 
			 //如果有句号则使位置取到句号之后
			if(jhPlace != -1) StartPlace = jhPlace +1; } 
		//取句号-后
			if(EndPlace!=content.length()){
				a1 = EndPlace-Increment;
				a2 = EndPlace+Increment;
			 if(a1 <0) a1=0;
			 if(a2 >content.length())a2=content.length();
			 // EndPlace is 3 here, so a1 is 0 and -1 still means no "。". The end may move out to
			 // the first "。" within the first 13 chars.
			 jhPlace = content.substring(a1,a2).indexOf("。") + a1; 
			 //取句号情况处理点：如果有句号则使位置取到句号-1，后截取不取句号自身
			if(jhPlace != -1) EndPlace = jhPlace; } 
		
	
		//------------------------
		String content1 =  content.substring(StartPlace,EndPlace);
		if(StartPlace !=0 ) content1 = "..."+content1;
		// Example from main: "我是中国人！" has no "。", so the result is "我是中...".
		if(EndPlace!=content.length()) content1=content1+"...";
		return content1;	
	}

	
	public static void main(String[] args) {
		String test = "我是中国人，我是中国人，中";
		System.out.println(TextFormat.Replace(test,"中","外"));
		System.out.println(numFormat("我是中国人！"));
		System.out.println(brighten("我是中国人！"));
	}
}

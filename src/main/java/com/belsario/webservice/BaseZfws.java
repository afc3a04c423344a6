/*
 * Calls SOAP web services through ZFAxisService and turns the replies into Java lists. Each
 * parameterised method copies the URL, namespace, operation name and an ordered list of
 * WsParameter name/type/value entries from a WebserviceParameter into a new service object,
 * invokes it, and then either parses the string reply as JSON into a list of HashMaps or passes it
 * to ParseXML. In the JSON path, list element 1 is read as a map of field name to description, and
 * data rows are read from element 2 onward. The remaining methods set their endpoint and arguments
 * in code, and main runs one of them.
 */
package com.belsario.webservice;

import com.belsario.base.user.entitys.User;
import com.belsario.tools.ws.axis.AxisException;
import com.belsario.tools.ws.axis.ZFAxisService;
import com.belsario.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ZF WebService相关操作封装
 * */
public class BaseZfws {
	/**
	 * 路径、参数、命名空间、声明空间不可为NULL。
	 * */
	private static void BaseCall(WebserviceParameter parameter) {
		ZFAxisService as = new ZFAxisService();
		as.setWsdlurl(parameter.getWsurl());// 服务路径
		as.setNamespace(parameter.getNamespace()); // 空间名称
		as.setOperationName(parameter.getFunction());// 服务提供的方法名称
		List<WsParameter> lstp = parameter.getParameter();
		Object[] obj = new Object[lstp.size()];
		// Each value goes into obj[i] and its name and type are registered in the same pass, so
		// the invoke arguments stay in the same order as the declared parameters.
		for (int i = 0; i < lstp.size(); i++) {
			WsParameter element = lstp.get(i);
			obj[i] = element.getWsvalue();
			// 参数(类型和parameter的次序一致即可)
			as.setWsParameter(element.getWsname(), element.getWstype());
		}
		as.setInvokeParam(obj);
		List list = null;
		try {
			list = Jsonutil.getListByJson((String) as.getObject(),
					HashMap.class);
		} catch (AxisException e) {
			e.printStackTrace();
		}

		Iterator iter = list.iterator();

		while (iter.hasNext()) {
			HashMap map = (HashMap) iter.next();
			// Each returned map's keys and values are only printed to standard output; the method
			// returns nothing.
			System.out.println(" map.keySet()===" + map.keySet().toString());
			
			System.out.println(map.values().toString());
		}
	}
	
	/**
	 * 根据提交的参数返回URL 返回xml的字段名称和文字说明
	 * **/
	public List<OutputFilds> getFilds(WebserviceParameter parameter){
		List<OutputFilds> lsto = new ArrayList<OutputFilds>();
		
		ZFAxisService as = new ZFAxisService();
		as.setWsdlurl(parameter.getWsurl());// 服务路径
		as.setNamespace(parameter.getNamespace()); // 空间名称
		as.setOperationName(parameter.getFunction());// 服务提供的方法名称
		List<WsParameter> lstp = parameter.getParameter();
		Object[] obj = new Object[lstp.size()];
		for (int i = 0; i < lstp.size(); i++) {
			WsParameter element = lstp.get(i);
			obj[i] = element.getWsvalue();
			// 参数(类型和parameter的次序一致即可)
			as.setWsParameter(element.getWsname(), element.getWstype());
		}
		as.setInvokeParam(obj);
		List list = null;
		// Any exception from the call or the JSON parse is ignored here, which leaves list null,
		// and the method then returns null.
		try {
			list = Jsonutil.getListByJson((String) as.getObject(),
					HashMap.class);
		} catch (Exception e) {
			
		}
		
		// Two or more elements are needed. For a reply [m0, {a=b}] the result is one OutputFilds
		// with fildname a and fildzwm b; since the source is a HashMap, the entries come out in no
		// fixed order.
		if ((list != null) && (list.size() > 1)) {
			HashMap map = (HashMap) list.get(1);
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				OutputFilds otf = new OutputFilds();
				Map.Entry element = (Map.Entry) iter.next();
				otf.setFildname((String) element.getKey());
				otf.setFildzwm((String) element.getValue());
				lsto.add(otf);
			}
		}else{
			// A reply with fewer than two elements gives null, not an empty list, so callers must
			// check for null.
			lsto = null;
		}
		return lsto;
	}
	
	
	public List<HashMap<String,String>> getValByInput(WebserviceParameter parameter){
		// Returns null before any service call when checkNotNull rejects the parameter.
		if (!parameter.checkNotNull(parameter)) {
			return null;
		}
		ZFAxisService as = new ZFAxisService();
		as.setWsdlurl(parameter.getWsurl());// 服务路径
		as.setNamespace(parameter.getNamespace()); // 空间名称
		as.setOperationName(parameter.getFunction());// 服务提供的方法名称
		List<WsParameter> lstp = parameter.getParameter();
		Object[] obj = new Object[lstp.size()];
		for (int i = 0; i < lstp.size(); i++) {
			WsParameter element = lstp.get(i);
			obj[i] = element.getWsvalue();
			// 参数(类型和parameter的次序一致即可)
			as.setWsParameter(element.getWsname(), element.getWstype());
		}
		as.setInvokeParam(obj);
		List list = null;
		try {
			list = Jsonutil.getListByJson((String) as.getObject(),
					HashMap.class);
		} catch (AxisException e) {
			e.printStackTrace();
		}
		// inputVal lists the keys to keep from each data row.
		String[] inputval = parameter.getInputVal();
		
		List<HashMap<String,String>> listout = new ArrayList<HashMap<String,String>>();
		
		// A reply of exactly two elements passes this check and gives an empty list, since rows
		// are read from index 2 and elements 0 and 1 are never copied. For example, with inputVal
		// {"k"} and a row {k=1, m=2} the output row is {k=1}; a requested key that is missing from
		// a row is simply absent from the output.
		if ((list != null) && (list.size() > 1)) {
			for(int k =2;k<list.size();k++){
				HashMap map = (HashMap) list.get(k);
				HashMap outputval = new HashMap();
			// For each requested key, every entry of the row is scanned; keys are compared with
			// equals, so case must match.
			for(int i =0;i<inputval.length;i++){
				Iterator iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry element = (Map.Entry) iter.next();
					if(inputval[i].equals(element.getKey()))
						outputval.put(element.getKey(), element.getValue());
				}
			}
			listout.add(outputval);
			}
		}else{
			listout = null;
		}
		
		return listout;
	}
	
	public List<OutputFilds> getFildOnNet(WebserviceParameter parameter){
		List<OutputFilds> lsto = new ArrayList<OutputFilds>();
		
		ZFAxisService as = new ZFAxisService();
		as.setWsdlurl(parameter.getWsurl());// 服务路径
		as.setNamespace(parameter.getNamespace()); // 空间名称
		as.setOperationName(parameter.getFunction());// 服务提供的方法名称
		List<WsParameter> lstp = parameter.getParameter();
		Object[] obj = new Object[lstp.size()];
		for (int i = 0; i < lstp.size(); i++) {
			WsParameter element = lstp.get(i);
			obj[i] = element.getWsvalue();
			// 参数(类型和parameter的次序一致即可)
			as.setWsParameter(element.getWsname(), element.getWstype());
		}
		// Unlike the JSON methods, this one also sets the SOAP action URI to the namespace, and
		// ParseXML reads field items from the raw XML reply.
		as.setSOAPActionURI( parameter.getNamespace()); // 声明空间
		as.setInvokeParam(obj);
		ParseXML parser = new ParseXML();
		try {
			// On an AxisException the stack trace is printed and the empty list created at the
			// start is returned.
			lsto =parser.getFildItem((String)as.getObject());
		} catch (AxisException e) {
			e.printStackTrace();
		}
		return lsto;
	}
	
	public List<HashMap<String,String>> getNetValByInput(WebserviceParameter parameter){
		List<HashMap<String,String>> lsto = new ArrayList<HashMap<String,String>>();
		// Returns null when checkNotNull fails. The call is the same as in getFildOnNet, except
		// that ParseXML keeps only the inputVal keys, and an AxisException leaves the initial
		// empty list as the result.
		if (!parameter.checkNotNull(parameter)) {
			return null;
		}
		
		ZFAxisService as = new ZFAxisService();
		as.setWsdlurl(parameter.getWsurl());// 服务路径
		as.setNamespace(parameter.getNamespace()); // 空间名称
		as.setOperationName(parameter.getFunction());// 服务提供的方法名称
		List<WsParameter> lstp = parameter.getParameter();
		Object[] obj = new Object[lstp.size()];
		for (int i = 0; i < lstp.size(); i++) {
			WsParameter element = lstp.get(i);
			obj[i] = element.getWsvalue();
			// 参数(类型和parameter的次序一致即可)
			as.setWsParameter(element.getWsname(), element.getWstype());
		}
		as.setSOAPActionURI( parameter.getNamespace()); // 声明空间
		as.setInvokeParam(obj);
		ParseXML parser = new ParseXML();
		try {
			lsto =parser.getValuebyInput((String)as.getObject(),parameter.getInputVal());
		} catch (AxisException e) {
			e.printStackTrace();
		}
		return lsto;
	}

	public void BaseCall() {
		ZFAxisService as = new ZFAxisService();
		// Test call with a fixed endpoint and three string arguments; the reply is printed and
		// nothing is returned.
		as
				.setWsdlurl("http://10.10.10.31/JWBWebService/Service.asmx?wsdl");// 服务路径，此处为本地地址
		as.setNamespace("http://ws.example/getTableData"); // 空间名称
		as.setSOAPActionURI("http://ws.example/getTableData"); // 声明空间
		as.setOperationName("getTableData");// 服务提供的方法名称
		as.setWsParameter("tableName", "string");// 参数(类型和parameter的次序一致即可)
		as.setWsParameter("xsxh", "string");// 参数(类型和parameter的次序一致即可)
		as.setWsParameter("column_name", "string");// 参数(类型和parameter的次序一致即可)
		as.setInvokeParam(new Object[] { "FQKSSQB", "1000000001","KCMC,JWBYJ" });
		try {
			System.out.println("O(∩_∩)O:" + as.getObject());
		} catch (AxisException e) {
			e.printStackTrace();
		}
	}
	
	
	public void BaseCall1() {
		ZFAxisService as = new ZFAxisService();
		as
				.setWsdlurl("http://10.71.16.108:8088/zfdxc/services/SzdaService?wsdl");// 服务路径，此处为本地地址
		as.setNamespace("http://10.71.16.108:8088/zfdxc/services/SzdaService"); // 空间名称
		as.setOperationName("getSzdacx");// 服务提供的方法名称
		as.setWsParameter("userName", "string");// 参数(类型和parameter的次序一致即可)
		as.setWsParameter("gnmkdm", "string");// 参数(类型和parameter的次序一致即可)
		as.setInvokeParam(new Object[] { "1000000002", "N0115031" });
		try {
			System.out.println( as.getObject());
		} catch (AxisException e1) {
			e1.printStackTrace();
		}
		List list = null;
		// getObject is called a second time here, once for the printed output above and once for
		// this parse.
		try {
			list = Jsonutil.getListByJson((String) as.getObject(),
					HashMap.class);
		} catch (AxisException e) {
			e.printStackTrace();
		}
		// Here the field map is read from element 2, not element 1 as in getFilds, and the
		// OutputFilds built from it are only printed.
		if ((list != null) && (list.size() > 2)) {
			HashMap map = (HashMap) list.get(2);
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				OutputFilds otf = new OutputFilds();
				Map.Entry element = (Map.Entry) iter.next();
				otf.setFildname((String) element.getKey());
				otf.setFildzwm((String) element.getValue());
				System.out.println("O(∩_∩)O==key:"+otf.getFildname());
				System.out.println("O(∩_∩)O==keyval:"+otf.getFildzwm());
			}
		}
	}
	
	private static void PatronInfoCall(){
		ZFAxisService av = new ZFAxisService();  
		av.setWsdlurl("http://203.0.113.10/pubservices/PatronService.asmx?wsdl");  
		av.setNamespace("http://services.library.example/");  
		av.setOperationName("GetPatronInfo");  
		av.setWsParameter("cardno","string");  
		
		// Sets up a call whose reply is mapped to a registered Patron type; getObject is not
		// called inside this method.
		av.setWsRegisterTypeMapping("org.pentaho.di.test.tools.axis.Patron", "Patron");  
		
		av.setReturnType("Patron");  
		av.setInvokeParam(new Object[]{"20000000001"});  
	}
	
	public User getUserInfo(String xh){
		// Looks up one user by ID and copies the first parsed record into a new User. If the call
		// throws an AxisException or yields no record, no setter is called on the returned User.
		User user =new User();
		ZFAxisService as = new ZFAxisService();
		as
				.setWsdlurl("http://identity.example/services/IdentityWebService?wsdl");// 服务路径
		as.setNamespace("http://webservice.service.conformity.provide"); // 空间名称
		as.setSOAPActionURI("http://webservice.service.conformity.provide"); // 声明空间
		as.setOperationName("getIdentityByUserID");// 服务提供的方法名称
		as.setWsParameter("manager", "string");// 参数(类型和parameter的次序一致即可)
		as.setWsParameter("password", "string");// 参数(类型和parameter的次序一致即可)
		as.setWsParameter("userID", "string");// 参数(类型和parameter的次序一致即可)
		as.setInvokeParam(new Object[] { "YOUR_MANAGER", "YOUR_PASSWORD",xh });
		List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		ParseXML parser = new ParseXML();
		try {
			// These are the only keys ParseXML keeps, and each must match one of the map.get calls
			// below.
			list =parser.getValuebyInput((String)as.getObject(),new String[]{"ID","Gender","Department","DepartmentCode","Grade",
					"Birthday","Name","ClassCode","ClassName","MajorCode","MajorName","UserType"});
		} catch (AxisException e) {
			e.printStackTrace();
		}
		if((list!=null)&&(list.size()>0)){
			HashMap<String,String> map = list.get(0);
			user.setYhm(map.get("ID"));
			user.setYhlx(map.get("UserType"));
			user.setXm(map.get("Name"));
			user.setSsxy(map.get("DepartmentCode"));
			user.setSsxymc(map.get("Department"));
			user.setClasscode(map.get("ClassCode"));
			// The class name is built as Grade + "级" + ClassName, so Grade "G" and ClassName "C"
			// give "G级C"; when Tool.isNull holds for Grade the result is empty even if ClassName
			// is set.
			user.setClassname(Tool.isNull(map.get("Grade"))?"":map.get("Grade")+"级"+map.get("ClassName"));
			user.setMajorcode(map.get("MajorCode"));
			user.setMajorname(map.get("MajorName"));
			user.setBirthday(map.get("Birthday"));
			user.setXb(map.get("Gender"));
		}
		return user;
	}

	public static void main(String[] args) {
		BaseZfws ws = new BaseZfws();
		// Resolves to the public no-argument BaseCall, the fixed test call, not the private static
		// overload.
		ws.BaseCall();
	}
}

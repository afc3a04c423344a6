package com.belsario.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.belsario.base.user.entitys.User;
import com.belsario.tools.ws.axis.AxisException;
import com.belsario.tools.ws.axis.ZFAxisService;

import standin.ws.SchoolSoapServices;

public class BaseZfwsTest {

	private static final String NS = "http://ws.example/getTableData";
	private static SchoolSoapServices services;
	private BaseZfws ws = new BaseZfws();

	/** One stand-in for the class: Axis reads the proxy settings once. */
	@BeforeClass
	public static void setUp() throws Exception {
		services = new SchoolSoapServices(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(services.getPort()));
	}

	@AfterClass
	public static void tearDown() {
		services.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static WebserviceParameter parameter(String function, String table, String xh, String columns, String... inputVal) {
		WebserviceParameter p = new WebserviceParameter();
		p.setWsurl("http://10.10.10.31/JWBWebService/Service.asmx?wsdl");
		p.setNamespace(NS);
		p.setFunction(function);
		List<WsParameter> list = new ArrayList<WsParameter>();
		String[][] values = { { "tableName", table }, { "xsxh", xh }, { "column_name", columns } };
		for (String[] v : values) {
			WsParameter w = new WsParameter();
			w.setWsname(v[0]);
			w.setWstype("string");
			w.setWsvalue(v[1]);
			list.add(w);
		}
		p.setParameter(list);
		p.setInputVal(inputVal);
		return p;
	}

	@Test
	public void readsFieldsAndRecordsFromJson() {
		List<OutputFilds> fields = ws.getFilds(parameter("getTableData", "FQKSSQB", "", "XH,KCMC"));
		assertEquals(2, fields.size());
		HashMap<String, String> names = new HashMap<String, String>();
		for (OutputFilds f : fields) {
			names.put(f.getFildname(), f.getFildzwm());
		}
		assertEquals("课程名称", names.get("KCMC"));
		assertNull(ws.getFilds(parameter("getTableData", "NOSUCH", "", "")));

		List<HashMap<String, String>> rows = ws.getValByInput(parameter("getTableData", "FQKSSQB", "1000000001", "", "KCMC", "JWBYJ"));
		assertEquals(2, rows.size());
		assertEquals(2, rows.get(0).size());
		assertEquals("高等数学", rows.get(0).get("KCMC"));
		assertEquals("不同意", rows.get(1).get("JWBYJ"));
		WebserviceParameter missing = parameter("getTableData", "FQKSSQB", "", "", "XH");
		missing.setFunction(null);
		assertNull(ws.getValByInput(missing));
	}

	@Test
	public void readsFieldsAndRecordsFromNetXml() {
		List<OutputFilds> fields = ws.getFildOnNet(parameter("getTableXml", "FQKSSQB", "", "XM,JWBYJ"));
		assertEquals(2, fields.size());
		assertEquals("XM", fields.get(0).getFildname());
		assertEquals("教务部意见", fields.get(1).getFildzwm());
		List<HashMap<String, String>> rows = ws.getNetValByInput(parameter("getTableXml", "FQKSSQB", "1000000002", "", "XM", "KCMC"));
		assertEquals(1, rows.size());
		assertEquals("李明", rows.get(0).get("XM"));
		assertEquals("线性代数", rows.get(0).get("KCMC"));
		WebserviceParameter missing = parameter("getTableXml", "FQKSSQB", "", "", "XH");
		missing.setWsurl(null);
		assertNull(ws.getNetValByInput(missing));
	}

	@Test
	public void fillsUserFromIdentityService() {
		User user = ws.getUserInfo("1000000001");
		assertEquals("张三", user.getXm());
		assertEquals("男", user.getXb());
		assertEquals("计算机学院", user.getSsxymc());
		assertEquals("08", user.getSsxy());
		assertEquals("2008级计算机1班", user.getClassname());
		assertEquals("计算机科学与技术", user.getMajorname());
		assertEquals("1990-05-01", user.getBirthday());
		assertEquals("student", user.getYhlx());
		assertEquals("", ws.getUserInfo("T001").getClassname());
		User none = ws.getUserInfo("nobody");
		assertNull(none.getYhm());
		assertNull(none.getXm());
	}

	@Test
	public void axisServiceCallsAndFails() throws Exception {
		ZFAxisService as = new ZFAxisService();
		as.setWsdlurl("http://10.71.16.108:8088/zfdxc/services/SzdaService?wsdl");
		as.setNamespace("http://10.71.16.108:8088/zfdxc/services/SzdaService");
		as.setOperationName("getSzdacx");
		as.setWsParameter("userName", "string");
		as.setWsParameter("gnmkdm", "string");
		as.setInvokeParam(new Object[] { "1000000003", "N0115031" });
		String json = (String) as.getObject();
		assertTrue(json, json.contains("\"XM\":\"王小红\"") && !json.contains("李明"));

		as = new ZFAxisService();
		as.setWsdlurl("http://10.10.10.31/JWBWebService/Service.asmx?wsdl");
		as.setNamespace(NS);
		as.setOperationName("getTableXml");
		as.setWsParameter("tableName", "string");
		as.setWsParameter("xsxh", "string");
		as.setWsParameter("column_name", "string");
		as.setInvokeParam(new Object[] { "SZDA", "1000000002", "DAZT" });
		try {
			as.getObject();
			fail("no SOAPAction");
		} catch (AxisException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("SOAPAction"));
		}
		as.setSOAPActionURI(NS);
		assertEquals("<DataSet><Fields><DAZT>档案状态</DAZT></Fields><Row><DAZT>在库</DAZT></Row></DataSet>", as.getObject());

		as.setOperationName("getNothing");
		try {
			as.getObject();
			fail("fault");
		} catch (AxisException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("no operation getNothing"));
		}
		int port = services.getPort();
		services.stop();
		try {
			as.getObject();
			fail("unreachable");
		} catch (AxisException expected) {
		} finally {
			services = new SchoolSoapServices(port);
		}
	}
}

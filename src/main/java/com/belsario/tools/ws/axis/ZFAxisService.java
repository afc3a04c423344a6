/*
 * Builds and runs one Axis dynamic SOAP call from the settings gathered by the setters, then
 * returns whatever the call yields. Callers set the WSDL URL, namespace and operation; add
 * parameter declarations in order with setWsParameter; pass the matching values with
 * setInvokeParam; and may set a SOAP action, a return type and one bean type mapping before
 * calling getObject. Parameter declarations only accumulate for the life of an instance.
 */
package com.belsario.tools.ws.axis;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * 基于Axis 1.4的WebService动态调用
 */
public class ZFAxisService {

	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	private String wsdlurl;
	private String namespace;
	private String operationName;
	private String soapActionURI;
	private List<String[]> wsParameter = new ArrayList<String[]>();
	/**
	 * With no values set, the call is made with no arguments.
	 */
	private Object[] invokeParam = new Object[0];
	private String returnType = "string";
	private String mappingClass;
	private String mappingName;

	/**
	 * 调用服务，返回结果
	 * @throws AxisException 调用出错或服务返回错误
	 */
	public Object getObject() throws AxisException {
		try {
			Call call = (Call) new Service().createCall();
			// A trailing "?wsdl" in any case is removed to give the endpoint, so ".../svc?WSDL"
			// becomes ".../svc". A null URL throws here, and that surfaces as AxisException.
			call.setTargetEndpointAddress(wsdlurl.replaceFirst("(?i)\\?wsdl$", ""));
			call.setOperationName(new QName(namespace, operationName));
			// The SOAPAction header is enabled only when an action URI was set.
			if (soapActionURI != null) {
				call.setUseSOAPAction(true);
				call.setSOAPActionURI(soapActionURI);
			}
			// Maps the named Java class to namespace plus mappingName using Axis's bean serializer
			// and deserializer. A class that cannot be found ends up wrapped in AxisException.
			if (mappingClass != null) {
				call.registerTypeMapping(Class.forName(mappingClass), new QName(namespace, mappingName),
						BeanSerializerFactory.class, BeanDeserializerFactory.class);
			}
			// Each entry is a [name, XML Schema type] pair. Values are matched to these by
			// position, so the order of invokeParam must follow the order of the setWsParameter
			// calls.
			for (String[] param : wsParameter) {
				call.addParameter(new QName(namespace, param[0]), new QName(XSD, param[1]), ParameterMode.IN);
			}
			// A return type equal to the mapped name is looked up in the service namespace, which
			// selects the registered bean. Any other value, including the default "string", is
			// taken as an XML Schema type. With no mapping set, mappingName is null and this test
			// is false.
			if (returnType.equals(mappingName)) {
				call.setReturnType(new QName(namespace, returnType));
			} else {
				call.setReturnType(new QName(XSD, returnType));
			}
			return call.invoke(invokeParam);
		} catch (Exception e) {
			// Every exception in the block becomes an AxisException whose message names the URL
			// and the operation.
			throw new AxisException("调用" + wsdlurl + "的" + operationName + "失败：" + e.getMessage(), e);
		}
	}

	public void setWsdlurl(String wsdlurl) {
		this.wsdlurl = wsdlurl;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public void setSOAPActionURI(String soapActionURI) {
		this.soapActionURI = soapActionURI;
	}

	/**
	 * 添加参数，次序与调用参数一致
	 * @param name 参数名
	 * @param type XML Schema类型，如string
	 */
	public void setWsParameter(String name, String type) {
		wsParameter.add(new String[] { name, type });
	}

	public void setInvokeParam(Object[] invokeParam) {
		this.invokeParam = invokeParam;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	/**
	 * 注册返回对象的类型映射
	 * @param className Java类名
	 * @param name XML类型名
	 */
	public void setWsRegisterTypeMapping(String className, String name) {
		this.mappingClass = className;
		this.mappingName = name;
	}
}

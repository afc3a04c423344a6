/*
 * Loads a properties file from the classpath, named like a class, and turns every failure into an
 * unchecked MissingResourceException.
 */
package com.belsario.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * 按类名从类路径加载属性文件（com.a.B 对应 com/a/B.properties）
 */
public class PropertiesUtil {

	public static Properties loadProperties(String name) {
		// "com.a.B" becomes "com/a/B.properties". The suffix is appended after the replacement, so
		// only the dots in the name become slashes.
		String resource = name.replace('.', '/') + ".properties";
		InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new MissingResourceException("Missing properties " + resource, name, "");
		}
		Properties props = new Properties();
		try {
			try {
				props.load(in);
			} finally {
				// The stream is closed even when load fails. An IOException from closing it is
				// converted like a read error.
				in.close();
			}
		} catch (IOException e) {
			throw new MissingResourceException(e.getMessage(), name, "");
		}
		return props;
	}
}

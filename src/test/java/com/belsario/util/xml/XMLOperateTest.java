package com.belsario.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLOperateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void setsAddsAndWritesNodes() throws Exception {
		File xml = tmp.newFile("config.xml");
		Files.write(xml.toPath(), "<config><name><username>u0</username><userid>0</userid></name></config>"
				.getBytes(StandardCharsets.UTF_8));
		XMLOperate.setAll("name", new String[] { "USERNAME", "userid" }, new String[] { "user01", "1000000001" }, xml.getPath());
		XMLOperate.addXmlNode("mail", "host", "127.0.0.1", xml.getPath());
		XMLOperate.addXmlNode("mail", "port", "25", xml.getPath());
		Element root = new SAXBuilder().build(xml).getRootElement();
		assertEquals("user01", root.getChild("name").getChildText("username"));
		assertEquals("1000000001", root.getChild("name").getChildText("userid"));
		assertEquals("127.0.0.1", root.getChild("mail").getChildText("host"));
		assertEquals("25", root.getChild("mail").getChildText("port"));

		File copy = tmp.newFile("copy.xml");
		XMLOperate.writemodify(copy.getPath());
		String written = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.contains("<port>25</port>") && written.contains("<username>user01</username>"));
	}
}

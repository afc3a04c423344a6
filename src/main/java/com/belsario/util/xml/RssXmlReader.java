/*
 * Implements the WebRowSet XmlReader interface with empty method bodies, so readXML and readData
 * accept any input and change nothing.
 */
package com.belsario.util.xml;

import java.io.Reader;
import java.sql.SQLException;

import javax.sql.RowSetInternal;
import javax.sql.rowset.WebRowSet;
import javax.sql.rowset.spi.XmlReader;

public class RssXmlReader implements XmlReader{
	  public void readXML(WebRowSet caller, Reader reader) throws SQLException {
	  }
      
	  public void readData(RowSetInternal arg0) throws SQLException{}

}

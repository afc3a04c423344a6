/*
 * Stand-in for Oracle's JDBC driver (no Oracle server or fitting driver can be had here):
 * the result set type the project casts to. The stand-in's result sets implement it.
 */
package oracle.jdbc.driver;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}

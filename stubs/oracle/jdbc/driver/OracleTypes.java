/*
 * Stand-in for Oracle's JDBC driver: the type code of a REF CURSOR out parameter.
 */
package oracle.jdbc.driver;

public class OracleTypes {
	public static final int CURSOR = -10;
}

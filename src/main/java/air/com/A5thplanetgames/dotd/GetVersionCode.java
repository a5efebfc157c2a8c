/*
 * Prints the fixed version string to standard output and exits.
 */
package air.com.A5thplanetgames.dotd;

public class GetVersionCode
{
	public static void main(String[] argv)
	{
		System.out.println("1.3.67");
	}
}

package required;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The applet's client of the site's PHP bridge, which keeps each member's settings and schedule.
 * Each call posts the id, the password and the values to a bridge page as a plain form,
 * and reads back one value a line.
 */
public class Portal
{
	/**
	 * Reads stored values from the bridge.
	 * @param address The bridge page.
	 * @param id The member's id.
	 * @param pw The member's password.
	 * @param values The values to post, or null for none.
	 * @return What the bridge sends back, one value an item; empty on a failure.
	 */
	public static ArrayList<String> phpToJavaGate(String address, String id, String pw, ArrayList<String> values)
	{
		return post(address, id, pw, values);
	}
	
	
	/**
	 * Sends values to the bridge to be stored.
	 * @param address The bridge page.
	 * @param id The member's id.
	 * @param pw The member's password.
	 * @param values The values to store.
	 * @return What the bridge sends back, one value an item; empty on a failure.
	 */
	public static ArrayList<String> javaToPhpGate(String address, String id, String pw, ArrayList<String> values)
	{
		return post(address, id, pw, values);
	}
	
	
	/**
	 * Asks the bridge to erase stored values.
	 * @param address The bridge page.
	 * @param id The member's id.
	 * @param pw The member's password.
	 * @param values The values to post, or null for none.
	 * @return What the bridge sends back, one value an item; empty on a failure.
	 */
	public static ArrayList<String> clearFromDatabase(String address, String id, String pw, ArrayList<String> values)
	{
		return post(address, id, pw, values);
	}
	
	
	/**
	 * Posts the form "id=...&pw=...&value=...&value=..." to the address.
	 * @return The lines of the reply; empty on a failure, which is printed.
	 */
	private static ArrayList<String> post(String address, String id, String pw, ArrayList<String> values)
	{
		ArrayList<String> reply = new ArrayList<String>();
		
		try
		{
			StringBuilder form = new StringBuilder("id=" + encode(id) + "&pw=" + encode(pw));
			
			if (values != null)
			{
				for (String value : values)
				{
					form.append("&value=").append(encode(value));
				}
			}
			
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setDoOutput(true);
			
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)))
			{
				for (String line = in.readLine(); line != null; line = in.readLine())
				{
					reply.add(line);
				}
			}
		}
		catch (IOException e)
		{
			System.out.println(Tools.thisPathAndLine() + e + "\n");
			reply.clear();
		}
		
		return reply;
	}
	
	
	/**
	 * @return The text encoded for a form.
	 */
	private static String encode(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}

/*
 * STAND-IN, not the project's code: the browser's Java plug-in, reduced to what it does for one applet.
 * Usage: AppletHost CLASS PAGE_ADDRESS [name=value ...]
 * It creates the applet, hands it an AppletStub and an AppletContext over the page's address (the
 * document base) and the page's parameters, places it in a window whose inside is width x height
 * (the parameters width and height, 515 and 555 when not given), calls init() then start(), and
 * stop() then destroy() when the window closes. showDocument prints the address it is given on
 * standard output, which is the browser's part of opening or closing a page; "javascript:"
 * addresses are accepted as under the plug-in. As a browser trusts the site's certificate, it
 * trusts the stand-in bridge's (BridgeServer.KEY_STORE) for the applet's HTTPS connections.
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {

	static {
		// As under the plug-in, "javascript:" addresses can be made; the page, not a connection, runs them.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("javascript") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) {
				throw new UnsupportedOperationException("A javascript: address is run by the page: " + url);
			}
		});
	}

	private final URL page;
	private final Map<String, String> parameters = new HashMap<>();
	private Applet applet;

	private AppletHost(URL page) {
		this.page = page;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("javax.net.ssl.trustStore", BridgeServer.KEY_STORE);
		System.setProperty("javax.net.ssl.trustStorePassword", BridgeServer.PASSWORD);
		AppletHost host = new AppletHost(new URL(args[1]));
		for (int i = 2; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			host.parameters.put(pair[0].toLowerCase(), pair.length > 1 ? pair[1] : "");
		}
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		host.applet = applet;
		applet.setStub(host);
		applet.setPreferredSize(new Dimension(Integer.parseInt(host.parameters.getOrDefault("width", "515")),
				Integer.parseInt(host.parameters.getOrDefault("height", "555"))));
		JFrame window = new JFrame("Applet: " + args[1]);
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.add(applet);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		window.pack();
		window.setVisible(true);
		applet.init();
		applet.start();
		// init() may have resized the applet; the page keeps it at the size of its area.
		window.getContentPane().revalidate();
	}

	// ---- AppletStub ----
	public boolean isActive() { return applet != null; }
	public URL getDocumentBase() { return page; }

	public URL getCodeBase() {
		try {
			return new URL(page, ".");
		} catch (java.net.MalformedURLException e) {
			return page;
		}
	}

	public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// ---- AppletContext ----
	public void showDocument(URL url) {
		System.out.println(url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}

/*
 * Tests share static handles that starten fills once: the frame, its SimPanel, the output area, a
 * Robot and the first dialog's text. Clicks and presses are posted without waiting because they
 * may open modal dialogs. antworte then closes each dialog, and warte polls a condition for up to
 * 20 seconds before failing. leeren resets the shared frame before each test.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the program once, as main does, and works it as a user would: clicks on the panel,
 * answers its dialogs, presses its buttons, reads the output area and the screen. Needs a display.
 */
class SchiffframeTest {
	private static Schiffframe frame;
	private static SimPanel panel;
	private static JTextArea out;
	private static String hilfe;
	private static Robot robot;

	@BeforeAll
	static void starten() throws Exception {
		robot=new Robot();
		// main runs on its own daemon thread so the test can answer its dialog meanwhile, and the
		// thread does not keep the JVM alive.
		Thread t=new Thread(()->Schiffframe.main(new String[0]));
		t.setDaemon(true);
		t.start();
		// The first dialog is closed without input; its message is kept for the start test.
		hilfe=antworte(null);
		for (Window w:Window.getWindows())
			if (w instanceof Schiffframe)
				frame=(Schiffframe)w;
		panel=finde(frame,SimPanel.class,null);
		out=finde(frame,JTextArea.class,null);
	}

	@BeforeEach
	void leeren() throws Exception {
		// Removes the previous test's ships. The output is cleared only after the pause, on the
		// event thread, so text from a late tick does not remain.
		druecke("Löschen");
		Thread.sleep(300);	// lets a tick still running end
		SwingUtilities.invokeAndWait(frame::clear_out);
	}

	@Test
	void start() {
		assertTrue(hilfe.contains("Startpunkt"),hilfe);
		assertEquals(new Dimension(900,700),frame.getSize());
		for (String b:new String[]{"Start","Beenden","Löschen","Zufall"})
			assertNotNull(finde(frame,JButton.class,b),b);
		assertTrue(out.getLocationOnScreen().x>=panel.getLocationOnScreen().x+panel.getWidth());
		warte(()->farbe(250,300).equals(Color.BLUE));
	}

	@Test
	void route() throws Exception {
		klicke(50,450);
		// The reported y is 500 minus the click's y: 450 gives 50, and 350 gives 150.
		ausgabe("Start bei: [50,50]");
		klicke(50,350);
		ausgabe("Ende bei: [50,150]");
		// Empty text and a speed under 0.5 ask again
		assertEquals("Bitte die Geschwindigkeit angeben!",antworte(""));
		antworte("0.4");
		antworte("2");
		route(80,450,80,350,"2");
		druecke("Start");
		antworte("1");
		ausgabe("Abstand Schiff1 zu Schiff2: 30.0");
	}

	@Test
	void zufall() throws Exception {
		druecke("Zufall");
		// Six parts means the marker appears five times, with text after the last.
		warte(()->out.getText().split("Schiff: Position:").length==6);
		// Every number left after stripping all but digits and dots must lie within 0 to 500.
		for (String v:out.getText().replaceAll("[^0-9.]+"," ").trim().split(" ")){
			double d=Double.parseDouble(v);
			assertTrue(d>=0&&d<=500,v);
		}
		druecke("Start");
		antworte("1");
		ausgabe("Es gibt zuviele Schiffe für eine vernünftige Anzeige!");
	}

	@Test
	void startBisZumCrash() throws Exception {
		route(50,450,400,450,"5");
		route(400,440,50,440,"5");
		druecke("Start");
		// A distance over 50 asks again
		assertEquals("Bitte den Abstand angeben!",antworte("60"));
		antworte("20");
		ausgabe("Abstand Schiff1 zu Schiff2: ");
		warte(()->farbe(60,450).equals(Color.WHITE));
		String crash=ausgabe("ACHTUNG!!!! Abstand Schiff1 zu Schiff2: ");
		// If ticks still ran after the crash the output would grow, so it must match the text seen
		// at the crash.
		Thread.sleep(500);
		// Both stopped where they crashed, drawn red
		assertEquals(crash,ausgabe("ACHTUNG"));
		assertEquals(Color.RED,farbe(60,450));
		assertEquals(Color.RED,farbe(390,440));
	}

	@Test
	void beenden() throws Exception {
		route(50,450,450,450,"1");
		route(50,350,450,350,"2");
		druecke("Start");
		antworte("1");
		ausgabe("Abstand Schiff1 zu Schiff2: ");
		druecke("Beenden");
		String[] halt=new String[1];
		// Stopped means the output holds a distance line and stays the same over 300 ms; the last
		// snapshot is kept for the restart check.
		warte(()->{
			String a=out.getText();
			robot.delay(300);
			halt[0]=a;
			return a.contains("Abstand")&&a.equals(out.getText());
		});
		druecke("Start");
		antworte("1");
		warte(()->out.getText().contains("Abstand")&&!out.getText().equals(halt[0]));
	}

	@Test
	void loeschen() throws Exception {
		route(50,450,450,450,"5");
		druecke("Zufall");
		druecke("Start");
		antworte("1");
		ausgabe("zuviele");
		warte(()->farbe(60,450).equals(Color.WHITE));
		druecke("Löschen");
		warte(()->farbe(60,450).equals(Color.BLUE));
		druecke("Start");
		antworte("1");
		Thread.sleep(500);
		// After Löschen no ship remains, so Start prints no ship lines.
		assertFalse(out.getText().contains("Schiff"),out.getText());
		assertEquals(Color.BLUE,farbe(60,450));
	}

	private static void route(int x1,int y1,int x2,int y2,String v) throws Exception {
		klicke(x1,y1);
		klicke(x2,y2);
		antworte(v);
	}

	private static void klicke(int x,int y){
		// Posted with invokeLater, not invokeAndWait: a click or press that opens a modal dialog
		// would block until answered, stalling the test.
		SwingUtilities.invokeLater(()->panel.dispatchEvent(new MouseEvent(panel,MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(),0,x,y,1,false,MouseEvent.BUTTON1)));
	}

	private static void druecke(String name){
		SwingUtilities.invokeLater(()->finde(frame,JButton.class,name).doClick());
	}

	/** Waits for the open dialog, types text into it (if not null), presses OK; gives its message. */
	private static String antworte(String text) throws Exception {
		JDialog[] d=new JDialog[1];
		warte(()->{
			for (Window w:Window.getWindows())
				if (w instanceof JDialog&&w.isShowing())
					d[0]=(JDialog)w;
			return d[0]!=null;
		});
		Object frage=finde(d[0],JOptionPane.class,null).getMessage();
		SwingUtilities.invokeAndWait(()->{
			if (text!=null)
				finde(d[0],JTextField.class,null).setText(text);
			finde(d[0],JButton.class,"OK").doClick();
		});
		// Waiting for it to close keeps the next call from finding this dialog again.
		warte(()->!d[0].isShowing());
		return String.valueOf(frage);
	}

	/** Waits until the output holds the text; gives the whole output then. */
	private static String ausgabe(String text){
		String[] a=new String[1];
		warte(()->(a[0]=out.getText()).contains(text));
		return a[0];
	}

	private static Color farbe(int x,int y){
		Point p=panel.getLocationOnScreen();
		return robot.getPixelColor(p.x+x,p.y+y);
	}

	private static void warte(BooleanSupplier b){
		long ende=System.currentTimeMillis()+20000;
		while (!b.getAsBoolean()){
			assertTrue(System.currentTimeMillis()<ende,"timed out");
			robot.delay(20);
		}
	}

	/**
	 * Searches depth-first and returns the first match, or null if none. A non-null text is
	 * compared through AbstractButton, so it suits only button types.
	 */
	private static <T extends Component> T finde(Container c,Class<T> typ,String text){
		for (Component k:c.getComponents()){
			if (typ.isInstance(k)&&(text==null||text.equals(((AbstractButton)k).getText())))
				return typ.cast(k);
			if (k instanceof Container){
				T t=finde((Container)k,typ,text);
				if (t!=null)
					return t;
			}
		}
		return null;
	}
}

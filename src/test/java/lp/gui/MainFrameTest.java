/*
 * Drives MainFrame end to end on the Swing event thread. The test starts the frame through main
 * and finds it among the open frames. It gets the input area, the Go button and the output area by
 * their positions in the panel, then enters text and clicks the button. It checks that the same
 * CSV text appears in the output area and on the system clipboard.
 */
package lp.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The window job: needs a display (run under xvfb-run where there is none).
 */
public class MainFrameTest {

	@Test
	public void goPutsCsvInOutputAndOnClipboard() throws Exception {
		// invokeAndWait returns only after the frame is built, so the lookup below can find it.
		SwingUtilities.invokeAndWait(() -> MainFrame.main(new String[0]));
		MainFrame frame = null;
		for (Frame each : Frame.getFrames()) {
			if (each instanceof MainFrame) frame = (MainFrame) each;
		}
		// The casts rely on the content pane holding the input panel, the button and the output
		// panel at positions 0, 1 and 2.
		JPanel mainPanel = (JPanel) frame.getContentPane();
		JTextArea input = textAreaOf((JPanel) mainPanel.getComponent(0));
		JButton go = (JButton) mainPanel.getComponent(1);
		JTextArea output = textAreaOf((JPanel) mainPanel.getComponent(2));

		// doClick runs the button's listeners before it returns, so the output is filled by the
		// time invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> {
			input.setText("Mr\nAl\nBee\n1 Road\nAB1 2CD\n0123 456\n\nMs\nCy\nDee\n");
			go.doClick();
		});

		String expected = "\"Mr\",\"Al\",\"Bee\",\"1 Road\",\"AB1 2CD\",\"0123 456\",\"\",\"\"\n"
				+ "\"Ms\",\"Cy\",\"Dee\",\"\",\"null\",\"\",\"\",\"\"\n";
		assertEquals(expected, output.getText());
		assertEquals(expected, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private static JTextArea textAreaOf(JPanel panel) {
		// In each text panel, component 1 is a scroll pane whose viewport view is the text area.
		return (JTextArea) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
	}
}

/*
 * Swing window that runs the list parser on pasted text. Pressing the button feeds the input area
 * to a new HTMLFileReader through readBigLine. It shows the CSV from getFullCSVString in the
 * output area and puts the same text on the system clipboard, with this frame as the owner.
 */
package lp.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MainFrame extends JFrame implements ActionListener, ClipboardOwner {

	/**
	 * One shared 5-pixel gap around every grid cell.
	 */
	public static final Insets DEF_INSETS = new Insets(5,5,5,5);
	
	private JTextArea inputField = null;
	private JTextArea outputField = null;
	
	private JButton goButton = null;
	
	public MainFrame() {
		setTitle("Generic List Parser");
		// Closing disposes only this window rather than exiting the JVM.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel mainPanel = new JPanel(new GridBagLayout());
		JPanel inputPanel = new JPanel(new GridBagLayout());
		JPanel outputPanel = new JPanel(new GridBagLayout());
		inputPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Input"));
		outputPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Output"));
		
		inputField = new JTextArea(10,60);
		outputField = new JTextArea(10,60);
		
		goButton = new JButton("Go!");
		goButton.addActionListener(this);
		inputPanel.add(new JLabel("Paste the full text below..."), new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,DEF_INSETS,0,0));
		inputPanel.add(new JScrollPane(inputField), new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, DEF_INSETS,0,0));
	
		outputPanel.add(new JLabel("<html>After pressing Go, the text below will be copied to the clipboard.<br>You may also select it and copy it yourself.<br>Paste it into Notepad and save as a CSV file.</html>"), 
				new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,DEF_INSETS,0,0));		
		outputPanel.add(new JScrollPane(outputField), new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, DEF_INSETS,0,0));
		
		// The input and output panels have weight 1.0, so they share any extra space when the
		// window grows. The button row has weight 0 and keeps its height.
		mainPanel.add(inputPanel,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,DEF_INSETS,0,0));
		mainPanel.add(goButton,new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,DEF_INSETS,0,0));
		mainPanel.add(outputPanel,new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,DEF_INSETS,0,0));
		setContentPane(mainPanel);
	}
	
	public static void main(String[] args) {
		MainFrame frame = new MainFrame();
		frame.pack();
		frame.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The source check ignores any event that does not come from the Go button.
		if (event.getSource() == goButton) {
			// A new parser on each press, so no entries carry over between runs. Empty input gives
			// an empty output area and puts an empty string on the clipboard.
			HTMLFileReader parser = new HTMLFileReader();
			String input = inputField.getText();
			parser.readBigLine(input);
			String output = parser.getFullCSVString();
			outputField.setText(output);
			
			StringSelection stringSelection = new StringSelection( output );
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// Passing this as owner means lostOwnership is called when another program takes over
			// the clipboard.
			clipboard.setContents( stringSelection, this );			
		}
	}

	/**
	 * Only the string is held for the clipboard, so losing ownership needs no action.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		
	}

}

/*
 * Builds the main window: the simulation panel in the centre, a read-only log on the right and a
 * bar of four buttons below, all reporting their clicks to the panel. After showing instructions
 * the constructor never returns. It keeps calling the panel's run loop on the main thread; that
 * loop waits for Start and returns after Beenden or Löschen. print and clear_out move log changes
 * onto the event thread.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class Schiffframe extends JFrame{
	private static final long serialVersionUID = 1L;

	private JTextArea out;

	public Schiffframe(){
		SimPanel p=new SimPanel(this);
		this.add(p,BorderLayout.CENTER);
		out=new JTextArea();
		out.setEditable(false);
		JScrollPane s=new JScrollPane(out);
		// Only the width counts in the east region; BorderLayout stretches the height to fill.
		s.setPreferredSize(new Dimension(400,0));
		s.setSize(s.getPreferredSize());
		this.add(s,BorderLayout.EAST);

		JPanel buttons=new JPanel();
		buttons.setPreferredSize(new Dimension(0,100));
		buttons.setSize(s.getPreferredSize());
		// Null layout, so each button sits exactly at its setBounds rectangle.
		buttons.setLayout(null);
		JButton b_ende= new JButton("Beenden");
		b_ende.setBounds(140, 20, 100, 40);
		// The panel tells the buttons apart by their label text, so these labels must match the
		// strings in actionPerformed.
		b_ende.addActionListener(p);

		JButton b_start= new JButton("Start");
		b_start.setBounds(20, 20, 100, 40);
		b_start.addActionListener(p);

		JButton b_del= new JButton("Löschen");
		b_del.setBounds(260, 20, 100, 40);
		b_del.addActionListener(p);
		
		JButton b_zufall= new JButton("Zufall");
		b_zufall.setBounds(380, 20, 100, 40);
		b_zufall.addActionListener(p);
		
		
		buttons.add(b_start);
		buttons.add(b_ende);
		buttons.add(b_del);
		buttons.add(b_zufall);

		this.add(buttons,BorderLayout.SOUTH);
	
		this.setSize(900,700);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setVisible(true);
		JOptionPane.showMessageDialog(this, "Um eine Route anzugeben, müssen Sie einmal für den Startpunkt\n" +
				"und ein weiteres Mal für den Zielpunkt auf das blaue Feld klicken.\n" +
				"Danach müssen Sie noch die gewünschte Geschwindigkeit eingeben.");
		
		while (true){
			p.run();
		}
	}
	public void print(String s){
		// Also called from the run loop on the main thread, so the change is made on the event thread.
		SwingUtilities.invokeLater(()->out.setText(out.getText()+s+"\n"));
	}
	/**
	 * Queued in order with print, so a clear followed by prints shows only the new text.
	 */
	public void clear_out() {
		SwingUtilities.invokeLater(()->out.setText(""));
		
	}
	
	public static void main(String[] args) {
		new Schiffframe();
	}


}

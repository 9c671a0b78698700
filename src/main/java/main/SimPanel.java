/*
 * Holds the ships, turns pairs of mouse clicks into new routes and runs the simulation loop that
 * the frame calls from the main thread. Two volatile flags link the threads. Start sets START so
 * run leaves its busy wait, and Beenden or Löschen set READY so the 50 ms tick loop ends. Each
 * tick steps and redraws every ship, then checks all pairwise distances against the crash distance
 * chosen at Start. Model coordinates have y pointing up, and screen y is 500 minus model y.
 */
package main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SimPanel extends JPanel implements MouseListener,ActionListener{
	private static final long serialVersionUID = 1L;
	private ArrayList<Schiff> schiffListe;
	private Schiffframe f;
	/**
	 * READY ends the tick loop and START releases the wait before it; both are written on the
	 * event thread and read on the main thread.
	 */
	private volatile boolean READY=false;
	private volatile boolean START=false;
	/**
	 * Ships closer than this are marked crashed; it is set from a dialog on each Start.
	 */
	private double crashSize=0;
	/**
	 * Toggles between expecting a start click and an end click.
	 */
	private boolean clicked=false;
	private double[] start=new double[2];
	private double[] ende=new double[2];

	public SimPanel(Schiffframe f) {
		this.schiffListe=new ArrayList<Schiff>();
		this.f=f;
		this.setBackground(Color.blue);
		this.addMouseListener(this);
		this.setBorder(BorderFactory.createEtchedBorder());
	}
	public void run(){
		//MASTER START STOP
		while(START==false){
		}
		while (READY==false){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Indexed loop because the list can grow from the event thread while this runs; locked so
			// Löschen cannot clear it mid-tick.
			synchronized(schiffListe){
				for(int i=0;i<schiffListe.size();i++){
					Schiff s=schiffListe.get(i);
					s.step();
					paintPoint(s.getStart(),s.getPosition(),s.isCrash(),s.getLastPosition());
				}
				testAbstand();
			}
		}

	}

	private void start(){
		READY=false;
		START=true;
	}
	private void stop(){
		READY=true;
		START=false;
	}
	private void testAbstand(){
		f.clear_out();
		String s="";
		//Schiffliste durchlaufen
		for(int i=0;i<schiffListe.size()-1;i++){
			Schiff source=schiffListe.get(i);

			//Schiffe durchlaufen
			for(int j=i+1;j<schiffListe.size();j++){
				Schiff ziel=schiffListe.get(j);
				//Abstand testen
				double abstand=source.getAbstand(ziel);
				
				if (abstand<crashSize){
					// Both ships stop because setCrash zeroes their speed, and they are drawn red
					// from then on.
					source.setCrash(true);
					ziel.setCrash(true);
					s=s+"ACHTUNG!!!! Abstand Schiff"+(i+1)+" zu Schiff"+(j+1)+": "+abstand+"\n";

				}
				else
					s=s+"Abstand Schiff"+(i+1)+" zu Schiff"+(j+1)+": "+abstand+"\n";
			}
		}
		if (schiffListe.size()<5)
			f.print(s);
		else
			f.print("Es gibt zuviele Schiffe für eine vernünftige Anzeige!");
	}	
	private void paintPoint(double [] start,double[] position,boolean crash,double[] lastPosition){
		Graphics g=this.getGraphics();
		g.setColor(Color.BLUE);
		// Blue matches the background, so this erases the segment drawn on the previous tick
		// before the new one is drawn.
		g.drawLine((int)start[0], 500-(int)start[1], (int)lastPosition[0],500-(int)lastPosition[1]);
		
		if (crash){
			g.setColor(Color.RED);
			g.drawLine((int)start[0], 500-(int)start[1], (int)position[0],500-(int)position[1]);
		}
		else{
			g.setColor(Color.WHITE);
			g.drawLine((int)start[0], 500-(int)start[1], (int)position[0],500-(int)position[1]);
		}
		g.dispose();
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		Graphics g=this.getGraphics();
		if (START==false){
			if (clicked==false){
				start[0]=e.getX();
				start[1]=500-e.getY();
				clicked=true;
				f.print("Start bei: ["+(int)start[0]+","+(int)start[1]+"]");
				g.setColor(Color.white);
				g.drawOval((int)start[0]-1, 499-(int)start[1], 2, 2);
			}
			else{
				ende[0]=e.getX();
				ende[1]=500-e.getY();
				clicked=false;
				f.print("Ende bei: ["+(int)ende[0]+","+(int)ende[1]+"]");
				g.setColor(Color.red);
				g.drawOval((int)ende[0]-1, 499-(int)ende[1], 2, 2);
				//Schiff erstellen
				Schiff s=new Schiff(getV(),start.clone(),ende.clone());
				schiffListe.add(s);
			}
		}
		g.dispose();
	}
	private double getV(){
		try{
			double result=0;
			while ((result=Double.parseDouble(JOptionPane.showInputDialog("Bitte die Geschwindigkeit angeben!")))<0.5);
			return result;
		}catch (Exception e) {
			return getV();
		}
	}
	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}
	
	private double getAbstand(){
		try{
			double result=0;
			while ((result=Double.parseDouble(JOptionPane.showInputDialog("Bitte den Abstand angeben!")))>50);
			return result;
		}catch (Exception e) {
			return getAbstand();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String name=((JButton)e.getSource()).getText();
		if (name.equals("Beenden"))
			stop();
		else if (name.equals("Start")){
			crashSize=getAbstand();
			f.clear_out();
			start();
		}
		else if(name.equals("Löschen")){
			stop();
			synchronized(schiffListe){
				this.schiffListe.clear();
			}
			// Repainting fills the blue background, which wipes the tracks drawn directly through
			// getGraphics.
			this.repaint();
		}
		else if(name.equals("Zufall")){
			
			for(int i=0;i<5;i++){
				double[] sta={Math.random()*500,Math.random()*500};
				double[] ende={Math.random()*500,Math.random()*500};
				// Random points in the 500 by 500 square and a speed between 1 and 4.
				Schiff s= new Schiff(Math.random()*3+1, sta, ende);
				f.print(s.toString());
				schiffListe.add(s);
			}
		}
	}

}

/*
 * Models one ship moving in a straight line at constant speed from start toward ende on a 2D
 * plane. The constructor turns the route into a unit direction vector. Each step call advances
 * position by that vector times the speed, and snaps it onto ende once it has passed the target on
 * both axes. setCrash halts the ship by zeroing its speed, and getAbstand gives the Euclidean
 * distance to another ship.
 */
package main;

public class Schiff {
	private double geschwindigkeit;
	private double[] position;
	private double[] lastPosition;
	private double[] start;
	private double[] ende;
	private boolean crash=false;
	private double[] richtung={0,0};

	public Schiff(double ges,double [] start,double [] ende){
		this.geschwindigkeit=ges;
		this.start=start;
		this.ende=ende;
		// Copied so that moving the ship leaves start unchanged for drawing the route.
		this.position=start.clone();
		// Order matters: setRichtung stores absolute components, then setRichtungs_mod restores
		// the signs wherever the coordinate decreases.
		setRichtung();
		setRichtungs_mod();
	}
	private void setRichtungs_mod() {
		if (start[0]>ende[0])
			richtung[0]*=-1;
		if (start[1]>ende[1])
			richtung[1]*=-1;
		System.out.println("Richtung: "+richtung[0]+" / "+richtung[1]);
	}
	private void setRichtung() {
		// Example: start (0,0) and ende (3,4) give norm 5 and direction (0.6, 0.8).
		double norm=Math.sqrt(((start[0]-ende[0])*(start[0]-ende[0]))+
				(start[1]-ende[1])*(start[1]-ende[1]));
		richtung[0]=Math.abs((start[0]-ende[0])/norm);
		richtung[1]=Math.abs((start[1]-ende[1])/norm);
	}
	public boolean isReady(){
		//Ende erreicht?
		if (position[0]==ende[0]&&position[1]==ende[1])
			return true;
		else
			return false;
	}
	public void step(){
		// Saved before moving so the painter can overwrite the previous segment; it stays null
		// until the first step.
		lastPosition=position.clone();
		position[0]=position[0]+richtung[0]*geschwindigkeit;
		position[1]=position[1]+richtung[1]*geschwindigkeit;
		//Ziel erreicht
		if (richtung[0]>=0){
			if (position[0]>=ende[0]){
				if (richtung[1]>=0){
					if (position[1]>=ende[1]){
						position[0]=ende[0];
						position[1]=ende[1];
					}
				}
				else
					if (position[1]<ende[1]){
						position[0]=ende[0];
						position[1]=ende[1];
					}
			}
		}
		else
			if (position[0]<ende[0]){
				if (richtung[1]>=0){
					if (position[1]>=ende[1]){
						position[0]=ende[0];
						position[1]=ende[1];
					}
				}
				else
					if (position[1]<ende[1]){
						position[0]=ende[0];
						position[1]=ende[1];
					}
			}
	}

	public double[] getLastPosition() {
		return lastPosition;
	}
	public double[] getPosition() {
		return position;
	}
	public double[] getStart() {
		return start;
	}
	public boolean isCrash() {
		return crash;
	}

	public void setCrash(boolean crash) {
		this.crash = crash;
		this.geschwindigkeit=0;
	}
	public double getAbstand(Schiff s){

		return Math.sqrt((position[0]-s.getPosition()[0])*(position[0]-s.getPosition()[0])+
				(position[1]-s.getPosition()[1])*(position[1]-s.getPosition()[1]));
	}
	public String toString(){
		return "Schiff: Position:\t"+position[0]+" / "+position[1]+"\tstart: "+start[0]+" / "+start[1];
	}
}

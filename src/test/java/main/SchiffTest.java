/*
 * Checks Schiff alone: the signs of the step direction, stopping exactly on the end, Euclidean
 * distance, and no movement once crashed.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SchiffTest {
	@Test
	void richtungBehaeltVorzeichen() {
		// (10,0) to (0,10): x falls, y rises
		Schiff s=new Schiff(Math.sqrt(2),new double[]{10,0},new double[]{0,10});
		// Speed √2 along the direction (−1,1)/√2 gives a step of (−1,+1).
		s.step();
		assertArrayEquals(new double[]{9,1},s.getPosition(),1e-9);
	}

	@Test
	void stehtNachDemEndeAufDemEnde() {
		// One route into each quadrant, so each branch of step is taken
		for (double[] ende:new double[][]{{10,10},{10,-10},{-10,10},{-10,-10}}){
			// Each end lies about 14.1 away: one step of 4 falls short, five would pass it, so the
			// ship must stop exactly on the end.
			Schiff s=new Schiff(4,new double[]{0,0},ende);
			s.step();
			assertFalse(s.isReady());
			for (int i=0;i<4;i++)
				s.step();
			assertTrue(s.isReady());
			assertArrayEquals(ende,s.getPosition());
		}
	}

	@Test
	void abstandUndCrash() {
		Schiff a=new Schiff(1,new double[]{0,0},new double[]{100,0});
		Schiff b=new Schiff(1,new double[]{3,4},new double[]{3,100});
		assertEquals(5,a.getAbstand(b),1e-9);
		a.setCrash(true);
		a.step();
		assertArrayEquals(new double[]{0,0},a.getPosition());
	}
}

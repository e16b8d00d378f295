/*
 * Timer task that calls kidumSaman and then ipusOt on gc each run.
 */
package hello;

import java.util.TimerTask;

public class TimerTaskOt extends TimerTask {
	public GameCanvas1 gc;

	public void run() {
		gc.kidumSaman();
		gc.ipusOt();
	}
}

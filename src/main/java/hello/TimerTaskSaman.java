/*
 * Timer task that calls refreshSaman on gc each time it fires.
 */
package hello;

import java.util.TimerTask;

public class TimerTaskSaman extends TimerTask{
	public GameCanvas1 gc;

    public void run() {
    	gc.refreshSaman();
    }
}

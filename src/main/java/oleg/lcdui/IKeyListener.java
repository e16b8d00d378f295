/*
 * Callback receiving each key code that TextListCanvas gets in keyPressed.
 */
package oleg.lcdui;

public interface IKeyListener {

    public void keyPressed(int i);

}

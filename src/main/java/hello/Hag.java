/*
 * Settings form over a GameCanvas1: the constructor preselects two popup choices from the canvas
 * state, and the back command hands the chosen values to hagdara before calling Focus.
 */
package hello;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

public class Hag extends Form implements CommandListener {
	GameCanvas1 gameCanvas;
	Command backCommand = new Command("חזרה", Command.BACK, 0);
	ChoiceGroup sizeChoice;
	ChoiceGroup pathChoice;

	public Hag(String title, GameCanvas1 canvas) {
		super(title);
		gameCanvas = canvas;
		
		sizeChoice = new ChoiceGroup("גודל כתב", Choice.POPUP);
		sizeChoice.append("קטן", null);
		sizeChoice.append("בינוני", null);
		sizeChoice.append("גדול", null);
		// Index 0, 1 or 2 is selected for SIZE_SMALL, SIZE_MEDIUM or SIZE_LARGE; any other size
		// leaves the popup's default selection.
		if(gameCanvas.f.getSize() == Font.SIZE_SMALL){
			sizeChoice.setSelectedIndex(0, true);
		}
		if(gameCanvas.f.getSize() == Font.SIZE_MEDIUM){
			sizeChoice.setSelectedIndex(1,true);
		}
		if(gameCanvas.f.getSize() == Font.SIZE_LARGE){
			sizeChoice.setSelectedIndex(2, true);
		}
		this.append(sizeChoice);		
		
		pathChoice = new ChoiceGroup("הצגת ערך", Choice.POPUP);
		pathChoice.append("מתוך רשימה", null);
		pathChoice.append("מיידי", null);
		// flag true selects index 0 and false selects index 1, which commandAction turns back into
		// the same boolean.
		if(gameCanvas.flag){
			pathChoice.setSelectedIndex(0,true);
		}
		else{
			pathChoice.setSelectedIndex(1,true);
		}
		this.append(pathChoice);
		
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	
	public void commandAction(Command command, Displayable displayable) {
		if(command == backCommand){
			
			// Index plus one gives 1 to 3, so the third size entry passes 3; index 0 of the second
			// choice passes true.
			gameCanvas.hagdara(sizeChoice.getSelectedIndex()+1,(pathChoice.getSelectedIndex()==0));
			gameCanvas.Focus();
		}
		
	}

}

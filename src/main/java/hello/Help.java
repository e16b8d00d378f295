/*
 * Form showing a fixed help text with a single back command; pressing back calls Focus on the
 * canvas it was given, and the form keeps no other state.
 */
package hello;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class Help extends Form implements CommandListener{
	
	Command backCommand = new Command("חזרה",Command.BACK,0);
	GameCanvas1 gameCanvas;
	
	public Help(String title,GameCanvas1 canvas){
		super(title);
		this.gameCanvas = canvas;
		// The text is one StringItem with an empty label; its \n\r pairs split it into three
		// paragraphs.
		this.append(new StringItem("","במילון זה אפשר לחפש בשתי דרכים: 1.(ע\"י הגדרה מתאימה) ברגע שמקלידים את המילה מתבצע חיפוש של המילה הכי קרובה ומוצג הערך.\n\r"
				+ "2.מוצגת רשימת מילים והחיפוש מתבצע בתוכה המשתמש בוחר את המילה בעזרת המקשים ומציג את הערך ע\"יבחרתו חזרה לרשימה אפשרית ע\"ילחיצה נוספת על מקש הבחירה\n\r"
				+ "אם הסמן מוצב לפני המילה ולוחצים על מחיקה כל המילה נמחקת"));
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}
	public void commandAction(Command command, Displayable dis){
		if(command == backCommand){
			gameCanvas.Focus();
		}
	}

}

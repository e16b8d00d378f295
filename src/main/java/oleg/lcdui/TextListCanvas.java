/*
 * Full-screen Canvas that draws an input line on top and a scrollable, highlighted list below it.
 * Number-key presses go to an InputTextProcessor that writes into inputTextSB, and the text
 * listener gets the new text whenever the buffer changes. What the top line shows is displayText,
 * which is set from outside. Up and down game actions move the selection, and paint adjusts
 * indexOfTopItem to keep it visible. Commands go first to every registered listener and are then
 * handled here: Clear deletes the last char, and the mode commands switch the pad mode in Config.
 * A background thread toggles the cursor every 500 ms.
 */
package oleg.lcdui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import oleg.C;
import oleg.cfg.Config;
import oleg.locale.LocaleManager;

public class TextListCanvas extends Canvas {
    private static final int SPACE_INPUT_TEXT_AND_LIST = 0;
    private static final int SPACE_LIST_ITEMS = 0;

    /**
     * Shared with inputTextProcessor, which appends to and edits this same buffer.
     */
    private StringBuffer inputTextSB = new StringBuffer();
    /**
     * Text drawn on the input line; it is separate from inputTextSB and changes only through
     * setDisplayText.
     */
    private String displayText = "";
    /**
     * Commands are kept in fields because TLCommandListener compares by reference; updateInterface
     * replaces them with localized ones.
     */
    private Command clearCommand = new Command("Clear", Command.EXIT, 1);
    private Command predOnCommand = new Command("Prediction on", Command.SCREEN, 3);
    private Command numCommand = new Command("Number mode", Command.SCREEN, 4);
    private Command predOffCommand = new Command("Prediction off", Command.SCREEN, 5);
    private Vector elems = new Vector();
    /**
     * -1 while the list is empty; otherwise the selected index.
     */
    private int selItem = -1;
    /**
     * First list row drawn; paint corrects it from selItem before drawing.
     */
    private int indexOfTopItem = -1;
    private Font font;
    private InputTextProcessor inputTextProcessor = new InputTextProcessor(inputTextSB);
    private IKeyListener keyListener = null;
    private ITextModifiedListener textModifiedListener = null;

    /**
     * Flipped by the blinker thread and read in paint.
     */
    private boolean showTextCursor = true;
    
    /**
     * Listeners from addCommandListener; the canvas's own listener slot is taken by
     * TLCommandListener.
     */
    private Vector commandListeners = new Vector();

    /**
     * Toggles cursor visibility every 500 ms and requests a repaint; the loop never exits.
     */
    private class TextBlinker extends Thread {
        public void run() {
            while (true) {
                try {
                    sleep(500);
                    showTextCursor = !showTextCursor;
                    repaint();
                } catch (InterruptedException e) {
                    // OK
                }
            }
        }
    }


    private Thread textBlinker = new TextBlinker();

    public TextListCanvas() {
        textBlinker.start();
        font = Font.getDefaultFont();
        // This set matches the one updateInterface chooses for PAD_MODE_PRED_ON: every command
        // except predOnCommand.
        addCommand(predOffCommand);
        addCommand(numCommand);
        addCommand(clearCommand);        
        // super is called because this class's setCommandListener throws; outside listeners must
        // use addCommandListener.
        super.setCommandListener(new TLCommandListener());

        // sample entries
        append("element1");
        append("element2");
        append("element3");
        append("element4");
        append("element5");
        append("element6");
        append("element7");
        append("element8");
        append("element9");
        
        append("element10");
        append("element11");
        append("element12");
        append("element13");
        append("element14");
        append("element15");
        append("element16");
        append("element17");
        append("element18");
        append("element19");

        append("element20");
        append("element21");
        append("element22");
        append("element23");
        append("element24");
        append("element25");
        append("element26");
    }

    public void updateWritingLang() {
        inputTextProcessor.updateWritingLang();
    }

    public void updateInterface() {
        // All four commands are removed before new instances are made, since the listener matches
        // commands by identity.
        removeCommand(predOffCommand);
        removeCommand(predOnCommand);
        removeCommand(numCommand);
        removeCommand(clearCommand);

        LocaleManager localeManager = LocaleManager.instance();
        predOffCommand = new Command(localeManager.getProperty(C.PREDICTION_OFF), Command.SCREEN, 5);
        numCommand = new Command(localeManager.getProperty(C.NUMERIC), Command.SCREEN, 4);
        predOnCommand = new Command(localeManager.getProperty(C.PREDICTION_ON), Command.SCREEN, 3);
        clearCommand = new Command(localeManager.getProperty(C.CLEAR), Command.EXIT, 1);
        
        // The current mode's own command is left out, so the menu offers only the two other modes.
        switch (Config.instance().getPadMode()) {
        case C.PAD_MODE_PRED_OFF:
            addCommand(predOnCommand);
            addCommand(numCommand);
            break;
        case C.PAD_MODE_NUM: 
            addCommand(predOnCommand);
            addCommand(predOffCommand);
            break;
        case C.PAD_MODE_PRED_ON: 
            addCommand(numCommand);
            addCommand(predOffCommand);
            break;
        default:
            // Any other pad mode is treated as a hard error.
            throw new RuntimeException("Unknown padMode: " + Config.instance().getPadMode());
        }
        addCommand(clearCommand);
    }

    public void addCommandListener(CommandListener commandListener) {
        commandListeners.addElement(commandListener);
    }

    public void setCommandListener(CommandListener commandListener) {
        throw new RuntimeException("Cannot call TextListCanvas.setCommandListener()");
    }    
    
    public void setKeyListener(IKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setTextModifiedListener(ITextModifiedListener l) {
        textModifiedListener = l;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        // Repaints only when the text actually differs.
        if (!this.displayText.equals(displayText)) {
            this.displayText = displayText;
            repaint();
        }
    }
    
    public String getInputText() {
        return inputTextSB.toString();
    }

    public void deleteAll() {
        elems.removeAllElements();
        // Back to the empty-list state, so the next append selects index 0 again.
        selItem = -1;
        indexOfTopItem = -1;
        repaint();
    }

    public void append(String stringPart) {
        elems.addElement(stringPart);
        // The first element appended becomes both the selected row and the top row.
        if (selItem == -1) {
            selItem = 0;
        }
        if (indexOfTopItem == -1) {
            indexOfTopItem = 0;
        }
        repaint();
    }

    public int size() {
        return elems.size();
    }

    public int getSelectedIndex() {
        return selItem;
    }

    protected void paint(Graphics g) {
        int h = 0;
        int popupBackgrCol = 0xffffff; // white
        int popupBgCol = 0x1010ff; // blue
        int containerBackgrCol = 0x6464FA; // light blue

        // Rows that fit below the input line; for example, a height of 200 with a 20 px font gives
        // (200 - 20) / 20 = 9.
        int numItemsInViewport = (getHeight() - font.getHeight()) / font.getHeight();

        g.setColor(popupBgCol);
        g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());

        // Display Text
        g.setColor(0xffffff);
        int textHeight = font.getHeight();
        // White rounded box, offset 10 px from the left, behind the input text.
        g.fillRoundRect(10, 0, getWidth(), textHeight, textHeight / 3, textHeight / 3);
        g.setColor(popupBgCol);

        int x = 10 + textHeight / 3;
        g.drawString(displayText, x, 0, Graphics.LEFT | Graphics.TOP);

        long lastTime = inputTextProcessor.getLastTimeKeyEntered();
        // The cursor stays hidden for 800 ms after a multi-tap key. Only multi-tap updates that
        // time, and it starts at -1, so otherwise the cursor blinks normally.
        if (showTextCursor && System.currentTimeMillis() - lastTime > 800) {
            g.fillRect(x + font.stringWidth(displayText), 0, 1, textHeight);
        }

        // Each section is drawn at y = 0 after translating, and h sums the translations so they
        // can be undone at the end.
        g.translate(0, font.getHeight());
        h += font.getHeight();

        // Separating line
        g.fillRect(0, 0, getWidth(), 2);
        g.translate(0, 2);
        h += 2;
        
        // LIST
        g.setColor(popupBackgrCol);

        if (elems.size() > 0) {            
            // Scrolls so the selection is in view; for example, with 9 rows visible and selItem
            // 12, the top becomes 12 - 9 + 1 = 4, so rows 4 to 12 are shown.
            if (indexOfTopItem > selItem) {
                indexOfTopItem = selItem;
            } else if (selItem - indexOfTopItem + 1 > numItemsInViewport) {
                indexOfTopItem = selItem - numItemsInViewport + 1;
            }
            
            int cnt = indexOfTopItem;
            for (int i = indexOfTopItem; i < elems.size(); i++, cnt++) {                
                String elem = (String)elems.elementAt(i);
                if (i == selItem) {
                    // The selected row gets a filled bar in the list colour, with its text in the
                    // background blue; the colour is reset after each row.
                    g.fillRect(0, 0, getWidth(), font.getHeight());
                    g.setColor(popupBgCol);
                }
                g.drawString(elem, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.setColor(popupBackgrCol);
                g.translate(0, font.getHeight());
                h += font.getHeight();
            }
        }

        // Undoes every translation made above, so the Graphics origin is back where paint received
        // it.
        g.translate(0, -h);
    }

    protected void keyPressed(int key) {
        // Negative codes are mapped through game actions for navigation; non-negative ones go to
        // the text processor.
        if (key < 0) {
            if (Canvas.UP == getGameAction(key)) {
                // The selection stops at the first and last rows rather than wrapping.
                if (selItem > 0) {
                    selItem--;
                    repaint();
                }
            } else if (Canvas.DOWN == getGameAction(key)) {
                if (selItem < elems.size() - 1) {
                    selItem++;
                    repaint();
                }
            } else {
                repaint();
            }
        } else {            
            // Snapshot so the listener fires only when processKey actually changed the buffer.
            String prevInputText = inputTextSB.toString();
            inputTextProcessor.processKey(key);
            if (textModifiedListener != null) {
                if (!prevInputText.equals(inputTextSB.toString())) {                    
                    textModifiedListener.textModified(inputTextSB.toString());
                }
            }

            repaint();
        }

        // The key listener hears every key, after the canvas's own handling.
        if (keyListener != null) {
            keyListener.keyPressed(key);
        }
    }

    private class TLCommandListener implements CommandListener {
        public void commandAction(Command command, Displayable arg1) {
            // Outside listeners are told about every command first, including the ones this class
            // then handles.
            for (int i = 0; i < commandListeners.size(); i++) {
                CommandListener commandListener = (CommandListener)commandListeners.elementAt(i);                
                commandListener.commandAction(command, arg1);
            }
            
            if (command == clearCommand) {
                // Each Clear deletes one char and notifies the listener; on an empty buffer it
                // does nothing.
                if (inputTextSB.length() > 0) {
                    inputTextSB.deleteCharAt(inputTextSB.length() - 1);
                    if (textModifiedListener != null) {
                        textModifiedListener.textModified(inputTextSB.toString());
                    }
                    repaint();
                }
                return;
            } else if (command == predOnCommand) {
                // Each mode switch removes all three mode commands and re-adds the two other than
                // the new mode, the same sets updateInterface uses; Clear stays in place.
                Config.instance().setPadMode(C.PAD_MODE_PRED_ON);                
                removeCommand(predOffCommand);
                removeCommand(numCommand);
                removeCommand(predOnCommand);
                addCommand(predOffCommand);
                addCommand(numCommand);                
                return;
            } else if (command == predOffCommand) {
                Config.instance().setPadMode(C.PAD_MODE_PRED_OFF);
                removeCommand(predOffCommand);
                removeCommand(numCommand);
                removeCommand(predOnCommand);
                addCommand(predOnCommand);
                addCommand(numCommand);
                return;
            } else if (command == numCommand) {
                Config.instance().setPadMode(C.PAD_MODE_NUM);
                removeCommand(predOffCommand);
                removeCommand(numCommand);
                removeCommand(predOnCommand);
                addCommand(predOnCommand);
                addCommand(predOffCommand);
                return;
            }
            
        }
    }

}

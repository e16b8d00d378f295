/*
 * CustomItem for a Form that draws the input text on its first row and the list rows below it. The
 * selected row gets a "->" prefix and a different colour. Its size is computed from the font and
 * the row texts, and append and deleteAll call invalidate so the form lays it out again. Traversal
 * enters on the first traverse call and then moves the selection with UP and DOWN. Each move
 * reports the selected row's rectangle through visRect.
 */
package oleg.lcdui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextListItem extends CustomItem {
    private static final int SPACE_INPUT_TEXT_AND_LIST = 0;
    private static final int SPACE_LIST_ITEMS = 0;

    private StringBuffer inputTextSB = new StringBuffer();
    
    private Vector elems = new Vector();
    /**
     * -1 while the list is empty; append sets it to 0 for the first element.
     */
    private int selItem = -1;
    private Font font;
    /**
     * True between the first traverse call and traverseOut; it decides whether a traverse call
     * enters the item or moves the selection.
     */
    private boolean traverseInside = false;
    
    public TextListItem(String label) {
        super(label);
        font = Font.getDefaultFont();

        // sample entries
        inputTextSB.append("Input String");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
        append("one");
        append("two");
        append("three");
    }
    
    public String getString() {
        return inputTextSB.toString();
    }

    public void deleteAll() {
        elems.removeAllElements();
        selItem = -1;
        invalidate();
    }
    
    public void append(String stringPart) {
        elems.addElement(stringPart);
        if (selItem == -1) {
            selItem = 0;
        }

        invalidate();
    }
    
    public int size() {
        return elems.size();
    }
    
    public int getSelectedIndex() {
        return selItem;
    }
    
    protected int getMinContentHeight() {        
        int h = 0;
        h += font.getHeight();
        h += SPACE_INPUT_TEXT_AND_LIST;
        // Input row plus one font height per element; for example, 3 elements with a 14 px font
        // give 14 + 42 = 56, since both spacing constants are zero.
        h += font.getHeight() * elems.size() + (elems.size() == 0 ? 0 : (elems.size() - 1)) * SPACE_LIST_ITEMS;
        return h;
    }

    protected int getMinContentWidth() {    
        // Widest of the label, the input text and every element.
        int w = Math.max(font.stringWidth(getLabel()), font.stringWidth(inputTextSB.toString()));
        for (int i = 0; i < elems.size(); i++) {
            String str = (String) elems.elementAt(i);            
            w = Math.max(w, font.stringWidth(str));
        }
        return w;
    }

    protected int getPrefContentHeight(int width) {
        return getMinContentHeight();
    }
        
    protected int getPrefContentWidth(int height) {
        return getMinContentWidth();
    }
    
    protected void paint(Graphics g, int w, int h) {      
        int height = 0;        
        // The colour in effect when paint starts is kept and restored after the highlighted row.
        int backgrColor = g.getColor();
        int popupBgColor = 0x505050;
        
        g.drawString(inputTextSB.toString(), 0, 0, Graphics.LEFT | Graphics.TOP);

        g.translate(0, font.getHeight());
        height += font.getHeight();

        for (int i = 0; i < elems.size(); i++) {
            String elem = (String)elems.elementAt(i);
            if (i == selItem) {                
                g.setColor(popupBgColor);
                elem = "->" + elem;
            }
            g.drawString(elem, 0, 0, Graphics.LEFT | Graphics.TOP);
            g.setColor(backgrColor);
            g.translate(0, font.getHeight());
            height += font.getHeight();
        }
        
        // Undoes the translations so the origin returns to where paint received it.
        g.translate(0, -height);
    }
    
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect) {
        System.out.println("traverseInside: " + traverseInside + " dir: " + dir + " viewportWidth: " + viewportWidth + " viewportHeight: " + viewportHeight);

        // The first call only marks traversal as inside and returns true, keeping focus without
        // moving the selection.
        if (!traverseInside) {
            traverseInside = true;
            System.out.println("1: returning true");
            return true;
        }
        
        if (dir == Canvas.UP && selItem > 0) {
            selItem--;            
            showSelected(visRect);
            return true;
        } else if (dir == Canvas.DOWN && selItem < elems.size() - 1) {
            selItem++;
            showSelected(visRect);
            return true;
        }

        // Returning false at the list's top or bottom, or for other directions, lets the form move
        // focus to another item; traverseOut then resets traverseInside.
        return false;
    }
    
    // Moves the marker on screen and asks the form to scroll the selected row, below the input
    // row, into view.
    private void showSelected(int[] visRect) {
        // y of the selected row, counting the input row: index 2 gives 3 font heights. Only y and
        // height are set; x and width stay as passed in.
        visRect[1] = font.getHeight() * (selItem + 1);
        visRect[3] = font.getHeight();
        repaint();
    }

    protected void traverseOut() {
        traverseInside = false;
    }

}

/*
 * Callback handed the full input text after TextListCanvas changes it.
 */
package oleg.lcdui;

public interface ITextModifiedListener {

    public void textModified(String inputText);

}
